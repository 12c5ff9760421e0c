/*
 * Shows repair-shop quote results as cards. Each card has the company name and labelled lines for
 * distance, estimated repair time and cost, trip count, comment count, insurance rebate and
 * deposit, plus a star rating. The pay button's text is set here to the quote-sheet label. The
 * four tappable views are not handled here. They are registered as child clicks, which reach the
 * host's item-child-click listener together with the row position.
 */
package com.example.c.adapter.repair;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemQueryRescueBean;
import com.example.c.view.Star;
import com.example.cxd.c.R;

import java.util.List;

public class QueryRepairListAdapter extends BaseQuickAdapter<ItemQueryRescueBean, BaseViewHolder> {
    public QueryRepairListAdapter(int layoutResId, @Nullable List<ItemQueryRescueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemQueryRescueBean item) {
        // Each value is joined to its label with string +, so a null getter result appears as the
        // text "null".
        helper.setText(R.id.item_query_rescue_text_company, item.getServiceName())
                .setText(R.id.item_query_rescue_text_distance, "距离: " + item.getDistance())
                .setText(R.id.item_query_rescue_text_time, "预计维修时长: " + item.getServiceTime())
                .setText(R.id.item_query_rescue_text_frequency, "服务车次: " + item.getServiceCount())
                .setText(R.id.item_query_rescue_text_evaluate, "历史评价: " + item.getCommentCount())
                .setText(R.id.item_query_rescue_text_service_price, "预计维修费用: " + item.getServicePrice())
                .setText(R.id.item_query_rescue_text_price, "最高保险返利: " + item.getInsurancePrice())
                .setText(R.id.item_query_rescue_text_bond, "服务保证金: " + item.getPreServicePrice() + " 元")
                .setText(R.id.item_query_rescue_btn_pay, "报价单");
        Star ivStar = helper.getView(R.id.item_query_rescue_star);
        ivStar.setClickable(false);
        ivStar.setStar(item.getScore());
        // These registrations are what make the host's child-click listener fire for the quote
        // button, evaluation text, IM button and phone button.
        helper.addOnClickListener(R.id.item_query_rescue_btn_pay);
        helper.addOnClickListener(R.id.item_query_rescue_text_evaluate);
        helper.addOnClickListener(R.id.item_query_rescue_btn_im);
        helper.addOnClickListener(R.id.item_query_rescue_btn_phone);
    }
}
