/*
 * Drives the food log screens under Robolectric against the server's store: the home tab's
 * waterfall list, a member's paged log, the publishing screen with its picture grid, shares that
 * arrive through WelcomeActivity, and the picture preview. The tests click real views, wait with
 * waitUntil for each asynchronous load, then check both what the views show and what rows the
 * server stored. The helpers below make media-store pictures backed by real PNG files, walk view
 * trees to find the waterfall and its titles, and run the picture wall round trip, which hands the
 * chosen paths back to the publishing screen as a new intent.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.pull;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.PersonFoodLogActivity;
import com.symevia.activity.WelcomeActivity;
import com.symevia.config.AppConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabSymeviaFoodRecords;
import com.symevia.imagepicker.ui.ImageWallActivity;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.uploadpicture.FileInfo;
import com.symevia.uploadpicture.ImagePreviewActivity;
import com.symevia.uploadpicture.UserPictureSelectActivity;
import com.symevia.util.PreferenceUtils;
import com.symevia.view.pinterestlike.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The food log: the tab's waterfall, a member's log, publishing with pictures, sharing into the app. */
@RunWith(RobolectricTestRunner.class)
public class FoodLogTest {
	/**
	 * The server's data, taken fresh in setUp; tests read the foodRecords and pictures tables to
	 * see what the app sent, and edit users to make the server refuse.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
	}

	@Test
	public void tabShowsTheNewestRecordsWithPicturesAndOpensTheAuthorsLog() throws Exception {
		// foodLogTab has already waited for ten titles, so the first title is the newest record on
		// the first page.
		HomeActivity home = foodLogTab();
		assertEquals("苹果燕麦粥", titles(home).get(0));
		// findViewById returns the first picture view in the list, which belongs to that newest
		// record.
		ImageView picture = (ImageView) list(home).findViewById(R.id.news_pic);
		// Waiting for a BitmapDrawable 64 pixels wide proves the image itself was fetched and set
		// on the view.
		waitUntil("the record's picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
		((View) picture.getParent()).performClick();
		// Clicking the picture's cell opens the author's log; follow takes the activity it
		// started.
		PersonFoodLogActivity log = follow(home, PersonFoodLogActivity.class);
		// The log is expected to fill with ten records, each one by the author of the newest
		// record.
		waitUntil("the author's records", () -> rows(log).size() == 10);
		for (TabSymeviaFoodRecords record : rows(log)) {
			assertEquals("13800000001", record.getFMember());
		}
	}

	@Test
	public void membersLogPagesOnAndPublishesAsTheLoggedInUser() throws Exception {
		PersonFoodLogActivity log = ownLog(foodLogTab());
		// Pulling with true asks for the next page, which adds one record to the first ten.
		pull(log.findViewById(R.id.list), true);
		waitUntil("the next page", () -> rows(log).size() == 11);
		// Distinct ids show that the second page did not repeat a record from the first.
		HashSet<String> ids = new HashSet<String>();
		for (TabSymeviaFoodRecords record : rows(log)) {
			ids.add(record.getFId());
		}
		assertEquals(11, ids.size());
		// Pulling with false refreshes, which drops the appended page and shows the first ten
		// again.
		pull(log.findViewById(R.id.list), false);
		waitUntil("the first page again", () -> rows(log).size() == 10);
		// The log's right button starts publishing, passing the logged-in user as the userInfo
		// extra.
		log.findViewById(R.id.right_btn).performClick();
		Intent publish = shadowOf(log).getNextStartedActivity();
		assertEquals("13800000001", ((SysUserLogin) publish.getSerializableExtra("userInfo")).getUserName());
	}

	@Test
	public void aRecordPublishedWithPicturesIsTheNewestInTheTabAndTheLog() throws Exception {
		HomeActivity home = foodLogTab();
		PersonFoodLogActivity log = ownLog(home);
		log.findViewById(R.id.right_btn).performClick();
		// Kept as a controller so that pick can hand the wall's answer to it with newIntent.
		ActivityController<UserPictureSelectActivity> publish = open(log, UserPictureSelectActivity.class);
		String first = picture("pumpkin.png"), second = picture("salad.png");
		// pick returns the paths in the order they were clicked in the wall.
		assertEquals(Arrays.asList(first, second), pick(publish, first, second));
		((EditText) publish.get().findViewById(R.id.topic_content)).setText("周末的烤南瓜");
		publish.get().findViewById(R.id.submit).performClick();
		// The screen finishes only once the server has accepted the record.
		waitUntil("the record published", () -> publish.get().isFinishing());

		JsonObject record = store.find("foodRecords", "FCentent", "周末的烤南瓜");
		assertEquals("13800000001", Store.text(record, "FMember"));
		// Each picture row points at its record through FPostId; both picked files must be stored.
		List<JsonObject> pictures = store.where("pictures", "FPostId", Store.text(record, "FId"));
		assertEquals(2, pictures.size());
		HashSet<String> sent = new HashSet<String>();
		for (JsonObject stored : pictures) {
			// Name plus byte size ties each stored row to one of the two local files.
			sent.add(Store.text(stored, "FOldName") + " " + Store.text(stored, "FSize"));
		}
		File one = new File(first), two = new File(second);
		assertEquals(new HashSet<String>(Arrays.asList(one.getName() + " " + one.length(), two.getName() + " " + two.length())), sent);
		// FPicUrl is a relative path under upload/foodlog/, served from the resource host used on
		// the next line.
		assertTrue(Store.text(record, "FPicUrl").startsWith("upload/foodlog/"));
		try (InputStream in = new URL("http://res.shop.example/" + Store.text(record, "FPicUrl")).openStream()) {
			// The bytes served at FPicUrl are those of the first picked file, so the record's
			// cover is the first picture.
			assertArrayEquals(Files.readAllBytes(one.toPath()), in.readAllBytes());
		}

		// Both lists are refreshed, and the new record must come first in each.
		pull(log.findViewById(R.id.list), false);
		waitUntil("the log's newest record", () -> "周末的烤南瓜".equals(rows(log).get(0).getFCentent()));
		pull(list(home), false);
		waitUntil("the tab's newest record", () -> "周末的烤南瓜".equals(titles(home).get(0)));
	}

	@Test
	public void aSharedPictureOrTextReachesThePublishingScreen() throws Exception {
		login();
		String path = picture("share.png");
		// The shared image is a content Uri from the media store, not a file path, so the app must
		// resolve it back to a file.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, mediaUri(path));
		// WelcomeActivity forwards the share to the publishing screen without the guide or login
		// screens in between.
		UserPictureSelectActivity publish = follow(Robolectric.buildActivity(WelcomeActivity.class, send).setup().get(),
				UserPictureSelectActivity.class);
		// The grid's first item is the resolved file path of the shared picture.
		assertEquals(path, grid(publish).getAdapter().getItem(0));
		((EditText) publish.findViewById(R.id.topic_content)).setText("朋友送的番茄");
		publish.findViewById(R.id.submit).performClick();
		waitUntil("the shared picture published", () -> publish.isFinishing());
		JsonObject record = store.find("foodRecords", "FCentent", "朋友送的番茄");
		assertEquals("13800000001", Store.text(record, "FMember"));
		// The record got a picture URL, so the shared picture was uploaded with it.
		assertFalse(Store.text(record, "FPicUrl").isEmpty());

		// A text share carries no picture; its text fills the content box instead.
		send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "今天的晚饭");
		UserPictureSelectActivity text = follow(Robolectric.buildActivity(WelcomeActivity.class, send).setup().get(),
				UserPictureSelectActivity.class);
		assertEquals("今天的晚饭", ((EditText) text.findViewById(R.id.topic_content)).getText().toString());
	}

	@Test
	public void pickedPicturesShowInTheGridAndOneDeletedThereIsNotSent() throws Exception {
		ActivityController<UserPictureSelectActivity> publish = publishScreen();
		String kept = picture("kept.png"), dropped = picture("dropped.png");
		pick(publish, kept, dropped);
		GridView grid = grid(publish.get());
		// Two picture cells plus the trailing "+" cell.
		waitUntil("the picked pictures' cells", () -> grid.getChildCount() == 3);
		// The grid lists the latest picked picture first, so item 0 is the second one picked.
		assertEquals(dropped, grid.getAdapter().getItem(0));
		ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.main_gridView_item_photo);
		// Deleting only after the thumbnail is set makes sure the cell is fully bound before its
		// delete button is used.
		waitUntil("the thumbnail", () -> thumbnail.getDrawable() != null);
		grid.getChildAt(0).findViewById(R.id.item_photo_del_btn).performClick();
		((EditText) publish.get().findViewById(R.id.topic_content)).setText("只留一张");
		publish.get().findViewById(R.id.submit).performClick();
		waitUntil("the record published", () -> publish.get().isFinishing());
		// Only the kept picture may be sent with the record.
		String id = Store.text(store.find("foodRecords", "FCentent", "只留一张"), "FId");
		List<JsonObject> pictures = store.where("pictures", "FPostId", id);
		assertEquals(1, pictures.size());
		assertEquals(new File(kept).getName(), Store.text(pictures.get(0), "FOldName"));
	}

	@Test
	public void atMostEightPicturesAreAttached() throws Exception {
		ActivityController<UserPictureSelectActivity> publish = publishScreen();
		ArrayList<String> nine = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			nine.add(picture("dish" + i + ".png"));
		}
		// Delivers nine paths straight to the screen, as if the wall had returned them, to go over
		// the limit.
		publish.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", nine));
		assertEquals("最多可添加8张图片。", ShadowToast.getTextOfLatestToast());
		// Eight pictures are kept, plus the "+" cell, so the adapter holds nine items.
		assertEquals(9, grid(publish.get()).getAdapter().getCount());
		// With eight attached, the wall returns no paths and shows its own limit toast.
		assertEquals(Arrays.asList(), pick(publish, nine.get(8)));
		assertEquals("最多只能选择8张图片", ShadowToast.getTextOfLatestToast());

		// Deleting one frees a place, so the later pick accepts only the first of the two clicked
		// paths and the grid is full again.
		grid(publish.get()).getChildAt(0).findViewById(R.id.item_photo_del_btn).performClick();
		assertEquals(8, grid(publish.get()).getAdapter().getCount());
		assertEquals(Arrays.asList(nine.get(8)), pick(publish, nine.get(8), nine.get(0)));
		assertEquals(9, grid(publish.get()).getAdapter().getCount());
	}

	@Test
	public void blankTextIsRefused() throws Exception {
		ActivityController<UserPictureSelectActivity> publish = publishScreen();
		((EditText) publish.get().findViewById(R.id.topic_content)).setText("  ");
		publish.get().findViewById(R.id.submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// No loading indicator is shown and the screen stays open, so nothing was sent.
		assertEquals(View.GONE, publish.get().findViewById(R.id.baseloading).getVisibility());
		assertFalse(publish.get().isFinishing());
	}

	@Test
	public void waterfallLoadsOnFromItsEndAndStopsOnAnEmptyPage() throws Exception {
		HomeActivity home = foodLogTab();
		// The footer is the parent of its hint text; clicking it asks for the next page.
		View footer = (View) list(home).findViewById(R.id.xlistview_footer_hint_textview).getParent();
		footer.performClick();
		// The second page adds three records to the first ten, none a repeat.
		waitUntil("the last records", () -> titles(home).size() == 13);
		assertEquals(13, new HashSet<String>(titles(home)).size());
		// Clicking again fetches an empty page; the progress bar must hide while the list keeps
		// its thirteen titles.
		footer.performClick();
		waitUntil("the load-more indicator to stop", () -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		assertEquals(13, titles(home).size());
		// A refresh drops the appended pages and shows the first ten again.
		pull(list(home), false);
		waitUntil("the first page again", () -> titles(home).size() == 10);
	}

	@Test
	public void aFailingServerEndsTheLogsLoading() throws Exception {
		HomeActivity home = foodLogTab();
		PersonFoodLogActivity log = ownLog(home);
		// Both the member's log and the waterfall endpoints answer 500 from here on.
		StubServer.status("/interface/findFoodRecords4Member", 500);
		StubServer.status("/interface/findFoodRecords", 500);
		// Cleared so that the wait below can only match a toast raised after this point.
		ShadowToast.reset();
		pull(log.findViewById(R.id.list), false);
		waitUntil("the log's failure", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
		View footer = (View) list(home).findViewById(R.id.xlistview_footer_hint_textview).getParent();
		footer.performClick();
		// A failed load-more must still hide the progress bar and leave the loaded ten titles in
		// place.
		waitUntil("the load-more indicator to stop", () -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		assertEquals(10, titles(home).size());
	}

	@Test
	public void aPublishingThatFailsCanBeSentAgain() throws Exception {
		ActivityController<UserPictureSelectActivity> publish = publishScreen();
		String gone = picture("gone.png");
		pick(publish, gone);
		// The file is removed after picking, so the submit fails on the device before any request
		// is made.
		new File(gone).delete();
		View submit = publish.get().findViewById(R.id.submit);
		((EditText) publish.get().findViewById(R.id.topic_content)).setText("没发出去");
		submit.performClick();
		assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
		// After each failure the submit button stays clickable and the loading view hidden, so the
		// user can send again.
		assertTrue(submit.isClickable());
		assertEquals(View.GONE, publish.get().findViewById(R.id.baseloading).getVisibility());

		GridView grid = grid(publish.get());
		// The picture's cell and the "+" cell.
		waitUntil("the picked picture's cell", () -> grid.getChildCount() == 2);
		// Drops the missing picture so that the next attempts reach the server.
		grid.getChildAt(0).findViewById(R.id.item_photo_del_btn).performClick();
		// Without the user row the server refuses the record, and its message is shown as a toast.
		store.delete("users", "userName", "13800000001");
		submit.performClick();
		waitUntil("the refusal shown", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(submit.isClickable());
		assertFalse(publish.get().isFinishing());
		// A 500 on saving is reported as an empty network answer, and the screen again stays open
		// for another try.
		StubServer.status("/interface/saveFoodRecords", 500);
		submit.performClick();
		waitUntil("the failure shown", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(submit.isClickable());
		assertEquals(View.GONE, publish.get().findViewById(R.id.baseloading).getVisibility());
		assertFalse(publish.get().isFinishing());
	}

	@Test
	public void aGuestsShareAsksForALoginAndAGonePictureIsLeftOut() throws Exception {
		// No one is logged in here, because login is not called first.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "客人的晚饭");
		UserPictureSelectActivity publish = follow(Robolectric.buildActivity(WelcomeActivity.class, send).setup().get(),
				UserPictureSelectActivity.class);
		// Submitting as a guest starts LoginActivity instead of sending.
		publish.findViewById(R.id.submit).performClick();
		started(publish, LoginActivity.class);
		login();
		// After logging in, the same screen publishes without the text being shared again.
		publish.findViewById(R.id.submit).performClick();
		waitUntil("the shared text published", () -> publish.isFinishing());
		assertEquals("13800000001", Store.text(store.find("foodRecords", "FCentent", "客人的晚饭"), "FMember"));

		// A media id that no picture was made with, so the share points at nothing.
		Uri gone = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999999");
		send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, gone);
		UserPictureSelectActivity empty = follow(Robolectric.buildActivity(WelcomeActivity.class, send).setup().get(),
				UserPictureSelectActivity.class);
		// Only the "+" cell remains: the missing picture is left out rather than shown.
		assertEquals(1, grid(empty).getAdapter().getCount());
	}

	@Test
	public void previewDeletesAPictureAndTellsWhichOnBack() throws Exception {
		// Runs once for the title bar's back button and once for the back key, which must give the
		// same result.
		for (boolean backKey : new boolean[] { false, true }) {
			ArrayList<FileInfo> files = new ArrayList<FileInfo>();
			for (String name : new String[] { "first.png", "second.png" }) {
				FileInfo file = new FileInfo();
				// path and uploadPath are set to the same file, so the preview works on the local
				// file.
				file.path = file.uploadPath = picture(name);
				files.add(file);
			}
			String first = files.get(0).path;
			ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
					new Intent().putExtra(AppConfig.EXTRA_FILE_LIST, files)).setup().get();
			// The right button deletes the current picture, the first one, leaving one of one.
			preview.findViewById(R.id.right_btn_layout).performClick();
			assertEquals("预览 1/1", ((TextView) preview.findViewById(R.id.title)).getText().toString());
			if (backKey) {
				preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				preview.findViewById(R.id.left_btn_layout).performClick();
			}
			assertTrue(preview.isFinishing());
			// Either way back, the preview returns RESULT_OK with the deleted files in
			// EXTRA_DELETED_FILE_LIST.
			assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
			List<FileInfo> deleted = (List<FileInfo>) shadowOf(preview).getResultIntent().getSerializableExtra(AppConfig.EXTRA_DELETED_FILE_LIST);
			assertEquals(1, deleted.size());
			assertEquals(first, deleted.get(0).path);
		}
	}

	/** Logs the first seed user in as LoginActivity does, with the login name it keeps. */
	private static void login() {
		// TestSupport.login sets the session user, which publishScreen later reads through
		// AppMain.
		TestSupport.login("13800000001");
		new PreferenceUtils(RuntimeEnvironment.getApplication()).saveLoginNamePassword("13800000001", "123456");
	}

