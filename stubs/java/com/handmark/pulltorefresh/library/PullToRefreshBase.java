/*
 * Stand-in for PullToRefreshBase of the handmark pull-to-refresh library (not served by Maven
 * Central): a vertical LinearLayout holding the refreshable view, which it creates in code. No
 * header or footer is drawn. A touch drag of more than 48dp that ends (ACTION_UP) with the
 * refreshable view unable to scroll further that way is the pull: down at the top gives
 * onPullDownToRefresh (OnRefreshListener2) or onRefresh, up at the bottom gives onPullUpToRefresh
 * or onRefresh, as the Mode allows. Until onRefreshComplete() no new pull is taken. Tests pull by
 * dispatching such MotionEvents to the view (dispatchTouchEvent); there is no other trigger.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing) {
			float pulled = ev.getY() - mDownY;
			float least = 48 * getResources().getDisplayMetrics().density;
			if (pulled > least && (mMode == Mode.PULL_DOWN_TO_REFRESH || mMode == Mode.BOTH)
					&& !mRefreshableView.canScrollVertically(-1)) {
				refresh(true);
			} else if (pulled < -least && (mMode == Mode.PULL_UP_TO_REFRESH || mMode == Mode.BOTH)
					&& !mRefreshableView.canScrollVertically(1)) {
				refresh(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void refresh(boolean down) {
		if (mOnRefreshListener2 != null) {
			mRefreshing = true;
			if (down) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		} else if (mOnRefreshListener != null) {
			mRefreshing = true;
			mOnRefreshListener.onRefresh(this);
		}
	}
}
