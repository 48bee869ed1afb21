/*
 * Binds product review records to list rows. Each row shows the reviewer, review date, text, star
 * score, up to three attached pictures and an optional reply block. Rows are recycled through a
 * Holder stored in the view tag, so every view whose visibility depends on the item is set to
 * VISIBLE or GONE in each branch, so no state is left over from the previous item. Pictures load
 * through Tool.showBitmap with a default placeholder drawable.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabBbsUserAccessory;
import com.symevia.entity.TabMallReviewInfo;
import com.symevia.util.DateUtil;
import com.symevia.util.Tool;

import java.util.List;

public class PriseAdapter extends BaseAdapter {

	private Activity activity;

	/**
	 * Backing data held by reference; getCount and getItem read it directly, so after the caller
	 * changes it, notifyDataSetChanged must be called on this adapter.
	 */
	private List<TabMallReviewInfo> list;

	public PriseAdapter(Activity activity, List<TabMallReviewInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabMallReviewInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means there is no row to reuse: inflate one and cache its child views
		// in a Holder, so later binds of the same row skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.list_item_prise_info, null);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.imageContainer = (LinearLayout) convertView
					.findViewById(R.id.image_container);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.star = (RatingBar) convertView.findViewById(R.id.prise_star);
			holder.bottom = (RelativeLayout) convertView
					.findViewById(R.id.bottom);
			holder.answername = (TextView) convertView
					.findViewById(R.id.answername);
			holder.answertime = (TextView) convertView
					.findViewById(R.id.answertime);
			holder.answercontent = (TextView) convertView
					.findViewById(R.id.answercontent);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final TabMallReviewInfo item = getItem(position);
		// When the member string passes the mobile-number check, the middle is masked: an
		// 11-character value 12345678901 becomes 123****8901 (the first three characters, four
		// stars, then everything from index 7).
		if(Tool.isMobileNumber(item.getFMember())){
			String str = item.getFMember();
			String member = str.substring(0, 3)+"****"+str.substring(7);
			holder.username.setText(member);
		}else{
			holder.username.setText(item.getFMember());
		}
		
		// Reset on every bind because the reply branch below may have hidden the time on this
		// recycled row.
		holder.time.setVisibility(View.VISIBLE);
		if (item.getFCreateDate() != null) {
			holder.time.setText(DateUtil.formatNormal(item
					.getFCreateDate()));
		}
		holder.content.setText(item.getFContent());
		holder.star.setRating(item.getFScore());

		List<TabBbsUserAccessory> picList = item.getTabBbsUserAccessorys();
		// Image slots fill in order from the attachment list, and only the first three attachments
		// are shown. Slots beyond the list size are hidden: for example, two attachments show
		// image1 and image2 and hide image3.
		if (picList != null && picList.size() > 0) {
			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			Tool.showBitmap(Tool.getImageLoader(),
					AppConfig.getFinalChannelUrl(picList.get(0).getFUrl()),
					holder.image1, Tool.getOptions(R.drawable.default_channel),
					R.drawable.default_channel);
			if (picList.size() > 1) {
				holder.image2.setVisibility(View.VISIBLE);
				Tool.showBitmap(
						Tool.getImageLoader(),
						AppConfig.getFinalChannelUrl(picList.get(1).getFUrl()),
						holder.image2,
						Tool.getOptions(R.drawable.default_channel),
						R.drawable.default_channel);
				if (picList.size() > 2) {
					holder.image3.setVisibility(View.VISIBLE);
					Tool.showBitmap(
							Tool.getImageLoader(),
							AppConfig.getFinalChannelUrl(picList.get(2)
									.getFUrl()),
							holder.image3,
							Tool.getOptions(R.drawable.default_channel),
							R.drawable.default_channel);
				} else {
					holder.image3.setVisibility(View.GONE);
				}
			}else{
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
			}
		} else {
			holder.imageContainer.setVisibility(View.GONE);
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}
		// The reply block appears only when the reply text is non-blank. StringUtils.isBlank
		// treats null, empty and whitespace-only strings alike.
		if (!StringUtils.isBlank(item.getFAnswerText())) {
			holder.bottom.setVisibility(View.VISIBLE);
			holder.answername.setText(item.getFAnswer() + ":");
			holder.answercontent.setText(item.getFAnswerText());

			if (item.getFAnswerDate() != null) {
				holder.answertime.setText(DateUtil.formatNormal(item
						.getFAnswerDate()));
				// With a dated reply, the review's own time is hidden so only the reply time
				// shows. The visibility reset near the top of getView restores it for the next
				// item bound to this row.
				holder.time.setVisibility(View.GONE);
			}
		} else {
			holder.bottom.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, kept as the row view's tag.
	 */
	private class Holder {
		public TextView username;
		public TextView time;
		public TextView content;
		public RatingBar star;
		public LinearLayout imageContainer;
		public RelativeLayout bottom;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public TextView answername;
		public TextView answertime;
		public TextView answercontent;
	}
}
