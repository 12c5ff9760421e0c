package com.example.c.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** A height change smaller than this is not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] lastHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int visible = r.height();
            if (lastHeight[0] == 0) {
                lastHeight[0] = visible;
            } else if (lastHeight[0] - visible > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(lastHeight[0] - visible);
                lastHeight[0] = visible;
            } else if (visible - lastHeight[0] > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(visible - lastHeight[0]);
                lastHeight[0] = visible;
            }
        });
    }
}
