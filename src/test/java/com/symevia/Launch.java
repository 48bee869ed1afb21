package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.texts;
import static com.symevia.TestSupport.waitUntil;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.symevia.activity.GuideActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its host, with the server stand-in running: the launcher
 * screen, the guide of a first run, then the home screen, printing what each shows.
 * Run it by name: mvn -q test -Dtest=Launch (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		TestSupport.server();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		GuideActivity guide = follow(welcome, GuideActivity.class);
		show(guide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		waitUntil("the guide's last page", () -> guide.findViewById(R.id.guide_item_button) != null);
		guide.findViewById(R.id.guide_item_button).performClick();
		HomeActivity home = follow(guide, HomeActivity.class);
		LinearLayout items = (LinearLayout) home.findViewById(R.id.image_container);
		waitUntil("the home tab's items", () -> items.getChildCount() > 0);
		show(home);
		for (int tab : new int[] { R.id.btn_type, R.id.btn_foodlog, R.id.btn_basket, R.id.btn_mine }) {
			home.findViewById(tab).performClick();
			waitUntil("the tab", () -> true);
			show(home);
		}
	}

	private static void show(Activity activity) {
		View root = activity.getWindow().getDecorView();
		System.out.println("==== " + activity.getClass().getSimpleName());
		System.out.print(texts(root));
	}
}
