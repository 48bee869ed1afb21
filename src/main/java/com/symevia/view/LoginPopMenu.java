/*
 * Shows a full-screen popup that asks the user to log in or register, and passes the choice to a
 * ClickToLoginListener. The constructor inflates the layout, wires up its buttons and shows the
 * popup over the activity's decor view at once. Each click, whether on a button or on the popup's
 * root view, ends in dismiss.
 */
package com.symevia.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.symevia.R;
import com.symevia.listener.ClickToLoginListener;

public class LoginPopMenu implements OnClickListener {

	private PopupWindow popupWindow;
	private int width;
	private View view;
	private Activity activity;
	
	ClickToLoginListener click;
	
	public LoginPopMenu(Activity context,ClickToLoginListener click) {
		this.activity=context;
		this.click=click;
		
		view = LayoutInflater.from(context).inflate(R.layout.login_popup_window, null);
		
		popupWindow = new PopupWindow(view,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		view.findViewById(R.id.need_login).setOnClickListener(this);
		view.findViewById(R.id.need_register).setOnClickListener(this);
		view.findViewById(R.id.close_btn).setOnClickListener(this);
		
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LoginPopMenu.this.dismiss();
			}
		});
		showAsDropUp(context.getWindow().getDecorView());
	}
	
	public void showAsDropUp(View parent) {
		// The x offset centres a popup of the given width on the parent, so a parent of 1080 and a
		// width of 0 give 540. The y offset of minus the parent's height lifts the popup back up
		// to the parent's top.
		popupWindow.showAsDropDown(parent, (parent.getMeasuredWidth() - width) / 2,(-parent.getHeight()));
		// Focus and outside touch are set after showing, so update() is needed to apply them.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
	}
	
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, (parent.getMeasuredWidth()-width) / 2,(-parent.getHeight()/2));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.need_login:
			click.toLogin();
			break;
		case R.id.need_register:
			click.toRegister();
			break;
		// close_btn lands here and only dismisses.
		default:
			break;
		}
		dismiss();
	}

}
