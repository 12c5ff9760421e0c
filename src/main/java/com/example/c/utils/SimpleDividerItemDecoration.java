/*
 * Reserves height pixels under each row except the adapter's last one, and paints the divider
 * drawable into that gap. getItemOffsets makes the space and onDraw fills it for the children on
 * screen.
 */
package com.example.c.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws divider, height pixels thick, below every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    /**
     * context is not kept; a null divider still leaves the gaps but draws nothing.
     */
    public SimpleDividerItemDecoration(Context context, Drawable divider, int height) {
        this.divider = divider;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Compares with the adapter's item count, not the visible children, so only the real last
        // item gets no gap; with no adapter every row gets one.
        boolean last = parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        // Runs to count - 1, so the bottom child on screen gets no divider drawn; with 8 children
        // on screen, 7 are drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the child's bottom margin, where getItemOffsets left its
            // gap.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
