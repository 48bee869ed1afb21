/*
 * Robolectric tests that drive the app's detail and list screens against a local stub server, then
 * check what the screens show, which activity they start next and which rows reach the basket
 * database. setUp takes the shared Store from TestSupport.server(); a test edits that store's
 * records first, and the screens then load those records through the server. Screens are opened
 * through the open helper with FId and title extras. Helpers below read view text, query the
 * basket, answer the share dialog, build camera frames holding QR codes and read private fields by
 * reflection.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.pull;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.SoundPool;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.symevia.activity.BasePromotionActivity;
import com.symevia.activity.CaptureActivity;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PreReleaseDetailActivity;
import com.symevia.activity.PreReleaseListActivity;
import com.symevia.activity.PriseListActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.activity.WebViewActivity;
import com.symevia.activity.WelcomeActivity;
import com.symevia.activity.WikiActivity;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductPrerelease;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The package, garden and pre-release screens, the pages and their share, the QR scan and the links. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * Records the stub server serves; a test edits them before opening a screen so the screen
	 * loads the changed data.
	 */
	private Store store;

	/**
	 * Clears the logged-in user before each test so no test inherits a login; tests that need one
	 * call TestSupport.login themselves.
	 */
	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
		AppMain.setmTabUserUserInfo(null);
	}

	@Test
	public void packageDetailTakesTheChosenDeliveryOptionToTheBasket() throws Exception {
		TestSupport.login("13800000001");
		// Adds two reviews of package k1, one scored 5 and one scored 1; the review screen is
		// later expected to receive good 50, normal 0, bad 50, i.e. one of two reviews counted
		// good and one bad.
		for (int score : new int[] { 5, 1 }) {
			JsonObject review = new JsonObject();
			review.addProperty("FProduct", "k1");
			review.addProperty("FScore", score);
			store.insert("reviews", review);
		}
		PackageInfoDetailActivity detail = open(PackageInfoDetailActivity.class, "k1", "家庭蔬菜套餐");
		RadioGroup options = (RadioGroup) detail.findViewById(R.id.send_type);
		// The package loads asynchronously, so nothing is read until both delivery options exist
		// as radio buttons.
		waitUntil("the package", () -> options.getChildCount() == 2);
		assertEquals("每次10斤  每周一次 ￥699.0", ((RadioButton) options.getChildAt(1)).getText().toString());
		assertEquals("￥399.0", text(detail, R.id.price));
		// Checking the second option changes the shown price from 399.0 to that option's 699.0,
		// which is also the price the basket row must carry.
		options.check(1);
		assertEquals("￥699.0", text(detail, R.id.price));

		detail.findViewById(R.id.prise_bar).performClick();
		Intent reviews = started(detail, PriseListActivity.class);
		assertEquals("k1", reviews.getStringExtra("FId"));
		assertEquals(Arrays.asList(50, 0, 50), Arrays.asList(reviews.getIntExtra("good", -1), reviews.getIntExtra("normal", -1), reviews.getIntExtra("bad", -1)));

		detail.findViewById(R.id.favorite).performClick();
		// The follow goes to the server, so the test waits for a toast whose text starts with the
		// follow wording.
		waitUntil("the server's answer to the follow", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("关注"));
		detail.findViewById(R.id.share).performClick();
		shareToFirstPlatform();

		// Adding to the basket stores the checked option (scheme ko2 at 699.0) and closes the
		// screen.
		detail.findViewById(R.id.add_car).performClick();
		TabMallCartItem row = basket().get(0);
		assertEquals("ko2", row.getFSchemeType());
		assertEquals(699.0, row.getFPrice(), 0);
		assertTrue(detail.isFinishing());

		// A fresh screen counts the one basket row into the unread badge; its basket button starts
		// HomeActivity with code 100.
		PackageInfoDetailActivity again = open(PackageInfoDetailActivity.class, "k1", "家庭蔬菜套餐");
		assertEquals("1", text(again, R.id.unread_msg_number));
		again.findViewById(R.id.shopping_cart).performClick();
		assertEquals(100, started(again, HomeActivity.class).getIntExtra("code", 0));
	}

	@Test
	public void gardenDetailPricesByManagementAndBuysAtOnce() throws Exception {
		TestSupport.login("13800000001");
		GardenInfoDetailActivity garden = open(GardenInfoDetailActivity.class, "s1", "阳光菜园");
		// Waits until the area text has loaded; the base price 1200 rises to 1800 once the managed
		// option is checked.
		waitUntil("the garden", () -> text(garden, R.id.area).equals("30平方米"));
		assertEquals("￥1200", text(garden, R.id.price));
		assertTrue(garden.findViewById(R.id.delegateManage).isShown());
		((RadioButton) garden.findViewById(R.id.delegateManage)).setChecked(true);
		assertEquals("￥1800", text(garden, R.id.price));

		LinearLayout pictures = (LinearLayout) garden.findViewById(R.id.image_container);
		// Only one picture is added at first; a second is added after scrolling to the bottom.
		assertEquals(1, pictures.getChildCount());
		scrollToBottom(garden);
		assertEquals(2, pictures.getChildCount());

		garden.findViewById(R.id.share).performClick();
		shareToFirstPlatform();
		// Buying at once starts PurchaseActivity with a list holding one item; that item has the
		// managed price and scheme and is also written to the basket under the same id.
		garden.findViewById(R.id.buy).performClick();
		@SuppressWarnings("unchecked")
		List<TabMallCartItem> carts = (List<TabMallCartItem>) started(garden, PurchaseActivity.class).getSerializableExtra("carts");
		assertEquals(1800.0, carts.get(0).getFPrice(), 0);
		assertEquals("托管代种", carts.get(0).getFSchemeType());
		assertEquals(carts.get(0).getFId(), basket().get(0).getFId());
	}

	@Test
	public void preReleaseListCountsDownAddsToTheBasketAndOpensTheDetail() throws Exception {
		// An end time 120 minutes ahead means that, after a few seconds have passed, the countdown
		// of r1 reads 1 hour 59 minutes.
		store.find("prereleases", "FId", "r1").addProperty("FEndDate", inMinutes(120));
		PreReleaseListActivity list = Robolectric.buildActivity(PreReleaseListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.good_list);
		// Waits for both rows and for the second row's countdown text, which fills in only once
		// the countdown has run.
		waitUntil("the countdown", () -> rows.getCount() == 2 && item(rows, 1).getTimeStr() != null);
		assertEquals("头茬春笋", item(rows, 0).getFName());
		assertTrue(item(rows, 1).getTimeStr().startsWith("1时59分"));

		// Each click builds the row view anew through the adapter; the first row answers with the
		// sold-out toast, and the second adds a basket row of product type 3.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.shopping_cart).performClick();
		assertEquals("商品售完了", ShadowToast.getTextOfLatestToast());
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.shopping_cart).performClick();
		assertEquals(3, (int) basket().get(0).getFProductType());

		// Clicking the row opens the detail, which has its own countdown and two recommended
		// products; the first recommendation opens product p9.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		PreReleaseDetailActivity detail = follow(list, PreReleaseDetailActivity.class);
		waitUntil("the countdown of the detail", () -> text(detail, R.id.timeStr).startsWith("1时59分"));
		assertEquals("￥68.00", text(detail, R.id.price));
		android.widget.GridView recommends = (android.widget.GridView) detail.findViewById(R.id.grid_view);
		assertEquals(2, recommends.getAdapter().getCount());
		recommends.performItemClick(null, 0, 0);
		Intent product = started(detail, GoodItemDetailActivity.class);
		assertEquals("p9", product.getStringExtra("FId"));
		assertEquals("新鲜草莓", product.getStringExtra("title"));
	}

	@Test
	public void encyclopediaEntryAndWebPagesShowAndShare() throws Exception {
		TestSupport.login("13800000001");
		// Login comes first; the detail is opened directly with r1, and its encyclopedia area
		// opens the entry text.
		PreReleaseDetailActivity detail = open(PreReleaseDetailActivity.class, "r1", "早春樱桃");
		waitUntil("the pre-release", () -> text(detail, R.id.good_name).equals("早春樱桃"));
		detail.findViewById(R.id.wiki_container).performClick();
		WikiActivity wiki = follow(detail, WikiActivity.class);
		assertEquals("樱桃成熟早，被誉为春果第一枝，富含铁元素。", text(wiki, R.id.content));

		// Takes the URL of the home function whose type is 0 and expects the promotion screen to
		// load exactly that URL and show the given title.
		String url = Store.text(store.find("indexFunctions", "FFunctionType", "0"), "FFunctionUrl");
		BasePromotionActivity promotion = Robolectric.buildActivity(BasePromotionActivity.class,
				new Intent().putExtra("url", url).putExtra("title", "优惠活动")).setup().get();
		assertEquals("优惠活动", text(promotion, R.id.title));
		assertEquals(url, shadowOf((WebView) promotion.findViewById(R.id.webview)).getLastLoadedUrl());
		promotion.findViewById(R.id.right_btn).performClick();
		shareToFirstPlatform();

		// The page opens with the share extra set to true, and its right button is then expected
		// to open the share dialog.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
				.putExtra("url", "http://res.app.example/html/about.html").putExtra("title", "关于我们").putExtra("share", true))
				.setup().get();
		page.findViewById(R.id.right_btn).performClick();
		shareToFirstPlatform();
	}

	@Test
	public void qrScanOpensTheScreenOfTheCode() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.right_btn).performClick();
		CaptureActivity capture = follow(home, CaptureActivity.class);
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// The fake surface never reports itself, so each registered callback is told the surface
		// exists; only then is the camera expected to be previewing.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Camera camera = (Camera) field(capture, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A blank frame and a QR code holding a mail link both leave the scanner open without
		// starting anything; only the app's own link scheme is acted on.
		shadowOf(camera).invokePreviewCallback(frame(null, size));
		assertNull(shadowOf(capture).getNextStartedActivity());
		shadowOf(camera).invokePreviewCallback(frame("mailto:shop@example.com", size));
		assertNull(shadowOf(capture).getNextStartedActivity());

		// A link of type 3 names a package: the package screen opens with FId k1, the beep sound
		// is played and the scanner closes.
		shadowOf(camera).invokePreviewCallback(frame("symevia://open?type=3&bussid=k1", size));
		assertEquals("k1", follow(capture, PackageInfoDetailActivity.class).getIntent().getStringExtra("FId"));
		assertTrue(shadowOf((SoundPool) field(capture, "soundPool")).wasResourcePlayed(R.raw.beep));
		assertTrue(capture.isFinishing());
	}

	@Test
	public void linksAndPushMessagesOpenTheScreenTheyName() throws Exception {
		// A view intent with a type 4 link opens the garden screen for s1, and a push message
		// whose custom content has type 1 opens the pre-release list.
		WelcomeActivity link = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("symevia://open?type=4&bussid=s1"))).setup().get();
		assertEquals("s1", follow(link, GardenInfoDetailActivity.class).getIntent().getStringExtra("FId"));
		WelcomeActivity push = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent().putExtra("customContentString", "{\"type\":\"1\"}")).setup().get();
		follow(push, PreReleaseListActivity.class);
	}

	@Test
	public void preReleasesPageByTheDateOfTheLastOneShown() throws Exception {
		// Adds 11 copies of r1 dated on days 1 to 11 of one month, so 13 pre-releases exist in
		// all.
		for (int day = 1; day <= 11; day++) {
			JsonObject older = store.find("prereleases", "FId", "r1").deepCopy();
			older.addProperty("FId", "old" + day);
			older.addProperty("FModifyDate", String.format("2026-11-%02d 10:00:00", day));
			store.insert("prereleases", older);
		}
		PreReleaseListActivity list = Robolectric.buildActivity(PreReleaseListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.good_list);
		// The first page holds 10 rows; pulling up loads the remaining 3, giving 13, and the list
		// must be strictly newest first across both pages.
		waitUntil("the first page", () -> rows.getCount() == 10);
		pull(list.findViewById(R.id.home_scrollview), true);
		waitUntil("the second page", () -> rows.getCount() == 13);
		for (int i = 1; i < 13; i++) {
			assertTrue(item(rows, i - 1).getFModifyDate().after(item(rows, i).getFModifyDate()));
		}
		// A third pull finds nothing older, shows the no-more-data toast and leaves the count at
		// 13.
		pull(list.findViewById(R.id.home_scrollview), true);
		waitUntil("the end of the list", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, rows.getCount());
	}

	@Test
	public void anEndedPreReleaseIsNoLongerSold() throws Exception {
		// r1 ended a minute ago and r2 ends in three days; the more-than-a-day text shows for r2
		// and the ended text for r1, which is the second row.
		store.find("prereleases", "FId", "r1").addProperty("FEndDate", inMinutes(-1));
		store.find("prereleases", "FId", "r2").addProperty("FEndDate", inMinutes(3 * 24 * 60));
		PreReleaseListActivity list = Robolectric.buildActivity(PreReleaseListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.good_list);
		waitUntil("the countdown", () -> rows.getCount() == 2 && item(rows, 1).getTimeStr() != null);
		assertEquals("大于一天", item(rows, 0).getTimeStr());
		assertEquals("抢鲜已经结束", item(rows, 1).getTimeStr());
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.shopping_cart).performClick();
		assertEquals("抢鲜已经结束", ShadowToast.getTextOfLatestToast());

		PreReleaseDetailActivity detail = open(PreReleaseDetailActivity.class, "r1", "早春樱桃");
		waitUntil("the end of the countdown", () -> text(detail, R.id.timeStr).equals("抢鲜已经结束"));
		// On an ended pre-release the basket button only shows the ended toast, so the basket
		// stays empty.
		detail.findViewById(R.id.add_car).performClick();
		assertEquals("抢鲜已经结束", ShadowToast.getTextOfLatestToast());
		assertTrue(basket().isEmpty());
		PreReleaseDetailActivity later = open(PreReleaseDetailActivity.class, "r2", "头茬春笋");
		waitUntil("the countdown of a later end", () -> text(later, R.id.timeStr).equals("大于一天"));
	}

	@Test
	public void theLastUnitsSellAndAPackageWithoutOptionsDoesNot() throws Exception {
		// k9 is a copy of package k2; its add button is expected to give the sold-out toast.
		JsonObject bare = store.find("packages", "FId", "k2").deepCopy();
		bare.addProperty("FId", "k9");
		store.insert("packages", bare);
		PackageInfoDetailActivity none = open(PackageInfoDetailActivity.class, "k9", "鲜果月卡");
		waitUntil("the package", () -> !none.findViewById(R.id.baseloading).isShown());
		none.findViewById(R.id.add_car).performClick();
		assertEquals("商品售完了", ShadowToast.getTextOfLatestToast());

		// Sets allocated stock high on one package option, one pre-release and one product; each
		// add must still succeed.
		store.find("packageOrders", "FId", "ko1").addProperty("FAllocatedStock", 19);
		PackageInfoDetailActivity last = open(PackageInfoDetailActivity.class, "k1", "家庭蔬菜套餐");
		waitUntil("the package", () -> ((RadioGroup) last.findViewById(R.id.send_type)).getChildCount() == 2);
		last.findViewById(R.id.add_car).performClick();
		store.find("prereleases", "FId", "r1").addProperty("FAllocatedStock", 49);
		store.find("prereleases", "FId", "r1").addProperty("FEndDate", inMinutes(120));
		PreReleaseDetailActivity cherries = open(PreReleaseDetailActivity.class, "r1", "早春樱桃");
		waitUntil("the countdown", () -> text(cherries, R.id.timeStr).startsWith("1时59分"));
		cherries.findViewById(R.id.add_car).performClick();
		store.find("products", "FId", "p1").addProperty("FAllocatedStock", 99);
		GoodItemDetailActivity apples = open(GoodItemDetailActivity.class, "p1", "红富士苹果");
		waitUntil("the product", () -> !apples.findViewById(R.id.baseloading).isShown());
		apples.findViewById(R.id.add_car).performClick();
		List<String> bought = new ArrayList<String>();
		for (TabMallCartItem row : basket()) {
			bought.add(row.getFProduct() + " " + row.getFSchemeType());
		}
		Collections.sort(bought);
		// Sorted so the order of insertion does not matter; the package row carries its option
		// ko1, while the other two have no scheme.
		assertEquals(Arrays.asList("k1 ko1", "p1 null", "r1 null"), bought);
	}

	@Test
	public void aServerErrorEndsTheLoadingOfTheDetailScreens() throws Exception {
		// Every request to these four paths answers with HTTP 500.
		for (String path : new String[] { "/interface/findPackagebyID", "/interface/getPlantingSchemeById", "/interface/getPrereleaseById", "/interface/getPrereleaseIndex" }) {
			StubServer.status(path, 500);
		}
		// The same id k1 is used for all three screens; each must end its loading with the
		// empty-network message instead of waiting forever.
		for (Class<? extends Activity> screen : Arrays.asList(PackageInfoDetailActivity.class, GardenInfoDetailActivity.class, PreReleaseDetailActivity.class)) {
			CartTest.failed(open(screen, "k1", "详情").getWindow().getDecorView(), "网络返回空");
		}
		PreReleaseListActivity list = Robolectric.buildActivity(PreReleaseListActivity.class).setup().get();
		CartTest.failed(list.getWindow().getDecorView(), "网络返回空");
		// After a failed refresh the private mRefreshing flag of the pull-to-refresh view must be
		// false again, so the spinner does not stay up.
		pull(list.findViewById(R.id.home_scrollview), true);
		Field refreshing = PullToRefreshBase.class.getDeclaredField("mRefreshing");
		refreshing.setAccessible(true);
		assertFalse((Boolean) refreshing.get(list.findViewById(R.id.home_scrollview)));
	}

	@Test
	public void countdownsStopWhenTheirScreenCloses() throws Exception {
		store.find("prereleases", "FId", "r1").addProperty("FEndDate", inMinutes(120));
		ActivityController<PreReleaseListActivity> list = Robolectric.buildActivity(PreReleaseListActivity.class).setup();
		ListView rows = (ListView) list.get().findViewById(R.id.good_list);
		waitUntil("the countdown", () -> rows.getCount() == 2 && item(rows, 1).getTimeStr() != null);
		ActivityController<PreReleaseDetailActivity> detail = Robolectric.buildActivity(PreReleaseDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PreReleaseDetailActivity.class).putExtra("FId", "r1")).setup();
		waitUntil("the countdown of the detail", () -> text(detail.get(), R.id.timeStr).startsWith("1时59分"));
		// Keeps the item object shown by the detail, read from its private field, so that object
		// can still be read after the screen is destroyed.
		TabMallProductPrerelease shown = (TabMallProductPrerelease) field(detail.get(), "info");
		list.pause().stop().destroy();
		detail.pause().stop().destroy();
		// Clears both countdown texts after destroying the screens; a countdown still running
		// would be expected to write a new value during the 1.5 second wait, so both must stay
		// null.
		item(rows, 1).setTimeStr(null);
		shown.setTimeStr(null);
		Thread.sleep(1500);
		assertNull(item(rows, 1).getTimeStr());
		assertNull(shown.getTimeStr());
	}

	// ---- helpers ----

	private static <T extends Activity> T open(Class<T> screen, String id, String title) {
		// setup() takes the activity through create, start and resume; every screen gets its
		// record id as FId and its heading as title.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("FId", id).putExtra("title", title)).setup().get();
	}

	private static String text(Activity activity, int id) {
		// Fails with ClassCastException if the id is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<TabMallCartItem> basket() {
		// Reads every row of the basket table through the database helper, in whatever order the
		// helper returns them.
		return new TabMallCartItemHelper(RuntimeEnvironment.getApplication()).queryAll();
	}

	/** Picks the first platform of the share dialog; the ShareSDK stand-in completes the share. */
	private static void shareToFirstPlatform() throws Exception {
		// The share dialog is taken as the latest AlertDialog; its first item must be WeChat, and
		// choosing it must close the dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("微信", shadowOf(dialog).getItems()[0].toString());
		shadowOf(dialog).clickOnItem(0);
		waitUntil("the share", () -> !dialog.isShowing());
	}

	private static void scrollToBottom(Activity activity) throws Exception {
		ScrollView scroll = ((com.handmark.pulltorefresh.library.MyPullToRefreshScrollView) activity
				.findViewById(R.id.home_scrollview)).getRefreshableView();
		// 100000 is beyond any content height; the scroll view clamps it to the bottom, which
		// triggers loading of the next picture.
		scroll.scrollTo(0, 100000);
		waitUntil("the bottom", () -> true);
	}

	private static TabMallProductPrerelease item(ListView rows, int position) {
		return (TabMallProductPrerelease) rows.getAdapter().getItem(position);
	}

	private static String inMinutes(int minutes) {
		// Gives a local time string the given number of minutes from now, in the same pattern as
		// the server's dates; a negative count gives a past time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field inherited from a
		// superclass is not found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** A camera preview frame (NV21: luminance, then chroma) holding the QR code of the text, or blank. */
	private static byte[] frame(String text, Camera.Size size) throws Exception {
		// An NV21 frame has width*height luminance bytes followed by half as many chroma bytes;
		// for 640x480 that is 307200 + 153600 = 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Luminance starts all white (0xff), and the chroma part is set to the neutral 0x80, so
		// the frame is a plain grey-free white image.
		java.util.Arrays.fill(frame, (byte) 0xff);
		java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
		if (text != null) {
			// The code is encoded as a square whose side is the frame height, drawn from the
			// top-left corner, and every dark module becomes a black luminance byte.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						frame[y * size.width + x] = 0;
					}
				}
			}
		}
		return frame;
	}
}
