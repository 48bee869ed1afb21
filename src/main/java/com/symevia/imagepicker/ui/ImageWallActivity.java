package com.symevia.imagepicker.ui;

import android.app.Activity;

public class ImageWallActivity extends Activity {
	public static Class bclass;
}
