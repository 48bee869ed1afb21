/*
 * Binds order entries to rows of list_item_order_info. Each row shows the order number, paid
 * amount, consignee, area, address, creation time, product picture, name, spec and quantity. The
 * order status decides what the action button says, whether the delete button shows, and what the
 * status label reads. Status 5 with a delivery number offers tracing, 1–3 offer paying and
 * cancelling, -1 shows an empty button, and 6 and 8 show refund labels. Click handlers re-check
 * the same status rules. Paying and cancelling reach MyOrderActivity's getOrderItems and
 * cancelOrder only when the host activity is a MyOrderActivity.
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

import cn.trinea.android.common.util.StringUtils;

import com.symevia.R;
import com.symevia.activity.MyOrderActivity;
import com.symevia.activity.WebViewActivity;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.util.DateUtil;
import com.symevia.util.Tool;

import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {
	private Activity activity;
	private List<TabMallOrderInfo> list;

	public OrderInfoAdapter(Activity activity, List<TabMallOrderInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallOrderInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Holder is built and tagged only for a newly inflated row; recycled rows read it back
		// from the tag.
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater factory = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory.inflate(R.layout.list_item_order_info, null);
			holder.orderNum = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.orderPrice = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.orderPerson = (TextView) convertView
					.findViewById(R.id.order_person);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.show = (TextView) convertView.findViewById(R.id.trace);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			
			holder.status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		final TabMallOrderInfo item = getItem(position);
		holder.orderNum.setText(item.getFOrderNo());
		// The paid amount is appended after the currency sign as its string form.
		holder.orderPrice.setText("￥" + item.getFAmountPaid());
		holder.address.setText(item.getFAddress());
		holder.area.setText(item.getFAreaName());
		holder.orderPerson.setText(item.getFConsignee());
		// Formatting is skipped when the creation date is null.
		if (item.getFCreateDate() != null) {
			holder.time.setText(DateUtil.formatNormal((item.getFCreateDate())));
		}
		// Example: status 5 with a blank delivery number matches none of the first three branches.
		// It falls to the last branch, which hides the button and delete, and the later status-5
		// block then shows the label. The first branch leaves the status label's visibility to
		// that later block.
		if (item.getFOrderStatus() == 5
				&& !StringUtils.isBlank(item.getFDeliveryNo())) {
			holder.show.setVisibility(View.VISIBLE);
			holder.show.setText("物流追踪");
			holder.delete.setVisibility(View.GONE);
		} else if (item.getFOrderStatus() == 1 || item.getFOrderStatus() == 2
				|| item.getFOrderStatus() == 3) {
			holder.show.setVisibility(View.VISIBLE);
			holder.show.setText("去付款");
			holder.status.setVisibility(View.GONE);
			holder.delete.setVisibility(View.VISIBLE);
		} else if (item.getFOrderStatus() == -1) {
			holder.show.setVisibility(View.VISIBLE);
			holder.show.setText("");
			holder.status.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		} else {
			holder.show.setVisibility(View.GONE);
			holder.status.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		}
		// This runs after the branches above and overrides their status visibility for 5, 6 and 8.
		// Express status 0–3 maps to a label. A null or other value leaves the label empty.
		if (item.getFOrderStatus() ==  5) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("");
		    // Every comparison checks for null first, because comparing the boxed express status
		    // with an int unboxes it and a null would throw.
		    if(item.getFExpressStatus()!=null && item.getFExpressStatus() == 0){
		        holder.status.setText("新建");
		    }else if(item.getFExpressStatus()!=null && item.getFExpressStatus() == 1){
		        holder.status.setText("待发货");
		    }else if(item.getFExpressStatus()!=null && item.getFExpressStatus() == 2){
		        holder.status.setText("已发货");
		    }
		    if(item.getFExpressStatus()!=null && item.getFExpressStatus() ==  3){
		        holder.status.setText("已签收");
		    }
		}
		if (item.getFOrderStatus() ==  6) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("退款中");
		}
		if (item.getFOrderStatus() ==  8) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已退款");
		}

		// Tapping re-evaluates the status at click time. For status 5 without a delivery number,
		// for -1, and for any other status, the tap does nothing.
		holder.show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getFOrderStatus() == 5
						&& !StringUtils.isBlank(item.getFDeliveryNo())) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					// This trace link sends the order's FId as FOrderId and passes no FId extra.
					intent.putExtra("url","http://int.vendor.example/interface/findOrderTrace?FOrderId="
									+ item.getFId());
					intent.putExtra("title", "物流追踪");
					activity.startActivity(intent);
				} else if (item.getFOrderStatus() == 1
						|| item.getFOrderStatus() == 2
						|| item.getFOrderStatus() == 3) {
					// The adapter accepts any Activity, so the cast is guarded. With another host,
					// tapping pay does nothing.
					if (activity instanceof MyOrderActivity) {
						MyOrderActivity myOrderActivity = (MyOrderActivity) activity;
						myOrderActivity.getOrderItems(item);
					}
				}
			}
		});
		
		holder.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling is allowed only for statuses 1–3, the same statuses for which the
				// delete button is made visible.
				if (item.getFOrderStatus() == 1
						|| item.getFOrderStatus() == 2
						|| item.getFOrderStatus() == 3) {
					if (activity instanceof MyOrderActivity) {
						MyOrderActivity myOrderActivity = (MyOrderActivity) activity;
						myOrderActivity.cancelOrder(item);
					}
				}
			}
		});

		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFProductImage()),
				holder.image, Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		holder.name.setText(item.getFName());
		holder.desc.setText(item.getFProductSpec());
		// Quantity is prefixed with an x; for example, 2 shows as x2.
		holder.num.setText("x" + item.getFQuantity());
		return convertView;
	}

	private class Holder {
		public TextView orderNum, orderPrice, orderPerson, area, address, show;
		public TextView name, num, desc, time, status,delete;
		public ImageView image;
	}
}
