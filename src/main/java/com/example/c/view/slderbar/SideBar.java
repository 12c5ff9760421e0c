/*
 * Splits its height into 27 equal rows, one per letter, and draws the letters centred, with the
 * chosen one coloured and bold. A touch maps its y to a row; each change of row notifies the
 * listener once, and lifting or cancelling clears the choice and calls onUp.
 */
package com.example.c.view.slderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a list: "A".."Z" and "#" top to bottom. Touching or dragging reports
 * the letter under the finger; lifting it reports onUp.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onUp();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is chosen; any other value is an index into LETTERS.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        // Text size is 80% of the smaller of the row height and the width, so letters fit in both
        // narrow and short bars.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.rgb(0x66, 0x66, 0x66));
            paint.setFakeBoldText(i == choose);
            // The baseline sits 80% of the way down its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (listener != null) {
                listener.onUp();
            }
            return true;
        }
        // E.g. height 540 gives 20 px rows, so y 55 gives index 2, "C"; a y just above the top
        // truncates to 0, giving "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Repeats within the same row are dropped, and an index past either end from dragging off
        // the bar is ignored.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Always true, so the rest of the drag keeps coming here.
        return true;
    }
}
