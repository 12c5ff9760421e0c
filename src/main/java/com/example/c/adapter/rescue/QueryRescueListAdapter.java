/*
 * Shows rescue-company results using the same row ids as the repair quote list. Here the time line
 * is the estimated arrival time, and the price field holds the estimated service fee. There is no
 * insurance-rebate line, and the separate service-price view is hidden. The pay button keeps
 * whatever text the layout gives it. Taps on the pay button, evaluation text, IM and phone buttons
 * go to the host's item-child-click listener.
 */
package com.example.c.adapter.rescue;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemQueryRescueBean;
import com.example.c.view.Star;
import com.example.cxd.c.R;

import java.util.List;

public class QueryRescueListAdapter extends BaseQuickAdapter<ItemQueryRescueBean, BaseViewHolder> {
    public QueryRescueListAdapter(int layoutResId, @Nullable List<ItemQueryRescueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemQueryRescueBean item) {
        helper.setText(R.id.item_query_rescue_text_company, item.getServiceName())
                .setText(R.id.item_query_rescue_text_distance, "距离: " + item.getDistance())
                .setText(R.id.item_query_rescue_text_time, "预计到达时间: " + item.getArrivalTime())
                .setText(R.id.item_query_rescue_text_frequency, "服务车次: " + item.getServiceCount())
                .setText(R.id.item_query_rescue_text_evaluate, "历史评价: " + item.getCommentCount())
                .setText(R.id.item_query_rescue_text_price, "预计服务费用: " + item.getServicePrice())
                .setText(R.id.item_query_rescue_text_bond, "服务保证金: " + item.getPreServicePrice() + " 元");
        TextView textView=helper.getView(R.id.item_query_rescue_text_service_price);
        // This view is hidden on every bind, so a recycled row never shows it, whatever its layout
        // default.
        textView.setVisibility(View.GONE);
        Star ivStar = helper.getView(R.id.item_query_rescue_star);
        ivStar.setClickable(false);
        // The raw score goes straight to the star view; the value is not rounded or clamped here.
        ivStar.setStar(item.getScore());
        helper.addOnClickListener(R.id.item_query_rescue_btn_pay);
        helper.addOnClickListener(R.id.item_query_rescue_text_evaluate);
        helper.addOnClickListener(R.id.item_query_rescue_btn_im);
        helper.addOnClickListener(R.id.item_query_rescue_btn_phone);
    }
}
