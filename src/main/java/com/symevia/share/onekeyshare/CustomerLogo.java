package com.symevia.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义图标，显示在分享菜单上面
 */
public class CustomerLogo {
	/**
	 * 自定义图标
	 */
	public Bitmap logo;
	/**
	 * 自定义图标文字
	 */
    public String label;
    /**
     * 文字点击事件
     */
    public View.OnClickListener listener;
}
