/*
 * Binds a list of package subscriptions to rows of list_item_my_package. Each row shows the name,
 * explanation, creation date, delivery way, area, address, phone, delivered/total count,
 * consignee, next shipping time and a picture. An arrow button expands a row's bottom panel and
 * collapses the others; this works through each item's showBottom flag and a redraw with
 * notifyDataSetChanged. The trace, address-change and date-change actions hand the tapped item to
 * the owning MyPackageListActivity or open another activity. In both activity hand-offs,
 * setEditPackage is called before startActivityForResult and before updateDate.
 */
package com.symevia.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.activity.AddressListActivity;
import com.symevia.activity.MyPackageListActivity;
import com.symevia.activity.WebViewActivity;
import com.symevia.config.AppConfig;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallMyPackage;
import com.symevia.util.Tool;

import java.util.Calendar;
import java.util.List;

import org.apache.http.impl.cookie.DateUtils;

public class MyPackageAdapter extends BaseAdapter {
	private MyPackageListActivity activity;
	private List<TabMallMyPackage> list;
	/**
	 * Shared Calendar, starting at the current time. Every bind seeds its date picker from it, and
	 * each onDateSet writes the chosen day back into it. As a result, pickers built after a
	 * selection open on that selected day.
	 */
	private Calendar c;
	/**
	 * Epoch milliseconds 24 hours after the adapter was constructed, computed once. For example,
	 * if it was built at 10:00 on day D, no picker allows a day earlier than D+1.
	 */
	private long time;

	public MyPackageAdapter(MyPackageListActivity activity,
			List<TabMallMyPackage> list) {
		this.activity = activity;
		this.list = list;
		c = Calendar.getInstance();
		Calendar cc = Calendar.getInstance();
		cc.add(Calendar.HOUR_OF_DAY, 24);
		time = cc.getTimeInMillis();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallMyPackage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater factory = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory.inflate(R.layout.list_item_my_package, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.person = (TextView) convertView.findViewById(R.id.person);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.show_trace = (TextView) convertView
					.findViewById(R.id.show_trace);
			holder.address_change = (TextView) convertView
					.findViewById(R.id.address_change);
			holder.bottom = (RelativeLayout) convertView
					.findViewById(R.id.bottom);
			holder.op = (ImageButton) convertView
					.findViewById(R.id.ibtn_file_operate);
			holder.datePick = (TextView) convertView
					.findViewById(R.id.time_change);
			holder.nexttime = (TextView) convertView
					.findViewById(R.id.nexttime);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		final TabMallMyPackage item = getItem(position);
		holder.name.setText(item.getFPackageName());
		// Concatenating with an empty string turns the value into a String before setText.
		holder.desc.setText(item.getFPackageExplain() + "");
		holder.area.setText(item.getFAreaName());
		holder.date.setText(DateUtils
				.formatDate(item.getFCreateTime(), "yyyy-MM-dd"));
		holder.type.setText(item.getFDistWay());
		holder.address.setText(item.getFAddress());
		holder.phone.setText(item.getFPhone());
		// Shows delivered over total; for example, 3 deliveries done of 10 displays as 3/10.
		holder.pay.setText(item.getFDistFreqHad() + "/" + item.getFDistNum());
		holder.person.setText(item.getFConsignee() + "");
		holder.nexttime.setText(item.getFShippingTime());
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFPicUrl()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		holder.op.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles this row's panel. Opening it clears the flag on every other item whose
				// FId differs, so at most one distinct FId stays open. notifyDataSetChanged then
				// makes getView reapply the visibility block below to all rows.
				if (item.isShowBottom()) {
					item.setShowBottom(false);
				} else {
					item.setShowBottom(true);
					for (int i = 0; i < list.size(); i++) {
						TabMallMyPackage f = list.get(i);
						if (!item.getFId().equals(f.getFId())) {
							f.setShowBottom(false);
						}
					}
				}
				MyPackageAdapter.this.notifyDataSetChanged();
			}
		});
		holder.show_trace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("FId", item.getFId());
				// The trace page gets the order id and this package's FId as query parameters; FId
				// is also passed as its own extra.
				intent.putExtra("url", "http://int.vendor.example/interface/findOrderTrace?FOrderId="
						+ item.getFOrderId() + "&FBussId=" + item.getFId());
				intent.putExtra("title", "物流追踪");
				activity.startActivity(intent);
			}
		});
		// Visibility and arrow icon are set on every bind because a recycled row keeps the
		// previous item's state.
		if (item.isShowBottom()) {
			holder.bottom.setVisibility(View.VISIBLE);
			holder.op.setBackgroundResource(R.drawable.arrow_up1);
		} else {
			holder.bottom.setVisibility(View.GONE);
			holder.op.setBackgroundResource(R.drawable.arrow_down1);
		}

		holder.address_change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressListActivity.class);
				// The item is handed to the activity before the address picker starts, so it is
				// set there before the ADDRESS_SELECT result arrives.
				activity.setEditPackage(item);
				activity.startActivityForResult(intent, AtyConfig.ADDRESS_SELECT);
			}
		});

		// DatePicker supplies a 0-based month, which matches Calendar.MONTH, so it is stored
		// unchanged. For example, picking March 5 sets month 2 and formats as yyyy-03-05. The item
		// is set on the activity before updateDate receives the string.
		OnDateSetListener listener1 = new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String date = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd");
				activity.setEditPackage(item);
				activity.updateDate(date);
			}
		};
		// A new dialog is built per bind, opening on the shared calendar's day. Its minimum is
		// limited to the fixed time computed in the constructor.
		final DatePickerDialog dialog = new DatePickerDialog(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, listener1,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		datePicker.setMinDate(time);

		holder.datePick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		return convertView;
	}

	private class Holder {
		public TextView name, date, type, desc, address, area, pay, phone,
				person, show_trace, address_change, datePick,nexttime;
		public ImageView image;
		public ImageButton op;
		public RelativeLayout bottom;
	}
}
