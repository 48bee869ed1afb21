/*
 * Static helpers shared across screens, with no state of their own. They cover process detection,
 * Universal Image Loader options and display, regex input checks, Handler messaging, soft keyboard
 * control, parsing of "width:height" sizes and ';'-separated image lists, and login checks. Image
 * display always goes through the ImageLoader singleton, and login checks either read the user
 * from AppMain or take it as an argument. SendMessage is the path other classes use to signal a
 * Handler with a bare what code.
 */
package com.symevia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.activity.LoginActivity;
import com.symevia.entity.SysUserLogin;
import com.symevia.listener.ClickToLoginListener;
import com.symevia.view.LoginPopMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Tool {

	// 判断是否已经存在运行程序
	public static boolean getRunningProcess(Context contex) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) contex
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		appProcesses.size();
		int len = appProcesses.size();
		for (int j = 0; j < len; j++) {
			if ("com.symevia".equals(appProcesses.get(j).processName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 设置ImageServer图片配置
	 * 
	 * @param errorimg
	 *            ，用户产生错误时提供的图片ID
	 * @return
	 */
	public static DisplayImageOptions getOptions(int errorimg) {
		// Shows errorimg both for an empty URI and for a failed load, and clears the view before
		// each load. Images are cached in memory and on disk, scaled to exactly the view size, and
		// decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(errorimg).showImageOnFail(errorimg)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 设置ImageServer图片配置：使用实际的尺寸
	 * 
	 * @param errorimg
	 *            ，用户产生错误时提供的图片ID
	 * @return
	 */
	public static DisplayImageOptions getOptions(int errorimg, int RealSize) {
		// Same options as the one-argument version, except ImageScaleType.NONE keeps the image at
		// its decoded size instead of scaling it to the view.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(errorimg).showImageOnFail(errorimg)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 获取ImageLoader实例 ImageLoader可以表示为异步加载网络图片的loader管理器
	 * 
	 * @return
	 */
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * 显示网络图片
	 * 
	 * @param imageUri
	 * @param imageView
	 * @param options
	 */
	public static void showImage(String imageUri, ImageView imageView,
			DisplayImageOptions options) {
		getImageLoader().displayImage(imageUri, imageView, options);
	}

	/**
	 * Sets defaultImage as the view's background while loading. It resets the background to
	 * resource 0 on failure or completion, so the placeholder shows only during the load.
	 */
	public static void showBitmap(ImageLoader imageLoader, String imageUri,
			ImageView imageView, DisplayImageOptions options,
			final int defaultImage) {

		getImageLoader().displayImage(imageUri, imageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						view.setBackgroundResource(defaultImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (view != null)
							view.setBackgroundResource(0);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (view != null)
							view.setBackgroundResource(0);
					}
				});
	}

	/**
	 * Same background handling as the other overload, plus Handler codes: 1001 before the request
	 * and 1002 on failure or completion. A cancelled load sends no 1002, since onLoadingCancelled
	 * is not overridden.
	 */
	public static void showBitmap(ImageLoader imageLoader, String imageUri,
			ImageView imageView, DisplayImageOptions options,
			final int defaultImage, final Handler mHandler) {
		if (mHandler != null)
			Tool.SendMessage(mHandler, 1001);

		getImageLoader().displayImage(imageUri, imageView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						view.setBackgroundResource(defaultImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (view != null)
							view.setBackgroundResource(0);
						if (mHandler != null)
							Tool.SendMessage(mHandler, 1002);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (view != null)
							view.setBackgroundResource(0);
						if (mHandler != null)
							Tool.SendMessage(mHandler, 1002);
					}
				});
	}

	/**
	 * 判断号码是否为手机号，编译正则表达式
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNumber(String mobile) {
		// matches() needs the whole string to be 11 digits starting with 13, 14, 15 or 18. For
		// example, 13812345678 passes, while 17012345678 or a number with a +86 prefix fails. The
		// pattern is compiled again on every call.
		Pattern p = Pattern.compile("1(3|4|5|8)[0-9]{9}");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str) {
		// The * quantifier also accepts an empty string, so "" returns true, while "-1" or "1.5"
		// returns false.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断是否为英文字母
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isChar(char c) {
		// Only ASCII letters count; accented and other non-Latin letters return false.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/**
	 * 判断是否为Email
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmail(String value) {
		// The part before '@' needs at least two letters or digits, and each one after the first
		// may be preceded by a single '-', '|' or '.', so a one-character local part fails. The
		// domain is one or more labels with at most one hyphen each, ending in two or more
		// letters.
		Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); //增强邮箱的验证正则表达式
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * 发送消息
	 * 
	 * @param mHandler
	 * @param what
	 */
	public static void SendMessage(Handler mHandler, int what) {
		// Creates a fresh Message with only what set. Callers that may hold no handler check for
		// null first, as showBitmap does.
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	/**
	 * 在输入完成后隐藏输入法
	 * 
	 * @param context
	 */
	public static void hideSoftInput(Activity context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = context.getCurrentFocus();
		// Without a focused view there is no window token to pass, so the keyboard is left as it
		// is.
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void showSoftInput(Activity context, final View view) {
		final InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The request runs once, 200 ms later, on the Timer's own thread rather than the caller's.
		new Timer().schedule(new TimerTask() {
			public void run() {
				inputMgr.showSoftInput(view, 0);
			}
		}, 200);
	}
	
	/**
	 * 判断EditText获取的字符串中是否含有非法字符'
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static boolean isStringlegal(String str) throws PatternSyntaxException   { 
		// Returns true if the text holds an ASCII apostrophe or any of the four curly quote marks;
		// a null str throws NullPointerException.
		if(str.contains("'")|| str.contains("‘")|| str.contains("“")|| str.contains("’")|| str.contains("”")) 
			return true;
		return false;
	} 
	
	/**
	 * @Method: getScaleWidth
	 * @Description: 获取商品照片的尺寸宽度部分的数值
	 */
	public static int getScaleWidth(String str) {
		// Parses the part before the first ':' as the width: "750:420" gives 750, and blank or
		// non-numeric input gives 0.
		int i = 0;
		if(!StringUtils.isBlank(str))
			try {
				String array[] = str.split(":");
				i = Integer.parseInt(array[0]);
			} catch (NumberFormatException e) {
				return i;
			}
		return i;
	}
	
	/**
	 * @Method: getScaleHeight
	 * @Description: 获取商品照片的尺寸高度部分的数值
	 */
	public static int getScaleHeight(String str) {
		// Parses the part after the first ':' as the height: "750:420" gives 420. A blank string,
		// a string with no ':' such as "750" (the index error is caught), or a non-numeric part
		// gives 0.
		int i = 0;
		if(!StringUtils.isBlank(str))
			try {
				String array[] = str.split(":");
				i = Integer.parseInt(array[1]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				return i;
			}
		return i;
	}
	
	
	/**
	 * 截取图片url
	 */
	public static List<String> getImageString(String str) {
		// Splits on ';' and keeps the order, so "a.jpg;b.jpg" gives two entries. String.split
		// drops trailing empty strings, so "a.jpg;" gives one entry, while an empty middle segment
		// is kept as "". Blank input gives an empty list.
		List<String> list =  new ArrayList<String>();
		if(!StringUtils.isBlank(str)){
			String urls[] = str.split(";");
			if ((!StringUtils.isBlank(str)) && (urls.length != 0)) {
				int i = urls.length;
				for (int j = 0; j < i; j++) {
					list.add(urls[j]);
				}
			}
		}
		return list;
	}
	


	/**
	 * Returns the first ';'-separated entry, so "a.jpg;b.jpg" gives "a.jpg". Blank input, or input
	 * made only of ';' (which splits to nothing), gives "".
	 */
	public static String getImageStringSingle(String str) {
		List<String> list = new ArrayList<String>();
		if (!StringUtils.isBlank(str)) {
			String urls[] = str.split(";");
			if (!StringUtils.isBlank(str) && urls.length != 0) {
				int i = urls.length;
				for (int j = 0; j < i; j++) {
					list.add(urls[j]);
				}
				return list.size() > 0 ? list.get(0) : "";
			}
		}
		return "";
	}
	
	public static boolean isStringDataNull(CharSequence str) {
		// Treats null, "" and the text "null" as missing. String.equals is true only for another
		// String, so a StringBuilder holding "null" returns false.
		return (str == null) || ("".equals(str)) || ("null".equals(str));
	}
	
	
	/**
	 * 判断是否需要登录
	 *  true 需要登录
	 *  false 不需要登录
	 * @param activity
	 * @param mTabUserUserInfo
	 * @param mClickToLoginListener
	 * @return
	 */
	public static boolean isNeedLogin(Activity activity,
			SysUserLogin mTabUserUserInfo,
			ClickToLoginListener mClickToLoginListener) {
		// Creates a LoginPopMenu with the listener when the user is null, equals "", or has a
		// blank user name. It then returns true so the caller can stop its action.
		boolean flag = false;
		// 判断用户是否已经登录,没登录弹出登录窗口
		if (Tool.isTabUserUserInfoNull(mTabUserUserInfo)) {
			new LoginPopMenu(activity, mClickToLoginListener);
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 判断用户是否已经登录
	 * @param activity
	 * @return
	 */
	public static boolean isLogin(Activity activity){
		// Reads the user held by AppMain. When it is null, starts LoginActivity and returns false;
		// unlike isTabUserUserInfoNull, it does not check the user name.
		SysUserLogin sysUserLogin = AppMain.getmTabUserUserInfo();
		boolean flag = true;
		if(sysUserLogin == null){
			Intent i = new Intent(activity, LoginActivity.class);
			activity.startActivity(i);
			flag = false;
		}
		return flag;
	}
	
	public static boolean isTabUserUserInfoNull(SysUserLogin mTabUserUserInfo) {
		// The null check runs first, so getUserName is called only on a real object.
		return (isObjectDataNull(mTabUserUserInfo))
				|| (StringUtils.isBlank(mTabUserUserInfo.getUserName()));
	}

	public static boolean isObjectDataNull(Object checkData) {
		// "".equals(null) is false, so a null argument falls through to the null test without
		// throwing.
		return ("".equals(checkData)) || (checkData == null);
	}
	
	
	public static void SystemOut(Object data) {
	}
	
	/**
	 * Prints with a "name__" prefix. The Object and two-argument overloads have empty bodies, so
	 * only a call whose argument is typed as String prints anything.
	 */
	public static void SystemOut(String data) {
		System.out.println("name__" + data);
	}
	
	public static void SystemTwoOut(String name, String data) {
	}
}
