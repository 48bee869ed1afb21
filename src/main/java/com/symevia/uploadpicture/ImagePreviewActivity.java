/*
 * Shows a swipeable preview of the file list from the launching Intent and lets the user delete
 * the current image. Deleted entries are collected and sent back as the result when the page
 * closes. That happens on the back button, on the back key, or when the last image is deleted.
 * mCurrentItem tracks the shown index through swipes and deletes. The title shows that index
 * one-based against the remaining count.
 */
package com.symevia.uploadpicture;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.SymeviaAbscractActivity;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.ActivityTool;
import com.symevia.view.ViewFlow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends SymeviaAbscractActivity implements View.OnClickListener,
		ViewFlow.ViewSwitchListener {
	
	
	private ViewFlow mViewFlow;
	private ImagePreviewAdapter mAdapter;
	private TextView middle_text;
	/** 预览的图片文件 */
	private List<FileInfo> mFiles = null;
	/** 待传递回数据：已删除的文件 */
	private List<FileInfo> mDeletedFiles = null;
	
	/** 当前图片 */
	private int mCurrentItem = 0;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_preview;
	}
	
	/**
	 * Sets the layout, then looks up the title bar views. Extras are read last, before the view flow
	 * gets its adapter.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViewById(R.id.right_btn_layout).setOnClickListener(this);
		
		findViewById(R.id.right_btn_layout).setBackgroundResource(R.drawable.default_channel);
		
		((Button) findViewById(R.id.left_btn)).setVisibility(View.VISIBLE);
		middle_text=(TextView) findViewById(R.id.title);
		
		LinearLayout left_btn_layout=(LinearLayout) findViewById(R.id.left_btn_layout);
		left_btn_layout.setOnClickListener(this);
		
		TextView left_btn_tv=(TextView) findViewById(R.id.left_btn_text);
		left_btn_tv.setText(getString(R.string.image_preview_title));
		left_btn_layout.setOnClickListener(this);
	
		getExtras();
		initView();
	}
	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_layout:
			//点击返回监听，返回已删除的文件信息
			setResult();
			ActivityTool.setAcitiityAnimation(this, 1);
			break;
		case R.id.right_btn_layout:
			//点击删除监听
			pressDelete();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键同样返回已删除的文件信息
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// setResult also finishes the activity before super handles the key.
			setResult();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 滑动事件监听，回调方法
	 * @param view 当前滑动的view
	 * @param position 滑动之后显示的位置
	 * title设置为滑动之后显示的位置+1/总图片数
	 */
	@Override
	public void onSwitched(View view, int position) {
		// Kept up to date so that pressDelete removes the image that is showing.
		mCurrentItem = position;
		setCurrentTitle(position + 1);
	}
	
	/**
	 *把删除的文件信息装入intent，返回result并关闭页面
	 */
	private void setResult() {
		if (mDeletedFiles != null) {
			final Intent intent = new Intent();
			// Nothing is set when no file was deleted, so the caller then gets the default
			// canceled result.
			intent.putExtra(AppConfig.EXTRA_DELETED_FILE_LIST, (Serializable) mDeletedFiles);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 删除当前图片；若删除的是最后一张图片，跳转到setResult（）方法返回已删除的文件信息
	 * 否则更新下标和标题
	 */
	private void pressDelete() {
		/*
		 * size就是删除前的图片个数
		 * currentFile为即将删除的文件
		 * 在mFiles中移除文件，并记录到mDeletedFiles
		 * 把currentFile放入deletePicFile（）方法 
		 */
		final  int size = mFiles.size();
		final FileInfo currentFile = mFiles.get(mCurrentItem);
		mFiles.remove(mCurrentItem);
		mAdapter.notifyDataSetChanged();
		
		if (mDeletedFiles == null) {
			mDeletedFiles = new ArrayList<FileInfo>();
		}
		
		mDeletedFiles.add(currentFile);
		
		deletePicFile(currentFile);
		
		// size was taken before removal, so a size of 1 means the list is now empty and the page
		// closes. With three images and the last one shown (index 2), removal leaves two. The
		// index drops to 1, the flow moves there, and the title reads 2 of 2. Deleting any other
		// index keeps the index, which now points at the next image.
		if (size == 1) {
			// 没有文件
			setResult();
		} else {//若还有图片，修正下标并更新标题
			if (mCurrentItem == size - 1) {
				mCurrentItem--;
				mViewFlow.setSelection(mCurrentItem);
			}
			setCurrentTitle(mCurrentItem + 1);
		}
	}
	/**
	 * 在后台线程删除与原图不同的上传文件
	 * @param file
	 */
	private void deletePicFile(final FileInfo file) {
		// Deletion runs on its own thread, so the click handler returns at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//上传路径与原路径不同时，删除上传用的文件
				if (!file.uploadPath.equals(file.path)) {
					final File picFile = new File(file.uploadPath);
					picFile.delete();
				}
			}
		}).start();
	}

	private void getExtras() {
		// The unchecked cast assumes the extra holds a List of FileInfo. pressDelete later removes
		// entries from this list in place.
		mFiles = (List<FileInfo>) getIntent().getSerializableExtra(
				AppConfig.EXTRA_FILE_LIST);//获得文件列表传过来的文件信息
	}

	private void setCurrentTitle(int index) {
		middle_text.setText(getString(R.string.image_preview_title, index,
				mFiles.size()));
	}

	private void initView() {
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mAdapter = new ImagePreviewAdapter(this, mFiles);
		mViewFlow.setAdapter(mAdapter);
		mViewFlow.setOnViewSwitchListener(this);
	}
	
}
