/*
 * Binds user plot entries to rows of list_item_peng_user. Each row shows the plot name, crops,
 * area, end date, maximum and minimum temperature, base name, scheme type and picture. A blank
 * plot name shows an orange placeholder, and tapping the picture then shows a toast instead of
 * opening PengCameraActivity. The arrow button toggles the item's showBottom flag, clears it on
 * items with a different FPuId, and calls notifyDataSetChanged so getView reapplies panel
 * visibility.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.R;
import com.symevia.activity.PengCameraActivity;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabSymeviaPengUser;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.List;

import org.apache.http.impl.cookie.DateUtils;

public class PengUserAdapter extends BaseAdapter {
	private Activity activity;
	private List<TabSymeviaPengUser> list;

	public PengUserAdapter(Activity activity, List<TabSymeviaPengUser> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabSymeviaPengUser getItem(int position) {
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
			LayoutInflater factory = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory.inflate(R.layout.list_item_peng_user, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.crop = (TextView) convertView.findViewById(R.id.crops);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.base = (TextView) convertView.findViewById(R.id.base);
			holder.max = (TextView) convertView.findViewById(R.id.max);
			holder.min = (TextView) convertView.findViewById(R.id.min);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.camera = (ImageView) convertView.findViewById(R.id.camera);
			holder.bottom = (RelativeLayout) convertView
					.findViewById(R.id.bottom);
			holder.op = (ImageButton) convertView
					.findViewById(R.id.ibtn_file_operate);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		final TabSymeviaPengUser item = getItem(position);
		
		// The same blank-name test decides both the placeholder text here and whether the picture
		// click below opens the camera screen.
		if(StringUtils.isBlank(item.getFPengName())){
			holder.name.setText("尚未分配");
			// The text color is set in both branches because a recycled row would otherwise keep
			// the previous row's color.
			holder.name.setTextColor(activity.getResources().getColor(R.color.orange));
		}else{
		    holder.name.setText(item.getFPengName());
		    holder.name.setTextColor(activity.getResources().getColor(R.color.black));
		}
		holder.crop.setText(item.getFCrops());
		// The area is followed by the square-metre unit; a null area displays as 0 with that unit.
		if ((item.getFArea() != null))
			holder.area.setText(item.getFArea() + "平方米");
		else
			holder.area.setText("0平方米");

		// The end date is written only when it is non-null, formatted as yyyy-MM-dd.
		if ((item.getFEndTime() != null))
			holder.date.setText(DateUtils.formatDate(item.getFEndTime(),
					"yyyy-MM-dd"));
		holder.max.setText(item.getFMaxWendu());
		holder.min.setText(item.getFMinWendu());
		holder.base.setText(item.getFBaseName());
		holder.type.setText(item.getFSchemeType());
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(item.getFPicUrl()), holder.image,
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		holder.op.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening a row clears showBottom on every item with a different FPuId. The redraw
				// then collapses their panels so at most one distinct FPuId stays expanded.
				if (item.isShowBottom()) {
					item.setShowBottom(false);
				} else {
					item.setShowBottom(true);
					for (int i = 0; i < list.size(); i++) {
						TabSymeviaPengUser f = list.get(i);
						if (!item.getFPuId().equals(f.getFPuId())) {
							f.setShowBottom(false);
						}
					}
				}
				PengUserAdapter.this.notifyDataSetChanged();
			}
		});
		
		// The camera icon is hidden on every bind; only the picture carries the click.
		holder.camera.setVisibility(View.GONE);
		holder.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtils.isBlank(item.getFPengName())){
					ToastUtils.showToastMust(activity, "菜园子尚未分配，请稍后查看");
				}else{
				    Intent intent = new Intent(activity, PengCameraActivity.class);
				    // The plot's FPengId travels under the extra key FId.
				    intent.putExtra("FId", item.getFPengId());
				    activity.startActivity(intent);
				}
			}
		});
		// Panel visibility and arrow icon are reapplied on each bind so recycled rows reflect the
		// current item's flag.
		if (item.isShowBottom()) {
			holder.bottom.setVisibility(View.VISIBLE);
			holder.op.setBackgroundResource(R.drawable.arrow_up1);
		} else {
			holder.bottom.setVisibility(View.GONE);
			holder.op.setBackgroundResource(R.drawable.arrow_down1);
		}
		return convertView;
	}

	private class Holder {
		public TextView name, crop, area, date, base, max, min, type;
		public ImageView image;
		public ImageButton op;
		public RelativeLayout bottom;
		public ImageView camera;
	}
}
