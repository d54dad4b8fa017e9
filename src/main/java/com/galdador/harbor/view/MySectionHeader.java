package com.galdador.harbor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galdador.harbor.R;

/**
 * Draws a title and a vertical line at the left padding edge. Text and line paints come from
 * styled attributes.
 */
public class MySectionHeader extends View {
	private String title;

	private Drawable backgroundDrawable;
	private TextPaint textPaint;
	private Paint linePaint;

	// Calculated
	private float textWidth;
	private float textBottom;

	private int titleColor = Color.BLACK;
	private float titleSize = 0;
	private int lineWidth = 0;
	private int lineColor = Color.RED;
	private int titlePadding = 0;

	public MySectionHeader(Context context) {
		super(context);
		init(null, 0);
	}

	public MySectionHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public MySectionHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		// Attributes are read by index: 0 title, 1 size, 2 color, 3 background, 4 line width, 5
		// line color, 6 title padding. These must match the order in R.styleable.MySectionHeader.
		final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MySectionHeader, defStyle, 0);

		// Without the title attribute the title is empty, because measureText and drawText receive
		// this value directly.
		title = array.hasValue(0) ? array.getString(0) : "";
		titleColor = array.getColor(2, titleColor);
		// Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
		// values that should fall on pixel boundaries.
		titleSize = array.getDimension(1, titleSize);
		titlePadding = array.getDimensionPixelSize(6, titlePadding);
		lineColor = array.getColor(5, lineColor);
		lineWidth = array.getDimensionPixelSize(4, lineWidth);
		if(array.hasValue(3)){
			// setBackground keeps the drawable and hands it to the view, which also lets it request
			// redraws of this view.
			setBackground(array.getDrawable(
					3));
		}

		// Recycle only after every read, because the array cannot be used afterwards.
		array.recycle();

		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);

		updatePaint();
	}

	/**
	 * Recomputes textWidth and textBottom from the current fields and redraws the view. Every
	 * setter that changes title, size or color calls it.
	 */
	private void updatePaint() {
		textPaint.setTextSize(titleSize);
		textPaint.setColor(titleColor);
		textWidth = textPaint.measureText(title);
		textBottom = textPaint.getFontMetrics().bottom;

		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(lineColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		int contentWidth = getWidth() - paddingLeft - paddingRight;
		int contentHeight = getHeight() - paddingTop - paddingBottom;
		// The baseline sits textBottom below the content's vertical midpoint. Example: height 100,
		// no padding, textBottom 6 gives (100+6)/2 + 3 = 56.
		canvas.drawText(title, paddingLeft + titlePadding, paddingTop + (contentHeight + textBottom) / 2f + textBottom / 2f, textPaint);

		Log.d("init", String.format("width: %d; height: %d", getWidth(), getHeight()));
		// The line spans the full content height at x = paddingLeft, while the text starts
		// titlePadding further right. A lineWidth of 0 draws a hairline.
		canvas.drawLine(paddingLeft, paddingTop, paddingLeft, paddingTop + contentHeight, linePaint);
	}

	/**
	 * Gets the title for this SectionHeader.
	 *
	 * @return The title for this SectionHeader.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title for this SectionHeader.
	 *
	 * @param text Title text to use.
	 */
	public void setTitle(String text) {
		this.title = text;
		updatePaint();
	}

	/**
	 * Gets the title color for this SectionHeader.
	 *
	 * @return The title color for this SectionHeader.
	 */
	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * Sets the title color for this SectionHeader.
	 *
	 * @param color The title color to use.
	 */
	public void setTitleColor(int color) {
		this.titleColor = color;
		updatePaint();
	}

	/**
	 * Gets the title font size for this SectionHeader.
	 *
	 * @return The title font size for this SectionHeader.
	 */
	public float getTitleSize() {
		return titleSize;
	}

	/**
	 * Sets the title font size for this SectionHeader.
	 *
	 * @param size The title size to use, in pixels.
	 */
	public void setTitleSize(float size) {
		this.titleSize = size;
		updatePaint();
	}

	@Override
	public Drawable getBackground(){
		return this.backgroundDrawable;
	}

	@Override
	public void setBackground(Drawable Background){
		this.backgroundDrawable = Background;
		super.setBackground(Background);
	}
}
