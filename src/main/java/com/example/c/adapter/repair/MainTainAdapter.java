/*
 * Binds each rescue-type bean to one row. The row's text view gets the service class text. The
 * check-mark image is shown only while the bean's isCk flag is true, so a caller moves the
 * selection by changing the flags and refreshing the adapter.
 */
package com.example.c.adapter.repair;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemRescueTypeBean;
import com.example.cxd.c.R;

import java.util.List;

public class MainTainAdapter extends BaseQuickAdapter<ItemRescueTypeBean, BaseViewHolder> {

    public MainTainAdapter(int layoutResId, @Nullable List<ItemRescueTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemRescueTypeBean item) {
        helper.setText(R.id.item_main_tain_type_img, item.getServiceClassText());
        ImageView ivType=helper.getView(R.id.item_main_tain_type_img_ck);
        // GONE removes the check mark from layout entirely, so unselected rows take no space for
        // it.
        ivType.setVisibility(item.isCk() ? View.VISIBLE : View.GONE);
    }
}
