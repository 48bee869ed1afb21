/*
 * Builds square grid cells from maps that hold a "title" string and a "picUrl" string. Each cell
 * is sized from the screen width so that `column` cells fill the width minus the padding. The icon
 * inside is a centered square three quarters the size of the cell, cropped to fill, and its
 * picture loads through Tool.showBitmap.
 */
package com.symevia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.ScreenUtils;
import com.symevia.util.Tool;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TextImageGridAdapter extends BaseAdapter {

	private Activity activity;

	private List<Map> list;
	/**
	 * Must be non-zero, since the size calculations in getView divide by it.
	 */
	private int column;
	/**
	 * Pixels taken off the screen width before the width is divided among the columns; 0 when the
	 * three-argument constructor is used.
	 */
	private int padding;

	public TextImageGridAdapter(Activity activity, List<Map> list, int column,
			int padding) {
		this.activity = activity;
		this.list = list;
		this.column = column;
		this.padding = padding;
	}

	public TextImageGridAdapter(Activity activity, List<Map> list, int column) {
		this.activity = activity;
		this.list = list;
		this.column = column;
		this.padding = 0;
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
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.home_fun_grid_item, null);
			convertView.setBackground(activity.getResources().getDrawable(
					R.drawable.selector_grid_white));
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.tip_iv = (ImageView) convertView.findViewById(R.id.tip_iv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Cell side = (screen width - padding) / column, using integer division. For example, a
		// width of 1080 with padding 40 and 4 columns gives 1040 / 4 = 260.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				(ScreenUtils.getScreenW() - padding) / column,
				(ScreenUtils.getScreenW() - padding) / column);
		convertView.setLayoutParams(layoutParams);

		// Icon side = (width - padding) * 3 / (column * 4). Multiplying before dividing loses less
		// to integer truncation: 1040 * 3 / 16 = 195, three quarters of a 260 cell.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((ScreenUtils
				.getScreenW() - padding) * 3 / (column * 4),
				(ScreenUtils.getScreenW() - padding) * 3 / (column * 4));
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.icon.setLayoutParams(layoutParams2);
		holder.icon.setAdjustViewBounds(true);
		Map map = list.get(position);
		// Both map values are cast to String, so a non-string value under "title" or "picUrl"
		// throws ClassCastException.
		String name = (String) map.get("title");
		holder.name.setText(name);

		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl((String) map.get("picUrl")),
				holder.icon, Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		return convertView;
	}

	private class Holder {
		private ImageView icon;
		private ImageView tip_iv;
		private TextView name;
	}
}
