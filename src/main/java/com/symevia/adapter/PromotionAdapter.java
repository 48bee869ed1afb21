/*
 * Renders promotion entries as grid cells with a name and a picture loaded into a MoveLayout, and
 * plays a scale animation on every bind. When built with an imageList, the adapter also appends
 * each cell's MoveLayout to that caller-supplied list, which lets the caller reach the icon views
 * the grid has created.
 */
package com.symevia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabSymeviaIndexFunction;
import com.symevia.util.Tool;
import com.symevia.view.easyslide.MoveLayout;

import java.util.List;

/**
 * 促销商品list
 * 
 */
@SuppressLint("NewApi")
public class PromotionAdapter extends BaseAdapter {

	private Activity activity;

	private List<TabSymeviaIndexFunction> list;
	/**
	 * Null when the two-argument constructor is used; every access below checks for null first.
	 */
	private List<MoveLayout> imageList;

	public PromotionAdapter(Activity activity,List<TabSymeviaIndexFunction> list) {
		this.activity = activity;
		this.list = list;
	}

	public PromotionAdapter(Activity activity,
			List<TabSymeviaIndexFunction> list, List<MoveLayout> imageList) {
		this.activity = activity;
		this.list = list;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabSymeviaIndexFunction getItem(int position) {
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_index_grid, null);
			// The background selector is set once, at inflation; recycled cells keep it.
			convertView.setBackground(activity.getResources().getDrawable(
					R.drawable.selector_homegrid_item));
			holder = new Holder();
			holder.icon = (MoveLayout) convertView.findViewById(R.id.icon);
			holder.tip_iv = (ImageView) convertView.findViewById(R.id.tip_iv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The first cell's icon is appended here, before the image load, without the membership
		// check used further down.
		if (position == 0 && imageList != null) {
			imageList.add(holder.icon);
		}
		TabSymeviaIndexFunction fun = list.get(position);
		String name = fun.getFName();
		holder.name.setText(name);

		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(fun.getFPicUrl()),
				holder.icon.getImage(),
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		// The contains check keeps the icons of recycled cells from being appended again.
		if (imageList != null && !imageList.contains(holder.icon)) {
			imageList.add(holder.icon);
		}
		// Loaded and started on every bind, so a recycled cell scrolling back into view replays
		// the animation.
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale);
		holder.icon.startAnimation(anim);
		return convertView;
	}

	private class Holder {
		private MoveLayout icon;
		private ImageView tip_iv;
		private TextView name;
	}
}
