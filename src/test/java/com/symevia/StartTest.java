package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.symevia.activity.GuideActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.WelcomeActivity;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: welcome, the guide of a first run, the home screen, its tabs and the basket count. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		// Also drops the cached database helper, so each test opens a fresh local database rather
		// than the previous test's.
		TestSupport.server();
	}

	@Test
	public void firstRunShowsTheGuideThenHome() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		GuideActivity guide = follow(welcome, GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last of the three pages.
		pager.setCurrentItem(2);
		// The condition is already true, so this only idles the main looper once, letting the
		// pager settle on the new page before its children are searched.
		waitUntil("the guide's last page", () -> true);
		View enter = null;
		// The pager holds only its attached pages, and the loop keeps the last visible button
		// among them; if none is visible, enter stays null and the click throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.guide_item_button);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			}
		}
		enter.performClick();
		follow(guide, HomeActivity.class);
		assertTrue(new PreferenceUtils(RuntimeEnvironment.getApplication()).getGuide());
	}

	@Test
	public void laterRunGoesStraightHome() throws Exception {
		new PreferenceUtils(RuntimeEnvironment.getApplication()).saveGuide();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		follow(welcome, HomeActivity.class);
	}

	@Test
	public void withoutNetworkBackOnTheDialogGoesOnOnce() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitUntil("the no network dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A Dialog acts on back at key up after tracking it from key down, so both events are
		// sent.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		started(welcome, GuideActivity.class);
		// started consumed the one GuideActivity start; any further pending intent would mean the
		// screen moved on twice.
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void tabsSwitchAndTheBasketTabCountsItsRows() throws Exception {
		TabMallCartItem item = new TabMallCartItem();
		item.setFId("row1");
		item.setFProduct("p1");
		item.setFProductName("红富士苹果");
		item.setFProductType(0);
		item.setFQuantity(1);
		item.setFPrice(39.9);
		item.setFLimited(5);
		// Stored before the home screen is built so the badge reads it on creation; one row of
		// quantity 1 gives the expected "1".
		new TabMallCartItemHelper(RuntimeEnvironment.getApplication()).add(item);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		TextView count = (TextView) home.findViewById(R.id.unread_msg_number);
		assertEquals("1", count.getText().toString());
		assertEquals(View.VISIBLE, count.getVisibility());

		home.findViewById(R.id.btn_mine).performClick();
		waitUntil("the mine tab", () -> home.findViewById(R.id.grid_view) != null);
		assertTrue(home.findViewById(R.id.btn_mine).isSelected());
		assertFalse(home.findViewById(R.id.btn_index).isSelected());
		assertFalse(home.findViewById(R.id.home_scrollview).isShown());

		// newIntent delivers the extra to the running activity instead of building a new one; code
		// 100 should bring up the basket tab and hide the mine tab's grid.
		controller.newIntent(new Intent(home, HomeActivity.class).putExtra("code", 100));
		waitUntil("the basket tab", () -> home.findViewById(R.id.add_cart) != null);
		assertTrue(home.findViewById(R.id.add_cart).isShown());
		assertFalse(home.findViewById(R.id.grid_view).isShown());

		controller.newIntent(new Intent(home, HomeActivity.class).putExtra("code", 104));
		waitUntil("the mine tab after a payment", () -> home.findViewById(R.id.grid_view).isShown());
	}
}
