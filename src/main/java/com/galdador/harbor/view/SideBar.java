/*
 * Draws 26 letters evenly down the view's height and maps each touch's y position to the letter in
 * that slice. The letter is reported to an optional listener for every touch event except the
 * release.
 */
package com.galdador.harbor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z; touching a letter tells the listener.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels converted to pixels, so the text follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal cell, with its baseline a quarter cell above the cell's
        // bottom. For example, a 520-pixel bar gives 20-pixel cells, so "A" is drawn at y 15.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with height 520, y 250 gives 250/520*26 = 12.5, which truncates to 12, "M".
        // The cast truncates toward zero, so a y just above the top still maps to "A"; further
        // out, the index leaves 0 to 25 and the touch is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && listener != null
                && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onLetterSelected(LETTERS[index]);
        }
        // Returns true for every event, so the view keeps receiving the move events of the
        // gesture.
        return true;
    }
}
