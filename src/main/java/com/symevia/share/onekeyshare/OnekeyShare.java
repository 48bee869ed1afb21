/*
 * Collects share content through setters into one ShareSDK ShareParams object. show then offers
 * WeChat, QQ and Sina Weibo in a dialog and shares that same object to the chosen platform. The
 * setters must run before the user picks, since the params are read at share time. The customize
 * callback, if set, can alter them per platform just before sending.
 */
package com.symevia.share.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.symevia.R;

/**
 * 快捷分享：收集分享内容，选择平台后分享
 */
public class OnekeyShare {

	/**
	 * Parallel to LABELS: the dialog row at index which maps to the platform at the same index, so
	 * both arrays must keep the same order and length.
	 */
	private static final String[] PLATFORMS = { Wechat.NAME, QQ.NAME, SinaWeibo.NAME };
	private static final int[] LABELS = { R.string.wechat, R.string.qq, R.string.sinaweibo };

	/**
	 * One params object serves this instance's whole life, so changes made by the customize
	 * callback stay in it for later shares from the same instance.
	 */
	private Platform.ShareParams shareParams = new Platform.ShareParams();
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	/** Sharing here always shows the platform list. */
	public void setSilent(boolean silent) {
	}

	/** The platform list is always a dialog here. */
	public void setDialogMode() {
	}

	/** No notification of the share's progress is posted here. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		shareParams.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		shareParams.setText(text);
	}

	public void setImagePath(String imagePath) {
		shareParams.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		shareParams.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		shareParams.setUrl(url);
	}

	public void setSite(String site) {
		shareParams.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParams.setSiteUrl(siteUrl);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Lets the user pick a platform from a list and shares the content there.
	 */
	public void show(final Context context) {
		// String resources are resolved with the caller's context each time show runs.
		String[] labels = new String[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			labels[i] = context.getString(LABELS[i]);
		}
		// Cancel has no listener, so it only closes the dialog and nothing is shared.
		new AlertDialog.Builder(context).setTitle(R.string.share_to)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row index, e.g. 1 selects QQ.NAME.
						share(context, PLATFORMS[which]);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void share(Context context, String name) {
		Platform platform = ShareSDK.getPlatform(context, name);
		// Runs after the platform is known and before sending, so per-platform changes to
		// shareParams take effect.
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, shareParams);
		}
		// Set on every share, so the chosen platform reports back to the caller's listener; a null
		// listener is passed through as is.
		platform.setPlatformActionListener(callback);
		platform.share(shareParams);
	}
}
