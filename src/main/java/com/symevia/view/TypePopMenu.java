/*
 * Shows a popup of the select_choice layout just below a given anchor view, as wide as the screen
 * and ScreenUtils.dp2px(300) pixels high, and can dismiss it again.
 */
package com.symevia.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.symevia.R;
import com.symevia.util.ScreenUtils;

public class TypePopMenu implements OnClickListener {

	private PopupWindow popupWindow;
	private int width;
	private int height;
	private View view;
	private Activity activity;
	private int menuAnimStyle = 0;// 动画资源id,默认没有动画
	private View anchorView = null;// 中心view

	public TypePopMenu(Activity activity, View anchorView) {
		super();
		this.activity = activity;
		this.anchorView = anchorView;
	}

	/**
	 * 显示PopupWindow,默认显示在anchorView的下方)
	 */
	public void show() {
		// Each call builds a fresh PopupWindow and content view, so earlier settings are not
		// carried over.
		popupWindow = new PopupWindow(activity);//创建PopupWindow
		View view = LayoutInflater.from(activity).inflate(R.layout.select_choice, null);//打气筒
		popupWindow.setContentView(view);
		height=ScreenUtils.dp2px(300);
		popupWindow.setWidth(ScreenUtils.getScreenW());
		popupWindow.setHeight(height);
		
		popupWindow.setFocusable(true);//获取焦点
		popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());//背景
		popupWindow.setTouchable(true);// 设置PopupWindow可触摸
		
		// Zero means no animation, which leaves the platform default in place.
		if(menuAnimStyle != 0){
			popupWindow.setAnimationStyle(menuAnimStyle);//动画资源
		}
		
		popupWindow.showAsDropDown(anchorView);//显示在什么位置的下方
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 隐藏PopupWindow
	 */
	public boolean hide() {
		// Returns true only when a popup was showing. Clearing the reference makes a second hide
		// return false until show runs again.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			return true;
		} else {
			return false;
		}
	}

}
