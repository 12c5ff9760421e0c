/*
 * Supplies a ViewPager with a fixed list of fragments and tab titles; the fragment list sets the
 * page count, and the title array can be swapped later.
 */
package com.example.c.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fgList;
    private String[] strArr;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fgList, String[] strArr) {
        super(fm);
        this.fgList = fgList;
        this.strArr = strArr;
        notifyDataSetChanged();
    }

    /**
     * Swaps in new titles and refreshes the pager so the tabs show the new text; the fragments
     * stay the same.
     */
    public void onStrArr(String[] strArr){
        this.strArr = strArr;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fgList.get(position);
    }

    @Override
    public int getCount() {
        return fgList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments; a position past the array's end gets an empty
        // title instead of throwing.
        if (position < strArr.length){
            return strArr[position];
        }else {
            return "";
        }
    }
}
