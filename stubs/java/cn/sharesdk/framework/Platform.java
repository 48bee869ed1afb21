/*
 * Stand-in for ShareSDK's Platform (not served by Maven Central). Sign-in and sharing are not
 * rebuilt: showUser authorises at once as this platform's one user (id and name derived from the
 * platform name, a fresh token valid two hours), stores it in getDb() and calls the listener's
 * onComplete; share calls onComplete. Both answer later on the main thread, as a posted message.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE));
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** single sign-on through the platform's own app: nothing to choose here */
	public void SSOSetting(boolean disabled) {
	}

	/** account null: the user who authorises now */
	public void showUser(String account) {
		String userId = name.toLowerCase() + "-user-1";
		String userName = name + " user";
		db.save(userId, userName, UUID.randomUUID().toString(), System.currentTimeMillis() + 7200 * 1000L);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", userId);
		res.put("nickname", userName);
		complete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, action, res);
			}
		});
	}

	/** what a share would carry; sharing is not rebuilt, so nothing reads it */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setText(String text) {
		}

		/** 4: a web page */
		public void setShareType(int shareType) {
		}

		public void setUrl(String url) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setImageData(Bitmap imageData) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String siteUrl) {
		}
	}
}
