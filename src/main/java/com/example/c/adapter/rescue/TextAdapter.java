/*
 * Binds each string to the row's single text view, item_text_right_name. There is no click
 * handling of its own, so the layout passed in decides the row's look and any taps go through the
 * base adapter's item listeners.
 */
package com.example.c.adapter.rescue;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cxd.c.R;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TextAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text_right_name, item);
    }
}
