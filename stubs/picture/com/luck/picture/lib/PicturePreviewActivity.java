// Stand-in for PictureSelector's preview and video screens (com.luck.picture.lib): a plain viewer
// with a close button: one image at a time (loaded with Glide, from a file path or a URL) with
// previous/next buttons, or a video in a VideoView.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PicturePreviewActivity extends Activity {

    private List<LocalMedia> medias;
    private int position;
    private ImageView imageView;
    private TextView countText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        String video = getIntent().getStringExtra(PictureSelector.EXTRA_VIDEO);
        if (video != null) {
            VideoView videoView = new VideoView(this);
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(video);
            videoView.start();
        } else {
            medias = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_MEDIAS);
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout bar = new LinearLayout(this);
            bar.setGravity(Gravity.CENTER);
            // PictureSelector's own preview pages through images by swiping a ViewPager; this stub
            // moves between images only with these previous and next buttons.
            bar.addView(button("上一张", () -> show(position - 1)));
            countText = new TextView(this);
            countText.setTextColor(Color.WHITE);
            countText.setPadding(24, 0, 24, 0);
            bar.addView(countText);
            bar.addView(button("下一张", () -> show(position + 1)));
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            show(getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0));
        }
        root.addView(button("关闭", this::finish), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    /** Shows the image at index, kept within the list. */
    private void show(int index) {
        position = Math.max(0, Math.min(index, medias.size() - 1));
        countText.setText((position + 1) + "/" + medias.size());
        Glide.with(this).load(medias.get(position).getPath()).into(imageView);
    }
}
