/*
 * Shows point-change records in list_item_point_follow rows: explanation, formatted creation date
 * and a signed point count. Rows are reused through a Holder in the view tag. A null date or a
 * null point shows as empty text.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.entity.TabMallPointFollow;
import com.symevia.util.DateUtil;

import java.util.List;

/**
 * A member's point changes: explanation, date and the signed number of points.
 */
public class PointFollowAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallPointFollow> list;

	public PointFollowAdapter(Activity activity, List<TabMallPointFollow> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallPointFollow getItem(int position) {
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
					R.layout.list_item_point_follow, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.point = (TextView) convertView.findViewById(R.id.point);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TabMallPointFollow item = getItem(position);
		holder.content.setText(item.getFExplain());
		// A null date is checked here, so DateUtil is never given null.
		holder.time.setText(item.getFCreateDate() == null ? "" : DateUtil.formatNormal(item.getFCreateDate()));
		// A gain shows with a plus sign; a loss already carries its minus.
		Integer point = item.getFPoint();
		// Example: 5 becomes "+5" and -3 stays "-3". 0 shows as "0" with no sign, because only
		// positive values get the plus.
		holder.point.setText(point == null ? "" : (point > 0 ? "+" + point : "" + point));
		return convertView;
	}

	private class Holder {
		public TextView content, time, point;
	}
}
