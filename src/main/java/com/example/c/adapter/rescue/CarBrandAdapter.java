/*
 * Feeds a ListView of car brands and implements SectionIndexer so that a group's first row shows
 * its letter header. A row's section is the upper-cased first character of its initial. getView
 * shows the header only when getPositionForSection returns that same row. The adapter does not
 * sort, so headers group correctly only if the list arrives sorted by initial. updateListView
 * swaps in a new list and refreshes.
 */
package com.example.c.adapter.rescue;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.c.bean.CarBrandBean;
import com.example.cxd.c.R;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter implements SectionIndexer {

    private List<CarBrandBean> list = null;
    private Context mContext;

    public CarBrandAdapter(Context mContext,List<CarBrandBean> list) {
        this.mContext = mContext;
        this.list =list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<CarBrandBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The list is used as given, so a null list from the constructor or updateListView makes
        // size() throw here.
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CarBrandBean mContent = list.get(position);
        // A view is inflated and its children cached in a ViewHolder tag only when ListView offers
        // no recycled view; otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.phone_constacts_item, null);
            viewHolder.tvTitle = view.findViewById(R.id.phone_mail_text_title);
            viewHolder.tvLetter = view.findViewById(R.id.catalog);
            viewHolder.tvIcon = view.findViewById(R.id.phone_mail_img_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getInitial());
        }else{
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getName());
        // A brand with no image URL gets a text head made from its name instead of a loaded
        // picture.
        if (TextUtils.isEmpty(list.get(position).getImgUrl())){
            viewHolder.tvIcon.setTextHead(list.get(position).getName());
        }else {
            viewHolder.tvIcon.setImgUrl(list.get(position).getImgUrl());
        }
        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageTextView tvIcon;
    }


    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the initial's first letter, upper-cased. For
        // example, "B" or "b" gives 66.
        return list.get(position).getInitial().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // The scan runs from the top, and getView calls it once per row, so each call costs time
        // linear in the list size. An empty initial makes charAt(0) throw.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getInitial().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // -1 is returned when no row's initial starts with that character.
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // The string is trimmed and its first character upper-cased, so " bmw" gives "B" and
        // "1abc" gives "#". A blank string makes substring throw.
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
