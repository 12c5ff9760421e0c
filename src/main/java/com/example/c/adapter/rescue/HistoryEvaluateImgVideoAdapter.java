/*
 * Shows the photos and videos of a past evaluation as read-only square cells. Each cell's
 * container is sized to viewWidth on both sides. Videos get the play overlay and a cover frame
 * through GlideUtils.loadCover. Images load through loadImage with a default placeholder, and the
 * delete icon is always hidden.
 */
package com.example.c.adapter.rescue;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.utils.GlideUtils;
import com.example.cxd.c.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class HistoryEvaluateImgVideoAdapter extends BaseQuickAdapter<LocalMedia,BaseViewHolder>{
    private int viewWidth;

    public HistoryEvaluateImgVideoAdapter(int layoutResId, @Nullable List<LocalMedia> data, int viewWidth) {
        super(layoutResId, data);
        this.viewWidth=viewWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {

        RelativeLayout relativeLayout = helper.getView(R.id.item_rescue_img_video_relative);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Assigning the same value to width and height keeps each cell square; LayoutParams takes
        // this value in pixels.
        layoutParams.width = layoutParams.height = viewWidth;
        relativeLayout.setLayoutParams(layoutParams);
        ImageView ivImg=helper.getView(R.id.item_rescue_img_video_preview);
        ImageView ivMp4=helper.getView(R.id.item_rescue_img_video_mp4);
        ImageView ivDelete=helper.getView(R.id.item_rescue_img_video_delete);
        // isPictureType maps the item's MIME type string to the picker library's media category,
        // which is compared with ofVideo() to choose how to load the preview.
        int mimeType = PictureMimeType.isPictureType(item.getPictureType());
        if (mimeType == PictureMimeType.ofVideo()) {
            ivMp4.setVisibility(View.VISIBLE);
            GlideUtils.loadCover(ivImg,item.getPath(),mContext);
        }else {
            ivMp4.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext,item.getPath(),ivImg,R.drawable.defult_img);
        }
        // The delete icon is hidden on every bind, and no click is registered for it, so cells
        // cannot be removed from this list.
        ivDelete.setVisibility(View.GONE);
    }
}
