/*
 * Shows the media picked for a rescue request in square cells of viewWidth pixels. An item with an
 * empty path shows the add icon and no delete button. An item with a path is loaded as a local
 * file. The play overlay depends only on the item's picture type. The delete icon is registered as
 * a child click, so the host receives the tap with the item's position and can remove it.
 */
package com.example.c.adapter.rescue;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.utils.GlideUtils;
import com.example.c.utils.JsonUtils;
import com.example.cxd.c.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class RescueImgVideoAdapter extends BaseQuickAdapter<LocalMedia,BaseViewHolder>{
    private int viewWidth;

    public RescueImgVideoAdapter(int layoutResId, @Nullable List<LocalMedia> data, int viewWidth) {
        super(layoutResId, data);
        this.viewWidth=viewWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        RelativeLayout relativeLayout = helper.getView(R.id.item_rescue_img_video_relative);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = layoutParams.height = viewWidth;
        relativeLayout.setLayoutParams(layoutParams);
        ImageView ivImg=helper.getView(R.id.item_rescue_img_video_preview);
        ImageView ivMp4=helper.getView(R.id.item_rescue_img_video_mp4);
        ImageView ivDelete=helper.getView(R.id.item_rescue_img_video_delete);
        Log.e("sssd","item.getPath=== "+item.getPath());
        // Non-empty paths go through loadFileImage. Null or empty paths fall through to loadImage,
        // whose placeholder, the add icon, is what the cell shows.
        if (item.getPath()!=null&&!TextUtils.isEmpty(item.getPath())){
            GlideUtils.loadFileImage(mContext,item.getPath(),ivImg,R.drawable.icon_rescue_add);
        }else {
            GlideUtils.loadImage(mContext,item.getPath(),ivImg,R.drawable.icon_rescue_add);
        }
        // The type check is independent of the path, so an item whose type is video shows the
        // overlay even while its path is empty.
        int mimeType = PictureMimeType.isPictureType(item.getPictureType());
        if (mimeType == PictureMimeType.ofVideo()) {
            ivMp4.setVisibility(View.VISIBLE);
        }else {
            ivMp4.setVisibility(View.GONE);
        }
        // Delete is visible only when JsonUtils.isEmpty reports the path as non-empty. Registering
        // the click every bind is harmless, because a hidden view receives no taps.
        ivDelete.setVisibility(JsonUtils.isEmpty(item.getPath())?View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.item_rescue_img_video_delete);
    }
}
