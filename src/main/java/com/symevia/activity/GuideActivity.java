/*
 * Shows a swipeable guide of three images with a circle page indicator; the last page reveals a
 * button that records in preferences that the guide was seen, then opens HomeActivity and finishes
 * this screen. The back key is consumed, so the guide can only be left through that button.
 */
package com.symevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.symevia.SymeviaAbscractActivity;
import com.symevia.R;
import com.symevia.adapter.GuidPagerAdapter;
import com.symevia.util.ActivityTool;
import com.symevia.util.PreferenceUtils;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 引导页Activity
 */
public class GuideActivity extends SymeviaAbscractActivity implements View.OnClickListener{
	
	private PreferenceUtils mPreference = null;
	
	private ViewPager mViewPager;
	private Button mEnterButton;
	private CirclePageIndicator indicator;
	private Context context;
	private GuidPagerAdapter mPagerAdapter;
	/**
	 * Drawable ids, one per guide page; its length sets the page count.
	 */
	private int[] imageFromRes;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreference = new PreferenceUtils(this);
		context = this;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		imageFromRes = new int[]{
				
				R.drawable.guide1,
				R.drawable.guide2,
				R.drawable.guide3
				
		};
		GuideFragmentAdapter adapter = new GuideFragmentAdapter();
		mViewPager.setAdapter(adapter);
		indicator.setViewPager(mViewPager);
		
	}
	
	
	/**
	 * Builds page views on demand. count is refreshed in getCount and read in instantiateItem to
	 * spot the last page, so it depends on ViewPager calling getCount before it instantiates
	 * pages.
	 */
	class GuideFragmentAdapter extends PagerAdapter {
		int count = 0;
		
		@Override
		public int getCount() {
			count = imageFromRes.length;
			return count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.guide_item,null);
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_item_iv);
			imageView.setImageResource(imageFromRes[position]);
			// With three images count is 3, so only position 2 shows the enter button.
			if (position == count - 1) {
				Button goNext = (Button) view.findViewById(R.id.guide_item_button);
				goNext.setOnClickListener(GuideActivity.this);
				goNext.setVisibility(View.VISIBLE);
			}
			((ViewPager) container).addView(view, 0);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view, so identity comparison is enough.
			return view == object;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		startMainActivity();
	}
	
	/**
	 * 进入主界面
	 */
	private void startMainActivity() {
		// 已经进入过主界面
		mPreference.saveGuide();
		
		// Runs after saveGuide, so the seen-guide flag is stored before the home screen opens.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
		ActivityTool.setAcitiityAnimation(this, 0);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back press so the guide cannot be dismissed without the enter button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
