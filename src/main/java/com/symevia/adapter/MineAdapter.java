/*
 * Fills the personal-centre grid from a list of maps, one cell per map, with the cell's icon
 * drawable and title text. Inflated cells are reused through a Holder stored in the view tag, so
 * each bind only looks up the map and sets the two views.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of the personal centre. Each map holds a "title" String and an "icon" Drawable.
 */
public class MineAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Values are typed Object, so each bind casts "icon" to Drawable and "title" to String; a
	 * value of another type fails at that cast.
	 */
	private List<Map<String, Object>> list;

	public MineAdapter(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are found once per inflated cell and reached through the tag afterwards.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_setting_tab, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, Object> map = getItem(position);
		holder.icon.setImageDrawable((Drawable) map.get("icon"));
		holder.name.setText((String) map.get("title"));
		return convertView;
	}

	private class Holder {
		public ImageView icon;
		public TextView name;
	}
}
