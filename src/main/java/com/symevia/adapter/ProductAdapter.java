/*
 * Binds product records to list rows showing name, spec, price and image, and lets each row's cart
 * icon add one unit of that product to the shopping cart. Rows are recycled through a Holder in
 * the view tag. The click listener is replaced on every bind, so it always refers to the item now
 * shown. The add-to-cart path checks stock and marketable status first, then builds a
 * TabMallCartItem and hands it to ShoppingCarTool. The name passed with it is the logged-in user's
 * name, or an empty string when there is no user.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductInfo;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.NumberButton;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ProductAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallProductInfo> list;

	public ProductAdapter(Activity activity, List<TabMallProductInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallProductInfo getItem(int position) {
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
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_product_info,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.shoppingCart = (ImageView) convertView
					.findViewById(R.id.shopping_cart);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final TabMallProductInfo item = getItem(position);
		holder.name.setText(item.getFName());
		holder.desc.setText(item.getFItemSpec());
		// The pattern prints exactly two decimals and at least one integer digit, so 5 becomes
		// 5.00 and 0.5 becomes 0.50; the result is prefixed with the ￥ sign.
		DecimalFormat df = new DecimalFormat("######0.00");
		holder.price.setText("￥" + df.format(item.getFPrice()));
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFImage()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);

		// The anonymous listener captures the final item, so a recycled row adds the product it
		// currently shows, not the one it showed before.
		holder.shoppingCart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Available stock is total minus allocated; zero or less shows a sold-out toast
				// and adds nothing.
				if (item.getFStock() - item.getFAllocatedStock() <= 0) {
					ToastUtils.showToastMust(activity, "商品售完了");
				} else if (!"2".equals(item.getFIsMarketable())) {
					ToastUtils.showToastMust(activity, "商品已经下架");
				} else {
					TabMallCartItem info = new TabMallCartItem();
					// Each add makes a new cart line with a random UUID id and quantity 1. The
					// product type is 0, and the FBaseId, FBaseName, FSignName, FIsMany and
					// FLimited values are copied from the product as they are.
					info.setFId(UUID.randomUUID().toString());
					info.setFCreateDate(new Date());
					info.setFProduct(item.getFId());
					info.setFQuantity(1);
					info.setFProductImage(item.getFImage());
					info.setFProductSpec(item.getFItemSpec());
					info.setFPrice(item.getFPrice());
					info.setFProductName(item.getFName());
					info.setFProductType(0);
					info.setFBaseId(item.getFBaseId());
					info.setFBaseName(item.getFBaseName());
					info.setFSignName(item.getFSignName());
					info.setFIsMany(item.getFIsMany());
					info.setFLimited(item.getFLimited());

					ShoppingCarTool tool = new ShoppingCarTool(activity);
					// Stays empty when AppMain holds no user info.
					String username = "";
					SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
					if (userInfo != null) {
						username = userInfo.getUserName();
					}
					tool.addCart(info, username);
				}
			}
		});
		return convertView;
	}

	private class Holder {
		public TextView name;
		public TextView desc;
		public TextView price;
		public ImageView shoppingCart;
		public NumberButton num;
		public ImageView image;

	}
}
