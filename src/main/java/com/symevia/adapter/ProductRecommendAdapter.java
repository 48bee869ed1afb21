/*
 * Binds recommended products to list_item_recommend cells: name, a two-decimal price after the
 * yuan sign, and the product picture. Cells are reused through a Holder in the view tag, and each
 * bind sets every view so that no value is left over from an earlier product.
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
import com.symevia.entity.TabMallProductRecommend;
import com.symevia.util.Tool;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Grid of products recommended on a detail screen: picture, name and price.
 */
public class ProductRecommendAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallProductRecommend> list;

	public ProductRecommendAdapter(Activity activity, List<TabMallProductRecommend> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallProductRecommend getItem(int position) {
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
					R.layout.list_item_recommend, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TabMallProductRecommend item = getItem(position);
		holder.name.setText(item.getFName());
		if (item.getFItemPrice() != null) {
			// The pattern keeps at least one integer digit and exactly two decimals: 12.5 gives
			// "￥12.50" and 0.3 gives "￥0.30".
			holder.price.setText("￥" + new DecimalFormat("######0.00").format(item.getFItemPrice()));
		} else {
			// A null price clears the text, so a recycled cell does not keep the previous
			// product's price.
			holder.price.setText("");
		}
		// Relative picture paths get the picture host, and default_channel is passed as
		// placeholder and fallback.
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFPicUrl()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		return convertView;
	}

	private class Holder {
		public ImageView image;
		public TextView name, price;
	}
}
