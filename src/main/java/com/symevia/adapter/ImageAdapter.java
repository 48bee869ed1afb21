/*
 * Shows one picture per map in a list or grid, reusing rows through a Holder kept in the view tag.
 * Each bind reads the map's "picUrl" and turns it into a full address with
 * AppConfig.getFinalPicUrl. It then loads the picture with default_null as placeholder and
 * fallback.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.Tool;

import java.util.List;
import java.util.Map;

/**
 * Pictures of a detail screen. Each map holds the server-relative "picUrl" of one picture.
 */
public class ImageAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Raw maps; each picUrl value is cast to String when it is bound.
	 */
	private List<Map> list;

	public ImageAdapter(Activity activity, List<Map> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item_image_center_crop, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An absolute http or https address passes through unchanged, while a relative one gets
		// the picture host prepended.
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalPicUrl((String) getItem(position).get("picUrl")),
				holder.image, Tool.getOptions(R.drawable.default_null),
				R.drawable.default_null);
		return convertView;
	}

	private class Holder {
		public ImageView image;
	}
}
