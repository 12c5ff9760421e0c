/*
 * Inflates the title bar into itself, sets the title from the layout's android:text attribute, and
 * makes the back arrow finish the hosting Activity.
 */
package com.example.c.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cxd.c.R;

/**
 * The title bar: a back arrow that finishes the screen and a title (from android:text in the
 * layout, or setTextTitle).
 */
public class BaseTopLayout extends LinearLayout {

    private final TextView textTitle;

    public BaseTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_base_top, this);
        textTitle = findViewById(R.id.base_top_text_title);
        // Reads the standard android:text attribute; when the layout has none, getText gives null
        // and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        textTitle.setText(a.getText(0));
        // The TypedArray must be recycled once read.
        a.recycle();
        findViewById(R.id.base_top_img_back).setOnClickListener(v -> {
            Context c = getContext();
            // The view's context may be a wrapper around the Activity, so base contexts are
            // unwrapped until an Activity turns up; if none does, the click does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
    }

    public void setTextTitle(String title) {
        textTitle.setText(title);
    }
}
