/*
 * Renders each past evaluation as a row with the reviewer's avatar, name, time, comment text and a
 * read-only star score, plus a five-column grid of attached images and videos. Each bind builds a
 * new nested adapter over that item's file list. Tapping a thumbnail either plays the video
 * externally or opens just that image in a full-screen preview.
 */
package com.example.c.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.adapter.rescue.HistoryEvaluateImgVideoAdapter;
import com.example.c.bean.HistoryEvaluateBean;
import com.example.c.utils.GlideUtils;
import com.example.c.view.Star;
import com.example.cxd.c.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HistoryEvaluateAdapter extends BaseQuickAdapter<HistoryEvaluateBean,BaseViewHolder> {

    /**
     * Passed unchanged to every nested media adapter created in convert.
     */
    private int imgWidth;

    public HistoryEvaluateAdapter(int layoutResId, List<HistoryEvaluateBean> data, int imgWidth) {
        super(layoutResId, data);
        this.imgWidth = imgWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryEvaluateBean item) {
        CircleImageView imageView = helper.getView(R.id.item_history_evaluate_img_head);

        GlideUtils.loadImage(mContext,item.getUserAvatarUrl(),imageView);

        helper.setText(R.id.item_history_evaluate_text_name,item.getUserName())
                .setText(R.id.item_history_evaluate_text_time,item.getCreateTime())
                .setText(R.id.item_history_evaluate_text_content,item.getComment());

        Star star = helper.getView(R.id.item_history_evaluate_star);
        // Turned off so the stars only display the score and cannot be changed by taps.
        star.setClickable(false);
        star.setStar(item.getCommentScore());

        RecyclerView recyclerView = helper.getView(R.id.item_history_evaluate_recycler);
        // The layout manager and adapter are set on every bind, so a recycled row shows the
        // current item's files rather than a previous item's.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
        HistoryEvaluateImgVideoAdapter imgVideoAdapter = new HistoryEvaluateImgVideoAdapter(R.layout.item_rescue_img_video,item.getFileList(),imgWidth);
        recyclerView.setAdapter(imgVideoAdapter);
        imgVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // videos play externally, images open in the preview
                int mediaType = PictureMimeType.isPictureType(item.getFileList().get(position).getPictureType());
                if (mediaType == PictureMimeType.ofVideo()){
                    // The cast requires the list to be hosted with an Activity as its context,
                    // otherwise it throws ClassCastException.
                    PictureSelector.create((Activity) mContext)
                            .externalPictureVideo(item.getFileList().get(position).getPath());
                }else if (mediaType == PictureMimeType.ofImage()){
                    // The preview gets a one-element list holding only the tapped file, so index 0
                    // opens it and no other attachments can be swiped to.
                    List<LocalMedia> medias = new ArrayList<>();
                    medias.add(item.getFileList().get(position));
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(0, medias);
                }
            }
        });

        // Rows with no attachments hide the grid; VISIBLE must be set again because the row may be
        // recycled from one that was hidden.
        if (item.getFileList().isEmpty()){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


}
