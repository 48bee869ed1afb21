/*
 * Shows each FileInfo as a grid cell holding its local image, plus an overlay that marks selected
 * files.
 */
package com.symevia.uploadpicture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symevia.R;
import com.symevia.uploadpicture.FileInfo;

import java.util.List;

public class PhotoWallAdapter extends AbsBaseImageAdapter<FileInfo>{

	public PhotoWallAdapter(Context context, List<FileInfo> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		Holder holder;
		
		// A new cell is inflated only when there is no recycled view. The Holder stored as its tag
		// saves repeated findViewById calls when the view is reused.
		if(convertView == null) {
			holder = new Holder();
			v = mInflater.inflate(R.layout.griditem_picture_wall, null);
			holder.imageView = (ImageView) v.findViewById(R.id.image);
			holder.layerView = v.findViewById(R.id.layer);
			
			v.setTag(holder);
		} else {
			holder = (Holder) (v = convertView).getTag();
		}
		FileInfo fileInfo = getItem(position);
		displayImage(holder.imageView, "file://" + fileInfo.path, R.drawable.default_null, R.drawable.default_null);
		
		holder.layerView.setVisibility(fileInfo.isSelected ? View.VISIBLE : View.GONE);
		return v;
	}
	
	private class Holder {
		public ImageView imageView;
		public View layerView;
	}
}
