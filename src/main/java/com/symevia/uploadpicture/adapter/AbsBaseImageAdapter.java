/*
 * Adds an image-loading helper to the list adapter, for subclasses whose rows show pictures.
 */
package com.symevia.uploadpicture.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.symevia.uploadpicture.utils.ImageUtils;

import java.util.List;

public abstract class AbsBaseImageAdapter<T> extends AbsBaseAdapter<T> {

	public AbsBaseImageAdapter(Context context) {
		super(context);
	}

	public AbsBaseImageAdapter(Context context, List<T> list) {
		super(context, list);
	}
	
	/**
	 * Forwards to ImageUtils with the adapter's context, passing both fallback resource ids
	 * through unchanged.
	 */
	protected void displayImage(ImageView iv, String url, int defResource,
			int errorResource) {
		ImageUtils.displayImage(mContext, url, iv, defResource, errorResource);
	}
}
