/*
 * RelativeLayout whose height is forced to its width times scale, with the ratio fixed when the
 * layout is inflated.
 */
package com.symevia.uploadpicture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.symevia.R;

/**
 * 高度为自身宽度的scale倍
 */
public class ScaleSizeRelativeLayout extends RelativeLayout {
	//缩放的比例，高度为宽度的scale倍
	private float scale = 1.0f;

	/**
	 * Without attributes the ratio stays 1.0, so the layout is square.
	 */
	public ScaleSizeRelativeLayout(Context context) {
		super(context);
	}

	public ScaleSizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 读取属性值
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scale_size);
		// Reads the first scale_size value, defaulting to 1 when it is unset.
		scale = ta.getFloat(0, 1f);
	}

	public ScaleSizeRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// 读取属性值
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scale_size);
		scale = ta.getFloat(0, 1f);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以宽度来计算比例大小
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int resolvedWidth = resolveSize(width, widthMeasureSpec);// 规范
		// A width of 400 with scale 0.75 gives a height of 300; the cast truncates any fraction.
		int height = (int) (resolvedWidth * scale); // 宽度的比例

		int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY);

		// The EXACTLY height spec overrides whatever height the parent offered, so children are
		// laid out within the computed height.
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
