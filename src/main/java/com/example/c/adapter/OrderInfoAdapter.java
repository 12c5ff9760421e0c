/*
 * Binds each order info entry into a two-text row, the account name in the first view and the
 * account value in the second, with no click handling or styling of its own.
 */
package com.example.c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemOrderInfo;
import com.example.cxd.c.R;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter<ItemOrderInfo,BaseViewHolder> {
    public OrderInfoAdapter(int layoutResId, List<ItemOrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemOrderInfo item) {
        helper.setText(R.id.item_order_info_text1,item.getAccountName())
                .setText(R.id.item_order_info_text2,item.getAccount());
    }
}
