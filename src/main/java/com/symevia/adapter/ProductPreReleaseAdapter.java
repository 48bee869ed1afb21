/*
 * Binds pre-release product records to list rows in the same way as ProductAdapter, adding a
 * status text from getTimeStr. The cart icon adds one unit only when three checks pass: stock
 * remains, the marketable status is "2", and the status text is neither the early-bird-ended label
 * nor the sold-out label. The cart line it builds has product type 3 and copies fewer product
 * fields than ProductAdapter does.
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
import com.symevia.entity.TabMallProductPrerelease;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.NumberButton;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ProductPreReleaseAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabMallProductPrerelease> list;

	public ProductPreReleaseAdapter(Activity activity, List<TabMallProductPrerelease> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallProductPrerelease getItem(int position) {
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
			convertView = inflater.inflate(R.layout.list_item_pre_release,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.shoppingCart = (ImageView) convertView
					.findViewById(R.id.shopping_cart);
			holder.timeStr = (TextView) convertView.findViewById(R.id.timeStr);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final TabMallProductPrerelease item = getItem(position);
		holder.name.setText(item.getFName());
		holder.desc.setText(item.getFItemSpec());
		// Always two decimals with at least one integer digit: 12 is shown as ￥12.00.
		DecimalFormat df = new DecimalFormat("######0.00");
		holder.price.setText("￥" + df.format(item.getFPrice()));
		// Shown as given. The click handler below compares this same text with fixed labels, so
		// timeStr also decides whether adding is allowed.
		holder.timeStr.setText(item.getTimeStr());
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFImage()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);

		// Replaced on every bind so that a recycled row acts on the item it now shows.
		holder.shoppingCart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Total stock minus allocated stock; zero or less is treated as sold out.
				if (item.getFStock() - item.getFAllocatedStock() <= 0) {
					ToastUtils.showToastMust(activity, "商品售完了");
				} else if (!"2".equals(item.getFIsMarketable())) {
					ToastUtils.showToastMust(activity, "商品已经下架");
				} else if(item.getTimeStr().equals("抢鲜已经结束") || item.getTimeStr().equals("已经售完")) {
					ToastUtils.showToastMust(activity, "抢鲜已经结束");
				}else {
					// A new line with a random UUID id, quantity 1 and type 3. Only the id, image,
					// spec, price and name are copied from the item.
					TabMallCartItem info = new TabMallCartItem();
					info.setFId(UUID.randomUUID().toString());
					info.setFCreateDate(new Date());
					info.setFProduct(item.getFId());
					info.setFQuantity(1);
					info.setFProductImage(item.getFImage());
					info.setFProductSpec(item.getFItemSpec());
					info.setFPrice(item.getFPrice());
					info.setFProductName(item.getFName());
					info.setFProductType(3);

					ShoppingCarTool tool = new ShoppingCarTool(activity);
					// Stays empty when AppMain holds no logged-in user.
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
		public TextView timeStr;
		public NumberButton num;
		public ImageView image;

	}
}