	/**
	 * Logs in, opens the home screen and switches to the food log tab.
	 */
	private static HomeActivity foodLogTab() throws Exception {
		login();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_foodlog).performClick();
		// The list is null until the tab's view is built, so it is checked before the titles.
		waitUntil("the food log tab", () -> list(home) != null && titles(home).size() == 10);
		return home;
	}

	/** The logged-in member's own log, from the tab's button. */
	private static PersonFoodLogActivity ownLog(HomeActivity home) throws Exception {
		((View) list(home).getParent()).findViewById(R.id.right_btn).performClick();
		// The right button sits in the waterfall's parent and opens the member's log.
		PersonFoodLogActivity log = follow(home, PersonFoodLogActivity.class);
		waitUntil("the member's records", () -> rows(log).size() == 10);
		return log;
	}

	private static ActivityController<UserPictureSelectActivity> publishScreen() {
		login();
		// The user passed is the one login just set.
		Intent intent = new Intent().putExtra("userInfo", AppMain.getmTabUserUserInfo());
		return Robolectric.buildActivity(UserPictureSelectActivity.class, intent).setup();
	}

	/** The screen the given one started, as a controller, so that it can get new intents. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// Asserts the started class first, then builds a new controller from the same intent so
		// the extras reach the screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	/** Picks the pictures in the picture wall opened by the "+" cell; tells the paths it brought back. */
	private static List<String> pick(ActivityController<UserPictureSelectActivity> publish, String... paths) throws Exception {
		GridView grid = grid(publish.get());
		// Runs the main looper for 100 ms so the grid is laid out and has a height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(grid.getLayoutParams().height > 0);
		// The last adapter position is always the "+" cell.
		int last = grid.getAdapter().getCount() - 1;
		grid.setSelection(last);
		// Scrolling to it lays the cell out; its child index is its position minus the first
		// visible position.
		waitUntil("the \"+\" cell", () -> grid.getLastVisiblePosition() == last);
		grid.getChildAt(last - grid.getFirstVisiblePosition()).findViewById(R.id.add_picture_btn_center).performClick();
		ImageWallActivity wall = follow(publish.get(), ImageWallActivity.class);
		GridView photos = (GridView) wall.findViewById(R.id.photo_wall_grid);
		// Paths are clicked in the given order, and each path clicks every wall item with that
		// path.
		for (String path : paths) {
			for (int i = 0; i < photos.getAdapter().getCount(); i++) {
				if (path.equals(((FileInfo) photos.getAdapter().getItem(i)).path)) {
					photos.performItemClick(null, i, i);
				}
			}
		}
		// Confirming starts the publishing screen again with code 100 and the chosen paths.
		wall.findViewById(R.id.right_btn).performClick();
		Intent back = shadowOf(wall).getNextStartedActivity();
		assertEquals(100, back.getIntExtra("code", 0));
		// Delivered through the controller so the existing screen handles it as a new intent.
		publish.newIntent(back);
		return back.getStringArrayListExtra("paths");
	}

	/**
	 * Seconds since the epoch; each picture takes one less than the one before.
	 */
	private static long dateAdded = System.currentTimeMillis() / 1000;

	/**
	 * A picture in the device's media store: a real small file; tells its path. Each is dated a
	 * second before the one made before it, so the picture wall (newest first) lists them in the
	 * order they were made.
	 */
	private static String picture(String name) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserted first, then dated in a second step with the pre-decremented value, so the first
		// picture gets now−1, the next now−2, and so on.
		Uri uri = resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		ContentValues date = new ContentValues();
		date.put(MediaStore.Images.Media.DATE_ADDED, --dateAdded);
		resolver().update(uri, date, null, null);
		// The media store assigns the file path; it is read back from the DATA column.
		try (Cursor cursor = resolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			File file = new File(cursor.getString(0));
			file.getParentFile().mkdirs();
			// A real PNG is copied from the app's resources, resolved against the working
			// directory, so tests run from the project root.
			Files.copy(Paths.get("src/main/res/drawable/add.png"), file.toPath());
			return file.getPath();
		}
	}

	private static Uri mediaUri(String path) {
		// Finds the media row whose DATA equals the path; the path must come from picture, or
		// moveToFirst fails and getString throws.
		try (Cursor cursor = resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null)) {
			cursor.moveToFirst();
			// Builds the content Uri that a share would carry from the row's id.
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
		}
	}

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The food log tab's waterfall. */
	private static XListView list(HomeActivity home) {
		// Searches the whole window, since the waterfall is nested inside the tab's view.
		return find(home.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the first XListView met, or null when none is attached yet.
	 */
	private static XListView find(View view) {
		if (view instanceof XListView) {
			return (XListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			XListView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The records' texts in the waterfall, the first one first. */
	private static List<String> titles(HomeActivity home) {
		List<String> titles = new ArrayList<String>();
		collect(list(home), titles);
		return titles;
	}

	private static void collect(View view, List<String> titles) {
		// A title view is taken as a leaf; the search goes no deeper there.
		if (view.getId() == R.id.news_title) {
			titles.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), titles);
			}
		}
	}

	/**
	 * Reads the adapter's items rather than views, so rows off screen are counted too.
	 */
	private static List<TabSymeviaFoodRecords> rows(PersonFoodLogActivity log) {
		ListAdapter adapter = ((PullToRefreshListView) log.findViewById(R.id.list)).getRefreshableView().getAdapter();
		List<TabSymeviaFoodRecords> rows = new ArrayList<TabSymeviaFoodRecords>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((TabSymeviaFoodRecords) adapter.getItem(i));
		}
		return rows;
	}

	private static GridView grid(UserPictureSelectActivity publish) {
		return (GridView) publish.findViewById(R.id.main_gridView);
	}
}
