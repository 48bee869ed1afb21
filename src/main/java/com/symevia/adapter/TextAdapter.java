package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symevia.R;

import java.util.List;
import java.util.Map;

/**
 * Left-hand menu of the category screens. Each map holds a "title" and a "selected" flag of
 * "true" or "false"; the selected row is drawn highlighted.
 */
public class TextAdapter extends BaseAdapter {

	private Activity activity;

	private List<Map> list;

	public TextAdapter(Activity activity, List<Map> list) {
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
					R.layout.list_item_text, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map map = getItem(position);
		holder.text.setText((String) map.get("title"));
		// Both states are set every time, because a recycled row may last have shown the other.
		if ("true".equals(map.get("selected"))) {
			convertView.setBackgroundResource(R.color.white);
			holder.text.setTextColor(activity.getResources().getColor(R.color.green_text));
		} else {
			convertView.setBackgroundResource(R.color.color_eeeeee);
			holder.text.setTextColor(activity.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	private class Holder {
		public TextView text;
	}
}
