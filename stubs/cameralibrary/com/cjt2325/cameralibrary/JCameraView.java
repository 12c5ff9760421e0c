// Stand-in for CameraLibrary's JCameraView (a camera is a device that can't be had here): a view
// (usable from XML) with a plain preview area, a shutter button and a back button. The shutter
// "captures" a plain solid-colour picture of the preview's size and hands it to captureSuccess;
// back goes to the left click listener. No video is recorded.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final View preview;
    private final TextView tipView;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new View(context);
        preview.setBackgroundColor(Color.BLACK);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        bottom.addView(tipView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        buttons.addView(back);
        Button shutter = new Button(context);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> capture());
        buttons.addView(shutter);
        bottom.addView(buttons);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    private void capture() {
        if (jCameraListener == null) {
            return;
        }
        int width = preview.getWidth() > 0 ? preview.getWidth() : 640;
        int height = preview.getHeight() > 0 ? preview.getHeight() : 480;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        jCameraListener.captureSuccess(picture);
    }

    /** Accepted; no video is recorded. */
    public void setSaveVideoPath(String path) {
    }

    /** Accepted; only photos are taken. */
    public void setFeatures(int state) {
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    /** Accepted; no video is recorded. */
    public void setMediaQuality(int quality) {
    }

    /** Accepted; the plain preview raises no camera or audio errors. */
    public void setErrorLisenter(ErrorListener errorListener) {
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        leftClickListener = clickListener;
    }

    /** Accepted; the view has no right button. */
    public void setRightClickListener(ClickListener clickListener) {
    }

    /** Nothing to open: there is no camera. */
    public void onResume() {
    }

    /** Nothing to close: there is no camera. */
    public void onPause() {
    }
}
