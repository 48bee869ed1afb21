/*
 * Shows a single encyclopedia entry passed in by its caller. The name, picture url and body text
 * come from intent extras and fill the title bar, an image view and a text view.
 */
package com.symevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.Tool;

/**
 * 百科详情
 */
public class WikiActivity extends BaseActivity implements View.OnClickListener {
	private Activity activity;
	private LinearLayout left_btn_layout;

	private String name;
	private String FId;
	private String FPicUrl;
	private String content;
	private TextView title_view;
	private String backString;
	private View baseloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The extras are read before setContentView. A missing name or content extra is null,
		// which leaves the title or body empty.
		name = getIntent().getStringExtra("name");
		FId= getIntent().getStringExtra("FId");
		FPicUrl = getIntent().getStringExtra("FPicUrl");
		content = getIntent().getStringExtra("content");
		setContentView(R.layout.activity_wiki);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText(name);
		
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView contentText = (TextView) findViewById(R.id.content);
		// The picture url goes through AppConfig.getFinalPicUrl. default_null is given both in the
		// loader options and as the fallback drawable.
		Tool.showBitmap(
				Tool.getImageLoader(),
				AppConfig.getFinalPicUrl(FPicUrl),
				image,
				Tool.getOptions(R.drawable.default_null),
				R.drawable.default_null);
		contentText.setText(content);
		
	}



	@Override
	public void onClick(View v) {
	}



}
