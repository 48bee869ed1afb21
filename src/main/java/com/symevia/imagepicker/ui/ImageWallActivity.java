/*
 * Lists every image in the external media store, newest first, as FileInfo entries and shows them
 * in a grid. A tap toggles the entry's selected flag. selectedPaths rebuilds the chosen paths from
 * those flags on each call, and it feeds both the button label and the result. Submitting starts
 * bclass afresh with the paths instead of returning a result, so bclass has to be assigned before
 * this screen opens.
 */
package com.symevia.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.imagepicker.utils.Utility;
import com.symevia.uploadpicture.FileInfo;
import com.symevia.uploadpicture.adapter.PhotoWallAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地图片：媒体库里的图片铺成照片墙，点选后“完成”以code 100和paths回到bclass。
 * size是调用方已有的条目数（含“+”），可选张数为MAX_PICTURE_COUNT减去已有的图片。
 */
public class ImageWallActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static, so the target is shared by all instances and stays at whatever was assigned last.
	 */
	public static Class bclass;

	private List<FileInfo> files = new ArrayList<FileInfo>();
	private PhotoWallAdapter adapter;
	private Button submit;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_wall);
		// If MAX_PICTURE_COUNT were 9 and size 4 (three pictures plus the add cell), this gives 9
		// - 3 = 6. A missing extra defaults to 1, which allows the full maximum.
		maxCount = AppConfig.MAX_PICTURE_COUNT - (getIntent().getIntExtra("size", 1) - 1);
		// Only the row id and file path columns are requested. They are read by index 0 and 1
		// below, so their order here must match.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty, and the grid shows nothing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FileInfo file = new FileInfo();
				file.id = cursor.getLong(0);
				// Both path and uploadPath start as the on-disk path; only path is sent back to
				// bclass.
				file.path = file.uploadPath = cursor.getString(1);
				files.add(file);
			}
			cursor.close();
		}
		adapter = new PhotoWallAdapter(this, files);
		GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		findViewById(R.id.left_btn_layout).setOnClickListener(this);
		submit = (Button) findViewById(R.id.right_btn);
		submit.setOnClickListener(this);
		showCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileInfo file = files.get(position);
		// Deselecting is always allowed. Selecting is refused once the count reaches maxCount, and
		// that count comes from a full scan of files on each tap.
		if (!file.isSelected && selectedPaths().size() >= maxCount) {
			Utility.showToast(this, getString(R.string.picture_wall_already_max_count, AppConfig.MAX_PICTURE_COUNT));
			return;
		}
		file.isSelected = !file.isSelected;
		adapter.notifyDataSetChanged();
		showCount();
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view, here the back area, just finishes without starting bclass.
		if (v.getId() == R.id.right_btn) {
			Intent intent = new Intent(this, bclass);
			intent.putExtra("code", 100);
			intent.putStringArrayListExtra("paths", selectedPaths());
			// bclass is started as a new activity carrying code 100 and the paths extra, not
			// through setResult, so the receiver must read these extras from its incoming intent.
			startActivity(intent);
		}
		finish();
	}

	private ArrayList<String> selectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for (FileInfo file : files) {
			if (file.isSelected) {
				paths.add(file.path);
			}
		}
		return paths;
	}

	private void showCount() {
		// The label shows the selected count against maxCount, e.g. 2 and 6. It is refreshed after
		// setup and after every toggle.
		submit.setText(getString(R.string.picture_wall_submit_with_number, selectedPaths().size(), maxCount));
	}
}
