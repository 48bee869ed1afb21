/*
 * Drives the app's screens under Robolectric against the stub server and checks the guards around
 * records. It covers the review form's required star, required text and photo cap, and a failed
 * review submission that can be sent again. It also covers a plot not yet assigned refusing the
 * camera, the camera screen with a greenhouse that has no devices, and declining the mobile-data
 * prompt. Each test checks both the toast or view the user sees and the rows left in the Store, so
 * a refused action is shown to write nothing. Screens are reached through RecordTest's static
 * helpers.
 */
package com.symevia;

import static com.symevia.RecordTest.fromMine;
import static com.symevia.RecordTest.list;
import static com.symevia.RecordTest.row;
import static com.symevia.RecordTest.waitForRows;
import static com.symevia.RecordTest.waitFrames;
import static com.symevia.TestSupport.photos;
import static com.symevia.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevia.activity.MyGardenListActivity;
import com.symevia.activity.MyUnPriseListActivity;
import com.symevia.activity.PengCameraActivity;
import com.symevia.activity.PriseAddActivity;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** What the records rest on: the review's limits, the greenhouse not yet assigned, the camera without devices or mobile data. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
	/**
	 * Gives the photo helper a per-test directory, which JUnit deletes after each test, so picked
	 * photos are real files on disk.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Store store;

	@Before
	public void setUp() throws Exception {
		// The Store is kept so assertions can read what the stub server recorded, not only what
		// the screens show.
		store = TestSupport.server();
		TestSupport.login("13800000001");
	}

	@Test
	public void reviewNeedsAStarAndTextAndTakesThreePhotos() throws Exception {
		// Grid item 1 of the mine tab opens the list of items still to review.
		MyUnPriseListActivity reviews = fromMine(1, MyUnPriseListActivity.class);
		waitForRows("the items to review", list(reviews), 2);
		row(list(reviews), 0).findViewById(R.id.prise).performClick();
		// The form is built from the intent the list started for a result, so it carries the
		// clicked item's extras as the real flow would.
		ActivityController<PriseAddActivity> controller = Robolectric.buildActivity(PriseAddActivity.class,
				shadowOf(reviews).getNextStartedActivityForResult().intent).setup();
		PriseAddActivity add = controller.get();
		View submit = add.findViewById(R.id.submit);

		((TextView) add.findViewById(R.id.topic_content)).setText("还不错");
		// Text is present but the rating is still zero, so the star check is the one that fires.
		submit.performClick();
		assertEquals("最小为一星评价", ShadowToast.getTextOfLatestToast());
		((RatingBar) add.findViewById(R.id.prise_star)).setRating(5);
		((TextView) add.findViewById(R.id.topic_content)).setText(" ");
		submit.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		// An intent with code 100 and a list of paths is how the form receives picked photos; four
		// are offered here, one over the cap.
		controller.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", photos(folder, 4)));
		assertEquals("最多可添加3张图片。", ShadowToast.getTextOfLatestToast());
		// The grid adapter's count is pinned at four after the capped pick, as the code stands.
		assertEquals(4, ((GridView) add.findViewById(R.id.main_gridView)).getAdapter().getCount());
		// None of the refused submits may have stored a review for the item.
		assertNull(store.find("reviews", "FItemId", "i2"));
	}

	@Test
	public void aReviewThatFailsCanBeSentAgain() throws Exception {
		MyUnPriseListActivity reviews = fromMine(1, MyUnPriseListActivity.class);
		waitForRows("the items to review", list(reviews), 2);
		row(list(reviews), 0).findViewById(R.id.prise).performClick();
		Intent write = shadowOf(reviews).getNextStartedActivityForResult().intent;
		ActivityController<PriseAddActivity> controller = Robolectric.buildActivity(PriseAddActivity.class, write).setup();
		// One photo is attached and then deleted from disk, so the first form submits a path whose
		// file is gone.
		ArrayList<String> gone = photos(folder, 1);
		controller.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", gone));
		new File(gone.get(0)).delete();
		// The publish endpoint answers 500, so every submission here fails at the server.
		StubServer.status("/interface/publishReview", 500);
		// The same submit runs twice: on the form holding the vanished photo, and on a fresh form
		// without photos built from the same intent.
		for (PriseAddActivity add : new PriseAddActivity[] { controller.get(),
				Robolectric.buildActivity(PriseAddActivity.class, write).setup().get() }) {
			((RatingBar) add.findViewById(R.id.prise_star)).setRating(3);
			((TextView) add.findViewById(R.id.topic_content)).setText("一般");
			// Clearing toasts makes the wait below see only this submit's result.
			ShadowToast.reset();
			add.findViewById(R.id.submit).performClick();
			waitFrames("the failure shown", () -> ShadowToast.getTextOfLatestToast() != null);
			// After a failure the button must be clickable again and the loading view hidden;
			// otherwise the review could not be resent.
			assertTrue(add.findViewById(R.id.submit).isClickable());
			assertEquals(View.GONE, add.findViewById(R.id.baseloading).getVisibility());
		}
		// The latest toast is the second form's server failure.
		assertEquals("网络返回空", ShadowToast.getTextOfLatestToast());
		assertNull(store.find("reviews", "FItemId", "i2"));
	}

	@Test
	public void aPlotNotYetAssignedHasNoCamera() throws Exception {
		// Grid item 3 of the mine tab opens the member's plots.
		MyGardenListActivity farm = fromMine(3, MyGardenListActivity.class);
		waitForRows("my plots", list(farm), 2);
		View plot = row(list(farm), 0);
		assertTrue(texts(plot).contains("尚未分配"));
		// Row 0 is a plot not yet assigned, so its image refuses with a toast.
		plot.findViewById(R.id.image).performClick();
		assertEquals("菜园子尚未分配，请稍后查看", ShadowToast.getTextOfLatestToast());
		// No activity was started, so the camera never opens for that plot.
		assertNull(shadowOf(farm).getNextStartedActivity());
	}

	@Test
	public void aGreenhouseWithoutDevicesReportsIt() throws Exception {
		// With the choreographer paused, frames advance only as waitFrames moves the clock.
		ShadowChoreographer.setPaused(true);
		// Greenhouse g3 has no devices in the stub data, which the screen reports to the server.
		PengCameraActivity camera = Robolectric.buildActivity(PengCameraActivity.class,
				new Intent().putExtra("FId", "g3")).setup().get();
		waitFrames("the problem reported", () -> store.find("deviceQuestions", "FPengId", "g3") != null);
		JsonObject question = store.find("deviceQuestions", "FPengId", "g3");
		assertEquals("大棚的设备不存在", Store.text(question, "FDeviceQuestion"));
		// With no device to blame, the report carries no device id.
		assertNull(Store.text(question, "FDeviceId"));
		assertEquals("大棚设备不存在", ((TextView) camera.findViewById(R.id.player_overlay_loading_text)).getText().toString());
	}

	@Test
	public void decliningMobileDataLeavesTheCamera() throws Exception {
		// Mobile data makes the camera screen ask before streaming.
		RecordTest.onMobileData();
		PengCameraActivity camera = Robolectric.buildActivity(PengCameraActivity.class,
				new Intent().putExtra("FId", "g1")).setup().get();
		waitFrames("the mobile data question", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_im) != null);
		// Declining closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_im).performClick();
		assertTrue(camera.isFinishing());
		// Leaving before any stream lookup means no problem report is filed.
		assertTrue(store.rows("deviceQuestions").isEmpty());
	}
}
