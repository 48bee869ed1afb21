/*
 * Base class for the app's activities. It keeps the instance in the activity field for use as a
 * Context and registers it with CloseMe from onCreate to onDestroy. It also forwards resume and
 * pause to MobclickAgent and, once content is set, makes a title-bar back button finish the
 * screen.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.symevia.R;
import com.symevia.util.CloseMe;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 界面基类，子类自己调用setContentView
 */
public class BaseActivity extends Activity {

	protected Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		CloseMe.add(this);
	}

	/**
	 * The framework calls this after setContentView, so the back button is looked up in whatever
	 * layout the subclass has just set; layouts without one are skipped.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// 标题栏返回按钮，子类设置自己的监听时覆盖这里
		View back = findViewById(R.id.left_btn_layout);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		CloseMe.remove(this);
		super.onDestroy();
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	protected void showSoftInput(final View view) {
		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is requested for the view 200 ms later, from the Timer's own thread rather
		// than the caller's.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				imm.showSoftInput(view, 0);
			}
		}, 200);
	}
}
