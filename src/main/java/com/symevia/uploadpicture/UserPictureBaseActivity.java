package com.symevia.uploadpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.symevia.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens that attach pictures to a post. Subclasses set their own layout. Each
 * attached picture has its view in mViewMap; opening one shows it full size, and deleting it there
 * removes it here.
 */
public abstract class UserPictureBaseActivity extends Activity {

	private static final int REQUEST_IMAGE = 1;

	protected Activity activity;

	protected Map<FileInfo, View> mViewMap = new HashMap<FileInfo, View>();

	/** The picture shown by the last startImageActivity. */
	private FileInfo mImageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	/** Whether the pictures are sent as multipart form data. */
	protected abstract boolean isMultipart();

	/** How many pictures may be attached. */
	protected abstract int getMaxPicCount();

	/**
	 * Shows the picture full size; its delete button answers RESULT_OK.
	 */
	protected void startImageActivity(FileInfo file) {
		mImageFile = file;
		Intent intent = new Intent(this, ImageTouchActivity.class);
		intent.putExtra(AppConfig.EXTRA_FILE_PATH, file.uploadPath);
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && mImageFile != null) {
			View view = mViewMap.remove(mImageFile);
			if (view != null && view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mImageFile = null;
		}
	}
}
