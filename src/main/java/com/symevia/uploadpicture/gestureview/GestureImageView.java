package com.symevia.uploadpicture.gestureview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the animations in this package are given (Animation.update); they call none of its members.
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
