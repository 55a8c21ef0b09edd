/*
 * Divides its height into equal rows, one per letter, draws each letter centred in its row, and
 * maps a touch's y position onto the same rows. touchedIndex remembers the last reported row, so a
 * drag within one row fires the listener once. Lifting or cancelling resets it, so the next touch
 * reports again even on the same letter.
 */
package com.telnonix.health.care.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of letters, "#" and A to Z until setLetters replaces them. Touching or dragging
 * over it reports the letter under the finger each time it changes.
 */
public class WaveSideBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>();
    private LetterChangeListener listener;
    /**
     * -1 means no finger is down.
     */
    private int touchedIndex = -1;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        letters.add("#");
        for (char c = 'A'; c <= 'Z'; c++) letters.add(String.valueOf(c));
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Eleven scaled pixels, so the size follows the user's font scale.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        // The given list is kept as is; an empty list draws nothing and ignores touches.
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
        } else if (!letters.isEmpty() && getHeight() > 0) {
            // With 27 letters on a 540-pixel bar, y=100 gives 100/540*27 = 5.0, which is row 5,
            // "E".
            int index = (int) (event.getY() / getHeight() * letters.size());
            // The clamp sends drags above the top (negative y) to the first letter and drags past
            // the bottom (index equal to size) to the last.
            index = Math.max(0, Math.min(letters.size() - 1, index));
            if (index != touchedIndex) {
                touchedIndex = index;
                if (listener != null) listener.onLetterChange(letters.get(index));
            }
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Math.max(1, ...) avoids dividing by zero when the list is empty.
        float rowHeight = (float) getHeight() / Math.max(1, letters.size());
        for (int i = 0; i < letters.size(); i++) {
            // The baseline sits at the row centre plus a third of the text size, which roughly
            // centres the glyphs in their row.
            canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * (i + 0.5f) + paint.getTextSize() / 3, paint);
        }
    }

    public interface LetterChangeListener {
        void onLetterChange(String letter);
    }
}
