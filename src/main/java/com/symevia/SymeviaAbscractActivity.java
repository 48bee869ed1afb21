/*
 * Base activity that builds each screen from the layout id a subclass returns in getLayoutId.
 * Before doing so it removes the title bar, registers itself with CloseMe and clears every posted
 * notification. It pairs the analytics resume and pause calls with timestamps kept in startTime
 * and endTime, and forces default configuration values on every getResources call. It also lazily
 * creates a shared data Bundle and offers soft-keyboard helpers.
 */
package com.symevia;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.symevia.util.ActivityTool;
import com.symevia.util.CloseMe;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态获取布局文件
 */
@SuppressWarnings("deprecation")
public abstract class SymeviaAbscractActivity extends Activity {

	protected static final String TIPS = "tips";

	protected Bundle data;

	protected View mBtton;

	private long startTime;
	
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);
		// Must run before setContentView in initCreate, because requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removed again in onDestroy, so the CloseMe registry holds only activities that have not
		// been destroyed.
		CloseMe.add(this);
		notificationManager.cancelAll();
		initCreate();
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// A fresh Configuration reset to defaults is applied on every lookup, so values such as
		// font scale are reset each time resources are read.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//添加统计分析
		MobclickAgent.onResume(this);
		startTime = System.currentTimeMillis();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
		endTime = System.currentTimeMillis();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected abstract int getLayoutId();

	/**
	 * Calls Activity.onCreate directly, so subclasses using this path skip the title removal,
	 * CloseMe registration and notification clearing done in onCreate.
	 */
	protected void onCreateDefault(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);
		initCreate();
	}

	private void initCreate() {
		setContentView(getLayoutId());
	}

	/**
	 * 返回数据Bundle，首次调用时创建
	 */
	public Bundle getIntentData() {
		if (data != null)
			return data;
		else {
			data = new Bundle();
			return data;
		}
	}
	
	@Override
	protected void onDestroy() {
	    CloseMe.remove(this);
		super.onDestroy();
	}
	
	@Override
    public void finish() {
        super.finish();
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
        Timer t = new Timer();
        // Runs on a Timer thread after 200 ms, so this method returns before the keyboard is
        // requested.
        t.schedule(new TimerTask() {
            public void run() {
            	imm.showSoftInput(view, 0);
            }
        },200);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key finishes the activity, hides the keyboard and sets transition mode 1, then
    	// still passes the event to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		finish();
    		hideSoftInput();
    		ActivityTool.setAcitiityAnimation(this, 1);
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Milliseconds between the last onResume and the following onPause; for example, resumed at
     * 1000 and paused at 4500 gives 3500.
     */
    private long getDisplayTime(){
    	return endTime - startTime;
    }
}
