/*
 * Orders SortModel items by their sort letters so that "@" comes before everything, "#" after
 * everything, and all other letters follow String.compareTo.
 */
package com.example.c.view.slderbar;

import java.util.Comparator;

/*
 * 此comparator是用来进行首字母的拼音比较的，其顺序是  @ABC...Z#．
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // 相同首字母视为相等
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // 判断字符串中的比较值
        if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
