/*
 * Backs a grid of chosen image paths. Each path becomes a thumbnail cell with a delete button, and
 * the entry "+" becomes an add button instead. Deleting edits the shared list in place and redraws
 * the grid. Adding opens ImageWallActivity after storing the return class in its static bclass
 * field. Views are recycled through a ViewHolder kept in each cell's tag.
 */
package com.symevia.imagepicker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.symevia.R;
import com.symevia.imagepicker.ui.ImageWallActivity;
import com.symevia.imagepicker.utils.SDCardImageLoader;
import com.symevia.imagepicker.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 已选图片的网格适配器，路径为"+"的项显示添加按钮
 */
public class MainGVAdapter extends BaseAdapter {
	/**
	 * 上下文环境
	 */
	private Context context;
	/**
	 * 图片地址集合
	 */
	private ArrayList<String> imagePathList = null;
	/**
	 * Built once per adapter from the screen width and height, and shared by every cell's
	 * thumbnail load.
	 */
	private SDCardImageLoader loader;
	/**
	 * 点击添加图片按钮跳转的类
	 */
	private Class clasz;

	public MainGVAdapter(Context context, ArrayList<String> imagePathList, Class clasz) {
		this.context = context;
		this.imagePathList = imagePathList;
		this.clasz = clasz;
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no items and getItem is not reached
		// for it.
		return (imagePathList == null) ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final String filePath = (String) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.main_gridView_item_photo);
			viewHolder.addButton = (Button) convertView
					.findViewById(R.id.add_picture_btn_center);
			viewHolder.itemPhotoLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_photo_layout);
			viewHolder.itemDelBtn = (ImageButton) convertView
					.findViewById(R.id.item_photo_del_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all three visibilities because a recycled cell may last have shown the
		// other kind of entry.
		if (filePath.equals("+")) {
			viewHolder.addButton.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.itemPhotoLayout.setVisibility(View.GONE);
			viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/*
					 * 跳转到ImageWallActivity选择本地图片，并更新bclass的值
					 * bclass是选择完成后返回的类
					 */
					ImageWallActivity.bclass = clasz;
					Intent intent = new Intent(context, ImageWallActivity.class);
					// The size passed counts the "+" entry too: for two photos plus "+" it is 3.
					intent.putExtra("size", imagePathList.size());
					context.startActivity(intent);
				}
			});
		} else {
			viewHolder.addButton.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.itemPhotoLayout.setVisibility(View.VISIBLE);
			viewHolder.itemDelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the index captured when this cell was bound.
					// notifyDataSetChanged rebinds every visible cell, so each listener gets its
					// new index. Removing index 0 from [a, b, +] leaves [b, +], and b's cell is
					// rebound at 0.
					imagePathList.remove(position);
					notifyDataSetChanged();
				}
			});
			viewHolder.imageView.setTag(filePath);
			loader.loadImage(3, filePath, viewHolder.imageView);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageButton itemDelBtn;
		Button addButton;
		RelativeLayout itemPhotoLayout;
	}
}
