/*
 * Shows index packages as square grid cells. Each cell is a MoveLayout whose inner image is sized
 * to one third of the screen width and loaded from the package picture URL. With the
 * three-argument constructor, each distinct MoveLayout that gets bound is appended to the caller's
 * imageList. With the two-argument constructor, imageList stays null and that step is skipped.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.TabSymeviaIndexPackage;
import com.symevia.util.ScreenUtils;
import com.symevia.util.Tool;
import com.symevia.view.easyslide.MoveLayout;

import java.util.List;

public class PackageAdapter extends BaseAdapter {
	private Activity activity;
	private List<TabSymeviaIndexPackage> list;
	private List<MoveLayout> imageList;

	public PackageAdapter(Activity activity, List<TabSymeviaIndexPackage> list) {
		this.activity = activity;
		this.list = list;
	}

	public PackageAdapter(Activity activity, List<TabSymeviaIndexPackage> list,
			List<MoveLayout> imageList) {
		this.activity = activity;
		this.list = list;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TabSymeviaIndexPackage getItem(int position) {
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_index_package, null);
			// The cell is a square a third of the screen width; for example, a 1080-pixel-wide
			// screen gives 360 by 360. AbsListView params are used because the row lives in an
			// AbsListView parent.
			AbsListView.LayoutParams l = new AbsListView.LayoutParams(
					ScreenUtils.getScreenW() / 3, ScreenUtils.getScreenW() / 3);
			convertView.setLayoutParams(l);
			holder = new Holder();
			holder.icon = (MoveLayout) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TabSymeviaIndexPackage pack = list.get(position);
		pack.getFName();
		// The inner image gets the same square size on every bind, and FIT_XY stretches the
		// picture to fill it.
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				ScreenUtils.getScreenW() / 3, ScreenUtils.getScreenW() / 3);
		holder.icon.getImage().setLayoutParams(l);
		holder.icon.getImage().setScaleType(ImageView.ScaleType.FIT_XY);
		Tool.showBitmap(Tool.getImageLoader(),
				AppConfig.getFinalChannelUrl(pack.getFPicUrl()),
				holder.icon.getImage(),
				Tool.getOptions(R.drawable.default_channel),
				R.drawable.default_channel);
		// The contains check keeps recycled cells from being added twice. The list therefore grows
		// to the number of distinct cell views, not to the number of packages.
		if (imageList!=null && !imageList.contains(holder.icon)) {
			imageList.add(holder.icon);
		}
		
		return convertView;
	}

	private class Holder {
		private MoveLayout icon;
		private TextView name;
		private ImageView tip_iv;
	}
}
