package com.symevia.view.pinterestlike.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载并缩小到约imageSize大小，回到主线程设置到ImageView上；下载期间显示loadingImage。
 * 下载过的图片缓存在内存中。
 */
public class ImageFetcher {

	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

	private final int mImageSize;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个ImageView最后要求显示的地址（只在主线程读写） */
	private final Map<ImageView, String> mRequested = new WeakHashMap<ImageView, String>();
	private int mLoadingImage;
	private volatile boolean mExitTasksEarly;

	public ImageFetcher(Context context, int imageSize) {
		mImageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void loadImage(Object data, final ImageView imageView) {
		final String url = String.valueOf(data);
		mRequested.put(imageView, url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(mLoadingImage);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (mExitTasksEarly) {
					return;
				}
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCache.put(url, bitmap);
						if (url.equals(mRequested.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] bytes = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= mImageSize && options.outHeight / (sample * 2) >= mImageSize) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
