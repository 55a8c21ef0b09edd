/*
 * getItemOffsets reserves height pixels below each marked row, and onDraw paints a light-grey
 * rectangle into that gap. Both ask the same isSection test, so the reserved space and the painted
 * rectangle stay in step. Until setCallback is called, no row is marked and nothing is reserved.
 */
package com.telnonix.health.care.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given height in pixels under each row that the callback marks.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * In pixels; zero reserves no space and draws nothing visible.
     */
    private int height;
    private SectionCallback callback;

    public SectionDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    public void setCallback(int height, SectionCallback callback) {
        this.height = height;
        this.callback = callback;
    }

    private boolean isSection(com.android.internal.widget.RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // Rows that report NO_POSITION, such as rows being removed, are never treated as sections.
        return callback != null && position != RecyclerView.NO_POSITION && callback.isSection((RecyclerView) parent, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isSection(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, com.android.internal.widget.RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isSection(parent, child)) {
                // Spans the parent's width minus its side padding, from the child's bottom down by
                // height pixels; a child ending at y=200 with height 2 gets the band 200 to 202.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
            }
        }
    }

    public interface SectionCallback {
        boolean isSection(RecyclerView view, int position);
    }
}
