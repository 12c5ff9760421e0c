/*
 * Shows each order as its code, after an order-number label, and a status label chosen from the
 * numeric status.
 */
package com.example.c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemOrderBean;
import com.example.cxd.c.R;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<ItemOrderBean,BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, List<ItemOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemOrderBean item) {
        helper.setText(R.id.item_my_order_text_order_code,"订单号码:"+item.getCode());

        // Status codes map to dispatching (1), in service (2), awaiting review (3), completed (4)
        // and cancelled (9); 5 to 8 and any other value have no label.
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.item_my_order_text_order_type,"派单中");
                break;
            case 2:
                helper.setText(R.id.item_my_order_text_order_type,"服务中");
                break;
            case 3:
                helper.setText(R.id.item_my_order_text_order_type,"待评价");
                break;
            case 4:
                helper.setText(R.id.item_my_order_text_order_type,"已完成");
                break;
            case 9:
                helper.setText(R.id.item_my_order_text_order_type,"已取消");
                break;
            default:
                // Unknown codes clear the label so a recycled row does not keep a previous order's
                // status text.
                helper. setText(R.id.item_my_order_text_order_type,"");
        }
    }
}
