/*
 * Applies one of six fixed pairs of enter and exit slide animations to an activity transition.
 */
package com.symevia.util;

import android.app.Activity;

import com.symevia.R;

/**
 * 界面切换方式设置
 */
public class ActivityTool {
	/**
	 * 
	 * @param instance
	 *            Activity
	 * @param whichAnimation
	 *            0为向左划进，1为向右划进，2为向左划进且左到右，3为向右划出且右到左,4为底到顶，5为顶到底
	 */
	public static void setAcitiityAnimation(Activity instance, int whichAnimation) {
		// Values outside 0 to 5 match no case and leave the default transition. The call only
		// takes effect right after startActivity or finish on this activity.
		switch (whichAnimation) {
		case 0:
			instance.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			break;
		case 1:
			instance.overridePendingTransition(R.anim.base_slide_left_in,
					R.anim.base_slide_right_out);
			break;
		case 2:
			instance.overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_left_out);
			break;
		case 3:
			instance.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
			break;
		case 4:
			instance.overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_top_out);
			break;
		case 5:
			instance.overridePendingTransition(R.anim.base_slide_top_in, R.anim.base_slide_bottom_out);
			break;
		}
	}

}
