package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.fragment.BasketFragment;
import com.symevia.fragment.FoodlogFragment;
import com.symevia.fragment.IndexFragment;
import com.symevia.fragment.MineFragment;
import com.symevia.fragment.TypeFragment;
import com.symevia.util.UpdateUtils;
import com.symevia.util.VersionUtil;

/**
 * 主页: the five tabs (home, categories, food log, basket, mine), switched by show/hide.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	/** Extra "code" 100 (the detail screens' basket button) opens the basket tab. */
	private static final int CODE_BASKET = 100;
	/** Extra "code" 104 comes after a payment, once the account has been refreshed: the mine tab shows it. */
	private static final int CODE_PAID = 104;
	private static final int TAB_BASKET = 3;
	private static final int TAB_MINE = 4;

	private Fragment[] fragments;
	private Button[] tabs;
	private int currentTab = -1;
	private TextView unread_msg_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_home);
		fragments = new Fragment[] { new IndexFragment(), new TypeFragment(), new FoodlogFragment(),
				new BasketFragment(), new MineFragment() };
		tabs = new Button[] { (Button) findViewById(R.id.btn_index), (Button) findViewById(R.id.btn_type),
				(Button) findViewById(R.id.btn_foodlog), (Button) findViewById(R.id.btn_basket),
				(Button) findViewById(R.id.btn_mine) };
		for (Button tab : tabs) {
			tab.setOnClickListener(this);
		}
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		showTab(0);
		openTabOfCode(getIntent());
		new UpdateUtils().checkUpdate(this, false, new VersionUtil(this).getCurrentVersion().get("versionCode"), null);
	}

	/** Rows added on other screens (product lists, detail screens) count once the home screen is back. */
	@Override
	protected void onResume() {
		super.onResume();
		updateUnBuyCount();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openTabOfCode(intent);
	}

	private void openTabOfCode(Intent intent) {
		int code = intent.getIntExtra("code", 0);
		if (code == CODE_BASKET) {
			showTab(TAB_BASKET);
		} else if (code == CODE_PAID) {
			showTab(TAB_MINE);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
			tabs[currentTab].setSelected(false);
		}
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.fragment_container, fragments[index]);
		}
		transaction.commit();
		tabs[index].setSelected(true);
		currentTab = index;
	}

	public void toFirstTab() {
		showTab(0);
	}

	/** Shows the number of basket rows on the basket tab. */
	public void updateUnBuyCount() {
		int count = new TabMallCartItemHelper(this).getCount();
		unread_msg_number.setText(String.valueOf(count));
		unread_msg_number.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/** The tabs switch by show/hide, so no pager holds the screens' banners: there is none to block. */
	public static ViewPager getViewPager() {
		return null;
	}
}
