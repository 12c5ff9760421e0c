/*
 * Shows the user's bound cars with brand image, model and car number, and a badge marking which
 * car is the default. Taps on edit, delete and the default badge are registered as child clicks,
 * so the hosting screen handles them through the adapter's child click listener.
 */
package com.example.c.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.BindCarBean;
import com.example.c.utils.GlideUtils;
import com.example.cxd.c.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class MyBindCarAdapter extends BaseQuickAdapter<BindCarBean, BaseViewHolder> {
    public MyBindCarAdapter(int layoutResId, List<BindCarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindCarBean item) {
        CircleImageView imageView = helper.getView(R.id.item_my_bind_car_img);
        GlideUtils.loadImage(mContext,item.getBrandImg(),imageView,R.drawable.defult_img);
        helper.setText(R.id.item_my_bind_car_text_brand,item.getVehicleMode());
        helper.setText(R.id.item_my_bind_car_text_code,item.getCarNumber());

        // Both branches set text, background and color, since a recycled row keeps the previous
        // car's styling; the default car's badge reads already set as default car, on the red
        // background with white text, and the others read set as default car, on the plain
        // background with red text.
        if (item.getIsDefaultCar()){
            helper.setText(R.id.item_my_bind_car_text_default,"已设为默认车辆");
            helper.setBackgroundRes(R.id.item_my_bind_car_text_default,R.drawable.bg_uikit_edit_30_red);
            helper.setTextColor(R.id.item_my_bind_car_text_default,mContext.getResources().getColor(R.color.white));
        }else {
            helper.setText(R.id.item_my_bind_car_text_default,"设置为默认车辆");
            helper.setBackgroundRes(R.id.item_my_bind_car_text_default,R.drawable.bg_uikit_edit_30);
            helper.setTextColor(R.id.item_my_bind_car_text_default,mContext.getResources().getColor(R.color.textRed));
        }

        helper.addOnClickListener(R.id.item_my_bind_car_btn_edit);
        helper.addOnClickListener(R.id.item_my_bind_car_btn_delete);
        helper.addOnClickListener(R.id.item_my_bind_car_text_default);
    }
}
