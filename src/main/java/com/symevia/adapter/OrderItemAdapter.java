/*
 * Binds order items to list_item_order_item rows: product picture, name, spec, a price after the
 * yuan sign and a quantity after an x. Rows are reused through a Holder in the view tag. The
 * review view is shown only when the host is MyUnPriseListActivity. Its click starts
 * PriseAddActivity with the product, order, item id and product type, and uses AtyConfig.PRISE_ADD
 * as request code.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.activity.MyUnPriseListActivity;
import com.symevia.activity.PriseAddActivity;
import com.symevia.config.AppConfig;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallOrderItem;
import com.symevia.util.Tool;

import java.util.List;

/**
 * Items of orders. In the list of items awaiting a review, each row's review button opens the
 * review screen for that item, for result 813.
 */
public class OrderItemAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallOrderItem> list;

	public OrderItemAdapter(Activity activity, List<TabMallOrderItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallOrderItem getItem(int position) {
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
					R.layout.list_item_order_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.prise = (TextView) convertView.findViewById(R.id.prise);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final so that the review click listener built below uses this row's item.
		final TabMallOrderItem item = getItem(position);
		holder.name.setText(item.getFProductName());
		holder.desc.setText(item.getFProductSpec());
		// Values are joined as they are; for example, 12.5 and 2 give "￥12.5" and "x2".
		holder.price.setText("￥" + item.getFPrice());
		holder.num.setText("x" + item.getFQuantity());
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFProductImage()),
				holder.image, Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		// Only the review list receives the review screen's result, so only there is the button
		// shown.
		if (activity instanceof MyUnPriseListActivity) {
			holder.prise.setVisibility(View.VISIBLE);
			holder.prise.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, PriseAddActivity.class);
					intent.putExtra("FProduct", item.getFProduct());
					intent.putExtra("FOrders", item.getFOrders());
					intent.putExtra("FItemId", item.getFId());
					intent.putExtra("FProductType", item.getFProductType());
					// Started from the host activity so that its onActivityResult receives the
					// PRISE_ADD request code.
					activity.startActivityForResult(intent, AtyConfig.PRISE_ADD);
				}
			});
		} else {
			// GONE also removes the button's space from the row.
			holder.prise.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class Holder {
		public ImageView image;
		public TextView name, desc, price, num, prise;
	}
}
