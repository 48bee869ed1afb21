/*
 * Binds recharge records to list_item_point_follow rows: the recharge type name, the formatted
 * recharge time and the amount with a leading plus. Rows are reused through a Holder stored in the
 * view tag.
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
import com.symevia.entity.TabMallRechargeInfo;
import com.symevia.util.DateUtil;

import java.util.List;

/**
 * A member's recharges, in the rows of the point list (the two screens share one layout): the
 * recharge method, its time and the amount.
 */
public class RechargeAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallRechargeInfo> list;

	public RechargeAdapter(Activity activity, List<TabMallRechargeInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallRechargeInfo getItem(int position) {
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
		TabMallRechargeInfo item = getItem(position);
		holder.content.setText(item.getFRechargetypeName());
		// A null time is checked here, so DateUtil is never given null.
		holder.time.setText(item.getFRechargeTime() == null ? "" : DateUtil.formatNormal(item.getFRechargeTime()));
		// Unlike the point list, the plus is added without looking at the sign, so 50 shows as
		// "+50"; a null amount leaves the text empty.
		holder.point.setText(item.getFRechargeMoney() == null ? "" : "+" + item.getFRechargeMoney());
		return convertView;
	}

	private class Holder {
		public TextView content, time, point;
	}
}
