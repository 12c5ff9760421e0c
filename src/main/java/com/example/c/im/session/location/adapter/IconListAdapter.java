/*
 * Supplies rows built in code to an AdapterView: each row is a horizontal LinearLayout with a 40dp
 * icon and a title, padded in dp that are converted with the screen density. Items come from the
 * list given to the constructor, which the adapter reads directly, and each item's id is its
 * position.
 */
package com.example.c.im.session.location.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * List rows with an icon and a title, e.g. the map apps to navigate with.
 */
public class IconListAdapter extends BaseAdapter {

    private final Context context;
    private final List<IconListItem> items;

    public IconListAdapter(Context context, List<IconListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a fresh row and ignores convertView, so no row view is reused.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to pixels by multiplying by density and truncating; e.g. 16dp at a density
        // of 2.75 gives 44px.
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(items.get(position).getIcon());
        TextView title = new TextView(context);
        title.setText(items.get(position).getTitle());
        // The one-argument setTextSize is in sp units.
        title.setTextSize(16);
        title.setPadding((int) (12 * density), 0, 0, 0);
        row.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        row.addView(title);
        return row;
    }

    public static class IconListItem {
        private final String title;
        private final Drawable icon;
        private final Object attach;

        public IconListItem(String title, Drawable icon, Object attach) {
            this.title = title;
            this.icon = icon;
            this.attach = attach;
        }

        public String getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }
    }
}
