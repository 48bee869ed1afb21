/*
 * Lists the cart items of an order in list_item_product_order rows, with no click handling. Each
 * bind writes the name, the spec, "￥" plus the price, "x" plus the quantity, and the product
 * picture. AppConfig makes the picture's server path absolute, with default_channel as
 * placeholder. Rows are reused through a Holder stored in the view tag.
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
import com.symevia.entity.TabMallCartItem;
import com.symevia.util.Tool;

import java.util.List;

/**
 * Read-only lines of an order being placed or viewed: picture, name, spec, price and quantity.
 */
public class ProductOrderAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Not copied; the caller's list is read on each getCount and getView.
	 */
	private List<TabMallCartItem> list;

	public ProductOrderAdapter(Activity activity, List<TabMallCartItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallCartItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up once per inflated row; recycled rows reach them through the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item_product_order, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TabMallCartItem item = getItem(position);
		holder.name.setText(item.getFProductName());
		holder.desc.setText(item.getFProductSpec());
		// Values are joined as they are, with no rounding, so price 9.9 and quantity 3 show as
		// "￥9.9" and "x3".
		holder.price.setText("￥" + item.getFPrice());
		holder.num.setText("x" + item.getFQuantity());
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFProductImage()),
				holder.image, Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		return convertView;
	}

	private class Holder {
		public ImageView image;
		public TextView name, desc, price, num;
	}
}
