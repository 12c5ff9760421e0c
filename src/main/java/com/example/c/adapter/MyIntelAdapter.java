/*
 * Lists voucher records as three columns of code, amount and score, coloring the whole row red
 * when the score text has a minus sign and color33 otherwise.
 */
package com.example.c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemIntelBean;
import com.example.cxd.c.R;

import java.util.List;

public class MyIntelAdapter extends BaseQuickAdapter<ItemIntelBean,BaseViewHolder> {
    public MyIntelAdapter(int layoutResId, List<ItemIntelBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemIntelBean item) {
        helper.setText(R.id.item_intel_text_1,item.getVoucherCode())
                .setText(R.id.item_intel_text_2,item.getAmount())
                .setText(R.id.item_intel_text_3,item.getScore());
        // scores containing a minus sign are shown in red
        if (item.getScore().indexOf("-")>-1){
            // The check is a plain substring search, so a score of "-20" turns red while "20" or
            // "+20" does not; getScore must not return null here.
            helper.setTextColor(R.id.item_intel_text_1,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_intel_text_2,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_intel_text_3,mContext.getResources().getColor(R.color.textRed));
        }else {
            // Restores color33 because a recycled row may still be red from a negative entry.
            helper.setTextColor(R.id.item_intel_text_1,mContext.getResources().getColor(R.color.color33))
                    .setTextColor(R.id.item_intel_text_2,mContext.getResources().getColor(R.color.color33))
                    .setTextColor(R.id.item_intel_text_3,mContext.getResources().getColor(R.color.color33));
        }
    }
}
