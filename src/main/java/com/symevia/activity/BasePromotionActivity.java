/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras, with a share button placed in the title bar. The loading view stays visible until a page
 * finishes loading, and links open inside the same WebView.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.util.ShareTool;

@SuppressLint("NewApi")
public class BasePromotionActivity extends BaseActivity
 implements View.OnClickListener
{
	private String basetitles;
	private String content;
	private WebView wb;
	private View loadingView;
	private String url;
	private TextView title;
	private LinearLayout left_btn_layout;
	private Button right_btn ;
	private ImageView share ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_promotion);
		wb = (WebView) findViewById(R.id.webview);
		loadingView = findViewById(R.id.baseloading);
		loadingView.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		left_btn_layout = (LinearLayout)findViewById(R.id.left_btn_layout);
		right_btn = (Button)findViewById(R.id.right_btn);
		right_btn.setBackground(getResources().getDrawable(R.drawable.share));
		right_btn.setOnClickListener(this);
		right_btn.setVisibility(View.VISIBLE);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setBuiltInZoomControls(true);
		wb.setWebChromeClient(new WebChromeClient());
		wb.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{// 覆盖重写方法
				// Loading each link here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{// 在网页加载完成后设置进度条为不可见
				super.onPageFinished(view, url);
				// Hides the loading view that onCreate made visible.
				loadingView.setVisibility(View.GONE);
			}
		});
		
		Intent intent = getIntent();
		// Without an intent the title stays unset and nothing loads; url is also the value share()
		// sends.
		if(intent != null){
			url = intent.getStringExtra("url");
			basetitles = intent.getStringExtra("title");
			title.setText(basetitles);
			wb.loadUrl(url);
		}
	}
	
	public void share(View v){
		// Passes the intent url twice to ShareTool, together with fixed texts and an image
		// address.
		ShareTool.showSimpleShare(activity, url, "眼见为食", "基地活动", "http://res.farmapp.example/image/app_logo.png", url);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
		case R.id.right_btn:
			share(v);
			break;
	}
	}
}
