package com.symevia.uploadpicture.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

	/**
	 * Shows url in iv through the image loader, with defResource while loading and errorResource
	 * for an empty url or a failed load.
	 */
	public static void displayImage(Context context, String url, ImageView iv, int defResource,
			int errorResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defResource).showImageForEmptyUri(errorResource)
				.showImageOnFail(errorResource).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(url, iv, options);
	}
}
