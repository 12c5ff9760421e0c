/*
 * Keeps a count that starts at 0 and shows it in tvCount. Clicks on the plus icon or row raise it,
 * and any other click lowers it unless it is already 0.
 */
package com.example.c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cxd.c.R;

/**
 * A plus/minus counter (never below 0).
 */
public class CountClickView extends LinearLayout {

    TextView tvCount;
    TextView tvTwoCount;
    ImageView ivPlus;
    ImageView ivMinus;
    LinearLayout llMinus;
    LinearLayout llPlus;

    private int count;

    public CountClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_count_click, this);
        // Must run before tvCount is used below, since nothing else here assigns the fields.
        new CountClickView_ViewBinding(this);
        tvCount.setText(String.valueOf(count));
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_plus || id == R.id.ll_plus) {
            count++;
        } else if (count > 0) {
            count--;
        }
        tvCount.setText(String.valueOf(count));
    }
}
