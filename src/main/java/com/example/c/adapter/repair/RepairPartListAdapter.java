/*
 * Binds one part offer per row: a picker image chosen from isCk, then quality, unit price, total
 * price and warranty period. The picker image is registered as a child click, which
 * RepairPartAdapter listens for in order to change the selection.
 */
package com.example.c.adapter.repair;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemRepairPartBean;
import com.example.cxd.c.R;

import java.util.List;

public class RepairPartListAdapter extends BaseQuickAdapter<ItemRepairPartBean, BaseViewHolder> {

    public RepairPartListAdapter(int layoutResId, @Nullable List<ItemRepairPartBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemRepairPartBean item) {
        ImageView ivChoose=helper.getView(R.id.item_repair_part_list_img);
        ivChoose.setImageResource(item.isCk()?R.drawable.nim_picker_image_selected:R.drawable.nim_picker_image_normal);
        helper.setText(R.id.item_repair_part_list_text1, item.getQuality())
                .setText(R.id.item_repair_part_list_text2, item.getPrice()+"")
                .setText(R.id.item_repair_part_list_text3, item.getTotalPrice()+"")
                .setText(R.id.item_repair_part_list_text4, item.getWarrantyPeriod());

        // Without this registration, taps on the image would not reach the outer adapter's
        // child-click handler.
        helper.addOnClickListener(R.id.item_repair_part_list_img);
    }
}
