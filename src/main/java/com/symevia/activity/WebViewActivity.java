/*
 * Opens the page from the "url" extra in a WebView with JavaScript, zoom and a wide viewport, and
 * shows a loading overlay until a page finishes. A header share button, visible only when the
 * "share" extra is true, opens ShareSDK's one-key share panel with the title and URL as text.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.symevia.R;
import com.symevia.share.onekeyshare.OnekeyShare;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView wb;
	private String baseUrl;
	private String basetitles;
	private Button right_btn;
	private ImageView share;

	private LinearLayout left_btn_layout;

	private View loadingView;

	private TextView mTitle;
	
	private String content;
	
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_promotion);
		// The same "title" extra is read again into basetitles below, for use in the share text.
		title = getIntent().getStringExtra("title");
		boolean share = getIntent().getBooleanExtra("share", false);
		wb = (WebView) findViewById(R.id.webview);
		wb.setWebChromeClient(new WebChromeClient());
		loadingView = findViewById(R.id.baseloading);
		loadingView.setVisibility(View.VISIBLE);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(title);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setBackgroundResource(R.drawable.share);
		right_btn.setOnClickListener(this);
		// The button stays hidden when the extra is absent, because the default is false.
		right_btn.setVisibility(share ? View.VISIBLE : View.GONE);
		wb.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = wb.getSettings();  
		webSettings.setAppCacheEnabled(false);
		// 启用Javascript，以使网页支持交互
		wb.getSettings().setJavaScriptEnabled(true);
		// 将图片调整到适合WebView的大小
		wb.getSettings().setUseWideViewPort(true);
		// 支持缩放
		wb.getSettings().setBuiltInZoomControls(true);
		// 将图片调整到适合WebView的大小
		wb.getSettings().setUseWideViewPort(true);
		// 适应屏幕
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Returning true after loadUrl keeps links inside this WebView instead of handing them to
		// another app.
		wb.setWebViewClient(new WebViewClient() {
			@Override
			// 页面内的链接在当前 WebView 中打开
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This runs for every finished page, and nothing here shows the overlay again, so
				// it stays hidden after the first load.
				loadingView.setVisibility(View.GONE);
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			baseUrl = intent.getStringExtra("url");
			basetitles = intent.getStringExtra("title");
			wb.loadUrl(baseUrl);
		}
	}

	/**
	 * Initializes ShareSDK, then builds the share text as title, "-- ", then URL. A title of
	 * "News" gives "News-- " followed by the page address.
	 */
	public void share(View v) {
		ShareSDK.initSDK(getBaseContext());
		OnekeyShare oks = new OnekeyShare();
		// text是分享文本，所有平台都需要这个字段
		oks.setText(basetitles + "-- " + baseUrl);

		// 启动分享GUI
		oks.show(getBaseContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the share button is handled; any other id falls through unhandled.
		case R.id.right_btn:
			share(v);
			break;
		}
	}
}
