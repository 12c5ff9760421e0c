/*
 * Shows one stored evaluation: the reviewer's avatar, name and time, a read-only star score, the
 * comment text, a grid of attached media and an optional reply. initViews reads the
 * HistoryEvaluateBean from the "mItem" intent extra and sets up the grid. initData fills the views
 * from that bean and routes taps on media to a video player or an image preview. The matching view
 * binding class assigns the view fields.
 */
package com.example.c.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.c.adapter.rescue.HistoryEvaluateImgVideoAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.bean.HistoryEvaluateBean;
import com.example.c.utils.DensityUtil;
import com.example.c.utils.GlideUtils;
import com.example.c.utils.JsonUtils;
import com.example.c.view.Star;
import com.example.cxd.c.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateInfoActivity extends BaseActivity {

    CircleImageView imageView;
    TextView textTime;
    TextView textName;
    Star mStar;
    TextView textContent;
    RecyclerView recyclerView;
    TextView textView1, textView2;
    private int imgWidth;
    private HistoryEvaluateBean evaluateBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_info;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // This is null if the extra is missing; initData checks for that before using it.
        evaluateBean = (HistoryEvaluateBean) getIntent()
                .getSerializableExtra("mItem");
        // Attached images and videos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        textContent.setMaxLines(100);
    }

    @Override
    public void initData() {
        // Item width is a quarter of the screen, e.g. a 1080 px wide screen gives 270. It is
        // computed before the null check, so it is set even when no bean is present.
        imgWidth = DensityUtil.getScreenWidth(mActivity)/4;
        if (evaluateBean == null) {
            return;
        }
        GlideUtils.loadImage(mActivity,evaluateBean.getUserAvatarUrl(),imageView);
        textName.setText(evaluateBean.getUserName());
        textTime.setText(evaluateBean.getCreateTime());
        // Turning off clicks makes the stars only display the saved score.
        mStar.setClickable(false);
        mStar.setStar(evaluateBean.getCommentScore());
        textContent.setText(evaluateBean.getComment());
        HistoryEvaluateImgVideoAdapter adapter = new HistoryEvaluateImgVideoAdapter(R.layout.item_rescue_img_video,
                evaluateBean.getFileList(),imgWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) ->{
            // The media's stored type string is mapped to a category constant, which selects video
            // playback or image preview. Any other category does nothing on tap.
            int pictureType = PictureMimeType.isPictureType(evaluateBean.getFileList().get(position).getPictureType());

            if (pictureType == PictureMimeType.ofVideo()) {
                PictureSelector.create(mActivity).externalPictureVideo(evaluateBean.getFileList().get(position).getPath());
            } else if (pictureType == PictureMimeType.ofImage()) {
                // The preview gets a one-item list opened at index 0, so only the tapped image is
                // shown, not the other attachments.
                List<LocalMedia> medias = new ArrayList<>();
                medias.add(evaluateBean.getFileList().get(position));
                PictureSelector.create(mActivity).themeStyle(R.style.picture_default_style).openExternalPreview(0, medias);
            }
        });
        // Both reply views are hidden or shown together. Only textView2 receives the reply text;
        // textView1 keeps whatever text the layout gives it.
        if(JsonUtils.isEmpty(evaluateBean.getCommentReply())){
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }else{
            textView2.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            textView2.setText(evaluateBean.getCommentReply());
        }
    }

    @Override
    public void processClick(View view) {

    }
}
