/*
 * Builds a full-screen vertical white page with a title bar on top. It then hands the same
 * container to a subclass, which adds its content below the title.
 */
package com.symevia.share.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

abstract public class BasePageLayout
{
	LinearLayout layout = null;
	Context context = null;
	
	@SuppressLint("ResourceAsColor")
	public BasePageLayout(Context c, boolean searchBar)
	{
		context = c; 
		layout = new LinearLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
																	ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
    LinearLayout title = TitleLayout.create(context, searchBar);
    layout.addView(title);
		
		// This runs inside the constructor, so a subclass's own fields are still unset here. Only
		// context and layout may be relied on.
		onCreateContent(layout);
	}
	
	public LinearLayout getLayout()
	{
		return layout;
	}
	
	/**
	 * @param content  new 出来的内容容器，是一个线性垂直布局。  子类应将相应的界面在这里加进去
	 */
	abstract protected void onCreateContent(LinearLayout content);
}
