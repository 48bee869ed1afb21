/*
 * Lists followed items from TabSymeviaAttentionInfo records, showing business name, product spec
 * and picture in each row. Each row's delete view passes its position and the item's FId to
 * MyFocusActivity.deleteData. That is why the adapter holds this activity type instead of a plain
 * Activity. Rows are reused through a Holder in the view tag.
 */
package com.symevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.activity.MyFocusActivity;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.util.Tool;

import java.util.List;

/**
 * The user's followed items. Each row's cancel button unfollows its item through the activity.
 */
public class MyFocusAdapter extends BaseAdapter {

	/**
	 * Typed as MyFocusActivity so that the delete click can call deleteData directly.
	 */
	private MyFocusActivity activity;

	private List<TabSymeviaAttentionInfo> list;

	public MyFocusAdapter(MyFocusActivity activity, List<TabSymeviaAttentionInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabSymeviaAttentionInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item_my_focus, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final, like position, so that the click listener built below captures this bind's
		// values.
		final TabSymeviaAttentionInfo item = getItem(position);
		holder.name.setText(item.getFBusiName());
		holder.desc.setText(item.getFProductSpec());
		// The picture path is made absolute by AppConfig, with default_channel as placeholder.
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFBusiPic()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		// Set on every bind, so a recycled row acts on the item now at this position.
		holder.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the row position and the record id are handed over; what happens to the
				// list is left to the activity.
				activity.deleteData(position, item.getFId());
			}
		});
		return convertView;
	}

	private class Holder {
		public ImageView image;
		public TextView name;
		public TextView desc;
		public TextView delete;
	}
}
