/*
 * Draws five stars from one rating in starNum, clamped to 0..5. Each star is drawn in grey first,
 * then overlaid in orange clipped to its filled fraction. On a clickable view, touches turn the
 * finger's x into a whole number of stars, at least 1. setStar also accepts fractions for display.
 */
package com.example.c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 5-star rating. Touch sets whole stars, only while the view is clickable; setStar may show a
 * part-filled star.
 */
public class Star extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float starNum;

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Editable by default (the rating input); the display-only stars call setClickable(false).
        setClickable(true);
    }

    public void setStar(float star) {
        // Clamps the rating; e.g. 7 becomes 5 and -1 becomes 0.
        starNum = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public float getStarNum() {
        return starNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // Asks for five 20dp stars with gaps of a quarter star; at density 2 that is 5*40 + 4*10 =
        // 240 by 40 px.
        setMeasuredDimension(resolveSize(size * COUNT + size / 4 * (COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The star size fits both the height and a fifth of the width, and the leftover width is
        // spread as equal gaps.
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        float gap = COUNT > 1 ? (getWidth() - size * COUNT) / (COUNT - 1) : 0;
        for (int i = 0; i < COUNT; i++) {
            float left = i * (size + gap);
            starPath(left, (getHeight() - size) / 2, size);
            paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.drawPath(path, paint);
            // Fill of star i; e.g. a rating of 3.5 gives 1 to stars 0-2, 0.5 to star 3 and 0 to
            // star 4.
            float fill = Math.max(0, Math.min(1, starNum - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the square lets one path draw a partial star; save
                // and restore keep the clip from reaching the next star.
                canvas.clipRect(left, 0, left + size * fill, getHeight());
                paint.setColor(Color.rgb(0xFF, 0xA7, 0x26));
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // x maps to ceil(x / width * 5); e.g. x 130 of 240 gives ceil(2.71) = 3 stars.
            setStar((float) Math.ceil(event.getX() / getWidth() * COUNT));
            // A touch at the left edge or beyond gives 0, which is raised to 1, so a touched
            // rating is never below one.
            if (starNum < 1) {
                setStar(1);
            }
        }
        // Returning true keeps the MOVE events of the gesture coming to this view.
        return true;
    }

    /** A five-pointed star in the size x size square at (left, top). */
    private void starPath(float left, float top, float size) {
        path.reset();
        float cx = left + size / 2, cy = top + size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points, 36 degrees apart, starting straight up and alternating between the outer
            // radius and the inner radius (0.4 of the outer).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
