package com.symevia.view.easyslide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 装一张图片的布局：contentSlide把图片横向移开dx，resetContent把它移回原位。
 */
public class MoveLayout extends RelativeLayout implements EasySlideInter {

	private ImageView image;

	public MoveLayout(Context context) {
		this(context, null);
	}

	public MoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		image = new ImageView(context);
		addView(image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public ImageView getImage() {
		return image;
	}

	@Override
	public void contentSlide(int dx) {
		image.setTranslationX(dx);
	}

	@Override
	public void resetContent() {
		image.setTranslationX(0);
	}
}
