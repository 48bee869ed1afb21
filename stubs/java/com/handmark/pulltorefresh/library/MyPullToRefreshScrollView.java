/*
 * Stand-in for MyPullToRefreshScrollView, an addition to the handmark pull-to-refresh library (not
 * served by Maven Central): a PullToRefreshBase whose refreshable view is a BottomScrollView. The
 * child written inside its tag in a layout goes into the scroll view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.extras.BottomScrollView;

public class MyPullToRefreshScrollView extends PullToRefreshBase<BottomScrollView> {

	public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected BottomScrollView createRefreshableView(Context context) {
		return new BottomScrollView(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == getRefreshableView()) {
			super.addView(child, index, params);
		} else {
			getRefreshableView().addView(child, index, params);
		}
	}
}
