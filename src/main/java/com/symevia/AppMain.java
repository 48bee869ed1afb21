/*
 * Sets up process-wide state when the application starts: the file and cache directories in
 * DirUtils, the default image loader configuration, and the logged-in user read back from
 * preferences. Other screens then read and replace that user through the static getter and setter.
 */
package com.symevia;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.DirUtils;
import com.symevia.util.PreferenceUtils;

/**
 * 应用入口：恢复登录用户，初始化图片加载和全局目录
 */
public class AppMain extends Application {

	/** 当前登录用户，未登录为null */
	private static SysUserLogin mTabUserUserInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		DirUtils.appFileDir = getFilesDir();
		DirUtils.cacheFileDir = getCacheDir();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mTabUserUserInfo = new PreferenceUtils(this).getTabUserUserInfo();
	}

	public static SysUserLogin getmTabUserUserInfo() {
		return mTabUserUserInfo;
	}

	public static void setmTabUserUserInfo(SysUserLogin mTabUserUserInfo) {
		AppMain.mTabUserUserInfo = mTabUserUserInfo;
	}
}
