/*
 * Shows a two-choice dialog from the dialog_choice_img layout, captions its two buttons with the
 * caller's strings, and forwards each tap to the DialogBack. The constructor applies the style and
 * content view before initView runs, so the views can be found.
 */
package com.netease.nim.uikit.backUtls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class ImgDialog extends Dialog {

    private String strOne, strTwo;
    private Button btnCamera, btnImg, btnCancel;
    private TextView finishView;
    private DialogBack diaBack;

    /**
     * diaBack must not be null, since every handler calls it unchecked; no handler dismisses the
     * dialog, so closing is left to the callback.
     */
    public ImgDialog(Context context, String strOne, String strTwo, DialogBack diaBack) {
        super(context, R.style.dialog_default_style);
        this.strOne = strOne;
        this.strTwo = strTwo;
        this.diaBack = diaBack;
        // This must run before initView, or findViewById returns null and setText fails.
        setContentView(R.layout.dialog_choice_img);
        initView();
    }

    private void initView() {
        btnCamera = findViewById(R.id.choice_btn_camera);
        btnImg = findViewById(R.id.choice_btn_img);
        btnCancel = findViewById(R.id.choice_btn_cancel);
        finishView = findViewById(R.id.choice_view_top);

        // The camera button shows strOne and triggers onOneClick; the image button shows strTwo
        // and triggers onTwoClick.
        btnCamera.setText(strOne);
        btnImg.setText(strTwo);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaBack.onOneClick();

            }
        });

        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaBack.onTwoClick();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaBack.onCancelClick();
            }
        });

        // Tapping the area above the buttons counts as cancel
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaBack.onCancelClick();
            }
        });

    }

}
