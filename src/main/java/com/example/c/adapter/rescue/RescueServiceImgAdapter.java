/*
 * Shows rescue service types as square image tiles of mWidth pixels on each side. Each item's
 * image URL is loaded through GlideUtils, and a check mark is overlaid when isCk is true. The
 * selection lives in the beans, so the host moves the check by flipping the flags and refreshing.
 */
package com.example.c.adapter.rescue;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.ItemRescueTypeBean;
import com.example.c.utils.GlideUtils;
import com.example.cxd.c.R;

import java.util.List;

public class RescueServiceImgAdapter extends BaseQuickAdapter<ItemRescueTypeBean,BaseViewHolder> {
    private int mWidth;

    public RescueServiceImgAdapter(int layoutResId, @Nullable List<ItemRescueTypeBean> data,int width) {
        super(layoutResId, data);
        mWidth=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemRescueTypeBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.item_rescue_type_lin);
        ViewGroup.LayoutParams wLp=relativeLayout.getLayoutParams();
        ImageView ivType=helper.getView(R.id.item_rescue_type_img);
        // Both sides are set before setLayoutParams applies them, keeping every tile square
        // whatever size the layout declares.
        wLp.width=wLp.height=mWidth;
        relativeLayout.setLayoutParams(wLp);
        GlideUtils.loadImage(mContext,item.getImageUrl(),ivType);
        ImageView ivCk=helper.getView(R.id.item_rescue_type_img_ck);
        ivCk.setVisibility(item.isCk()?View.VISIBLE:View.GONE);
    }
}
