/*
 * Builds five clickable star ImageViews in a horizontal row, each tagged with its 1-based rank.
 * The view handles their clicks itself: it redraws the stars up to the tapped one as checked and
 * passes the rank to an optional listener. Only the two-argument constructor exists, so the view
 * is built from XML or with explicit attributes.
 */
package com.galdador.harbor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdador.harbor.R;

/**
 * A row of five stars. Tapping star n sets the rating to n and tells the listener.
 */
public class RatingBarView extends LinearLayout implements View.OnClickListener {

    public interface OnRatingChangeListener {
        void onRatingChanged(Object source, int rating);
    }

    private static final int starCount = 5;
    private OnRatingChangeListener listener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.not_checked);
            star.setPadding(4, 4, 4, 4);
            // The tag is the rating this star sets, 1 to 5; onClick reads it back.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int rating = (Integer) v.getTag();
        // For example, tapping the third star gives rating 3: children 0 to 2 become checked and
        // children 3 to 4 unchecked. This assumes the first five children are the stars.
        for (int i = 0; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.checked : R.drawable.not_checked);
        }
        if (listener != null) {
            listener.onRatingChanged(this, rating);
        }
    }
}
