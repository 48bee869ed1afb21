/*
 * Stand-in for BottomScrollView, an addition to the handmark pull-to-refresh library (not served by
 * Maven Central): a ScrollView that tells its listeners of every scroll change and whether it is
 * now at the bottom.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

	public interface OnScrollChangeListener {
		void scrollChange(int l, int t, int oldl, int oldt);
	}

	private OnScrollToBottomListener mOnScrollToBottomListener;
	private OnScrollChangeListener mOnScrollChangeListener;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	public void setOnScrollChangeLintener(OnScrollChangeListener listener) {
		mOnScrollChangeListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangeListener != null) {
			mOnScrollChangeListener.scrollChange(l, t, oldl, oldt);
		}
		if (mOnScrollToBottomListener != null) {
			mOnScrollToBottomListener.onScrollBottomListener(!canScrollVertically(1));
		}
	}
}
