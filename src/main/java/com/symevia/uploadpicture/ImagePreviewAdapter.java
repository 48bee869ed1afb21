package com.symevia.uploadpicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symevia.R;
import com.symevia.uploadpicture.adapter.AbsBaseImageAdapter;

import java.util.List;

/**
 * One page per local picture for the preview's ViewFlow.
 */
public class ImagePreviewAdapter extends AbsBaseImageAdapter<FileInfo> {

	public ImagePreviewAdapter(Context context, List<FileInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_image_preview, null);
			imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// uploadPath is always set on a picture chosen for upload (the preview deletes by it), while
		// path is empty for a camera picture.
		displayImage(imageView, "file://" + getItem(position).uploadPath, R.drawable.default_null, R.drawable.default_null);
		return convertView;
	}
}
