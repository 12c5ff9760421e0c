/*
 * Binds a list of plain strings to a RecyclerView, one string per row, each written into the
 * item_choice_text_view text view of the layout passed to the constructor.
 */
package com.example.c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cxd.c.R;

import java.util.List;

public class ChoiceTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChoiceTextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_choice_text_view,item);
    }
}
