/*
 * Fills each list row from one ItemScrapBean: the base adapter calls convert for each row, which
 * writes the labelled texts, sets a star rating from the item's score and registers four child
 * views whose taps go to the item-child click listener that the owning screen sets on the adapter.
 */
package com.example.c.adapter.scrap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemScrapBean;
import com.example.c.view.Star;
import com.example.cxd.c.R;

import java.util.List;

public class ScrapListAdapter extends BaseQuickAdapter<ItemScrapBean,BaseViewHolder> {
    public ScrapListAdapter(int layoutResId, List<ItemScrapBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemScrapBean item) {
        // Each label is a fixed prefix plus the value, and both prices also get a unit suffix, so
        // a car price of 300 shows as "收车价格: 300 元".
        helper.setText(R.id.item_scrap_text_company,item.getServiceName())
                .setText(R.id.item_scrap_text_distance,"距离: "+item.getDistance())
                .setText(R.id.item_scrap_text_time,"预计到达时间: "+item.getArrivalTime())
                .setText(R.id.item_scrap_text_frequency,"服务车次: "+item.getServiceCount())
                .setText(R.id.item_scrap_text_evaluate,"历史评价: "+item.getCommentCount())
                .setText(R.id.item_scrap_text_price1,"收车价格: "+item.getCarPrice()+" 元")
                .setText(R.id.item_scrap_text_price2,"政府补贴: "+item.getSubsidyPrice()+" 元");

        Star star = helper.getView(R.id.item_scrap_star);
        // Clicks are switched off so the rating only shows the item's score.
        star.setClickable(false);
        star.setStar(item.getScore());

        helper.addOnClickListener(R.id.item_scrap_btn_pay);
        helper.addOnClickListener(R.id.item_scrap_text_evaluate);
        helper.addOnClickListener(R.id.item_scrap_btn_im);
        helper.addOnClickListener(R.id.item_scrap_btn_phone);
    }
}
