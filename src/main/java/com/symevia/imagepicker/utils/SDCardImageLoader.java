package com.symevia.imagepicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files off the main thread, scaled down to a fraction of the screen.
 */
public class SDCardImageLoader {

	private int screenW, screenH;
	/** Shared by every loader, since a grid builds a new loader each time its adapter is rebuilt. */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);
	private Handler handler = new Handler(Looper.getMainLooper());

	public SDCardImageLoader(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
	}

	/**
	 * Decodes filePath to at most 1/smallRate of the screen's width and height and shows it in
	 * imageView, unless the view's tag has meanwhile been set to another path (a recycled cell).
	 */
	public void loadImage(final int smallRate, final String filePath, final ImageView imageView) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				// The largest power of two that keeps the picture at least as big as the target.
				int reqW = Math.max(1, screenW / smallRate);
				int reqH = Math.max(1, screenH / smallRate);
				int sample = 1;
				while (options.outWidth / (sample * 2) >= reqW
						&& options.outHeight / (sample * 2) >= reqH) {
					sample *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sample;
				final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (filePath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
