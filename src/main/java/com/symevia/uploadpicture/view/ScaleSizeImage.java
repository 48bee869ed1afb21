/*
 * Image view whose measured height is its width times scale. The scale is read from the scale_size
 * attribute or set at runtime.
 */
package com.symevia.uploadpicture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.symevia.R;

/**
 * 高度为自身宽度的scale倍
 */
public class ScaleSizeImage extends ImageView {
	//缩放的比例，高度为宽度的scale倍
	private float scale = 1.0f;

	/**
	 * When the view is built in code, scale stays 1.0, giving a square view.
	 */
	public ScaleSizeImage(Context context) {
		super(context);
	}

	public ScaleSizeImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 读取属性值
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scale_size);
		// Reads index 0 of the scale_size styleable; 1 is used when the attribute is absent.
		scale = ta.getFloat(0, 1f);
	}

	public ScaleSizeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 读取属性值
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scale_size);
		scale = ta.getFloat(0, 1f);
		requestLayout();
	}
 
	public void setScale(float sc) {
		// requestLayout makes onMeasure run again with the new ratio.
		scale = sc;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以宽度来计算比例大小
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int resolvedWidth = resolveSize(width, widthMeasureSpec);// 规范
		// For a width of 300 and scale 1.5 the height is 450. Fractions are cut off, so a width of
		// 301 at scale 0.5 gives 150.
		int height = (int) (resolvedWidth * scale); // 宽度的比例

		int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
