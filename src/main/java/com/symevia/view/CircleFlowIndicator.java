/*
 * Draws a row of dots for a ViewFlow. setViewFlow links the flow and requests a new measure. The
 * flow's scroll and switch callbacks update the current position. onDraw paints every dot
 * inactive, then paints the current one active over it. Sizes, colours and the fade delay come
 * from XML attributes, with defaults.
 */
package com.symevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.symevia.R;

/**
 * ViewFlow的圆点指示器：每张图一个圆点（张数取ViewFlow的sideBuffer），当前页的圆点用activeColor。
 * fadeOut大于0时，停止翻页fadeOut毫秒后淡出。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float circleSeparation;
	private int fadeOut;
	private ViewFlow viewFlow;
	private int position;

	/**
	 * Posted by show once fadeOut milliseconds pass, and it animates the view's alpha to zero.
	 */
	private final Runnable fader = new Runnable() {
		@Override
		public void run() {
			animate().alpha(0f);
		}
	};

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		// Any type value other than 1 falls back to stroke, e.g. 0 or 2 both give outlined dots.
		mPaintActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL) == STYLE_FILL ? Style.FILL : Style.STROKE);
		mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x88FFFFFF));
		mPaintInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE) == STYLE_FILL ? Style.FILL : Style.STROKE);
		// The default radius is 4 dp in pixels, e.g. 6 px at density 1.5. Separation then defaults
		// to four radii, 24 px from centre to centre.
		radius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, 4 * getResources().getDisplayMetrics().density);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 4 * radius);
		fadeOut = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	private int getCount() {
		// Gives 0 until setViewFlow is called, so measuring and drawing show no dots before then.
		return viewFlow == null ? 0 : viewFlow.getmSideBuffer();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// Skips the division while the flow's width is still zero. Otherwise position becomes the
		// nearest page, e.g. scroll 1100 on a 480 px flow rounds 2.29 to 2.
		if (viewFlow.getWidth() > 0) {
			position = Math.round((float) h / viewFlow.getWidth());
		}
		show();
	}

	@Override
	public void onSwitched(View view, int position) {
		this.position = position;
		show();
	}

	private void show() {
		if (fadeOut > 0) {
			// Restarts the timer. Any pending fade and running animation are dropped, the view is
			// made opaque and the fade is scheduled again, so the dots stay visible while paging
			// continues.
			removeCallbacks(fader);
			animate().cancel();
			setAlpha(1f);
			postDelayed(fader, fadeOut);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spans the first centre to the last plus one diameter and a pixel, e.g. 3 dots,
		// separation 24 and radius 6 give 2×24+12+1 = 61 px plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, getCount() - 1) * circleSeparation + 2 * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		// Centres the row, with left as the first dot's centre, e.g. width 200, 3 dots and
		// separation 24 give (200-48)/2 = 76.
		float left = (getWidth() - (count - 1) * circleSeparation) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, mPaintInactive);
		}
		// Taking position modulo count keeps the active dot in range when the position passes the
		// dot count.
		canvas.drawCircle(left + (position % count) * circleSeparation, cy, radius, mPaintActive);
	}
}
