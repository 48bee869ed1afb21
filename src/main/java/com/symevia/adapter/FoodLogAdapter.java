/*
 * Binds a list of food records to listitem_foodlog rows, one row per list element, and reuses
 * inflated rows through a Holder kept in the view tag. Each bind writes the text, the formatted
 * time (blank when it is null) and the picture. AppConfig turns the picture's server path into a
 * full address, with default_channel as placeholder.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabSymeviaFoodRecords;
import com.symevia.util.DateUtil;
import com.symevia.util.Tool;

import java.util.List;

/**
 * One member's food records: the text, its date and the record's picture.
 */
public class FoodLogAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Held, not copied; changes to it show up the next time the view asks for rows.
	 */
	private List<TabSymeviaFoodRecords> list;

	public FoodLogAdapter(Activity activity, List<TabSymeviaFoodRecords> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabSymeviaFoodRecords getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views are looked up once; recycled rows take them from the
		// tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.listitem_foodlog, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TabSymeviaFoodRecords item = getItem(position);
		holder.content.setText(item.getFCentent());
		// A null time shows as empty text instead of reaching DateUtil.
		holder.time.setText(item.getFTime() == null ? "" : DateUtil.formatNormal(item.getFTime()));
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFPicUrl()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		return convertView;
	}

	private class Holder {
		public TextView content, time;
		public ImageView image;
	}
}
