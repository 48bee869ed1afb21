package com.symevia.uploadpicture.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class BitmapUtils {

	/**
	 * The media store's small thumbnail of the picture with the given media id, or null.
	 */
	public static Bitmap getThumbnail(Context context, long id) {
		return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
				MediaStore.Images.Thumbnails.MINI_KIND, null);
	}
}
