/*
 * Shows one image file, named by the launching Intent. The left button just closes the page, and
 * the right button closes it with RESULT_OK and no data.
 */
package com.symevia.uploadpicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.SymeviaAbscractActivity;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.ActivityTool;

public class ImageTouchActivity extends SymeviaAbscractActivity implements View.OnClickListener{

	private ImageView imageView;
	private Activity activity;
	private String filePath = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_touch;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		// These lookups need the layout to be set already when super.onCreate returns.
		findViewById(R.id.right_btn_layout).setOnClickListener(this);
		
		findViewById(R.id.right_btn_layout).setBackgroundResource(R.drawable.default_channel);
		((Button) findViewById(R.id.left_btn)).setVisibility(View.VISIBLE);
	
		LinearLayout left_btn_layout=(LinearLayout) findViewById(R.id.left_btn_layout);
		left_btn_layout.setOnClickListener(this);
		TextView left_btn_tv=(TextView) findViewById(R.id.left_btn_text);
		left_btn_tv.setText("查看照片");
		left_btn_layout.setOnClickListener(this);
		
		imageView = (ImageView) findViewById(R.id.image);
		
		// The path must be read before setBitmap decodes it.
		getExtras();
		
		setBitmap();
	}
	
	private void getExtras() {
		filePath = getIntent().getStringExtra(AppConfig.EXTRA_FILE_PATH);//获得的文件的路径
	}

	private void setBitmap() {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);//将filePath图片信息转为Bitmap格式
		// decodeFile gives null for a missing or undecodable file, and the view then keeps
		// whatever the layout set.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);//在imageView中显示Bitmap
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_layout:
			//点击返回监听
			finish();
			// Both close paths apply the same ActivityTool animation after finish.
			ActivityTool.setAcitiityAnimation(activity, 1);
			break;
		case R.id.right_btn_layout:
			//点击右侧按钮，返回RESULT_OK
			setResult(Activity.RESULT_OK);
			finish();
			ActivityTool.setAcitiityAnimation(activity, 1);
			break;
		default:
			break;
		}
	}
	
}
