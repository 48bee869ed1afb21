/*
 * Exercises the mine tab's record screens under Robolectric against a stub server: orders,
 * packages, reviews, follows, points, recharges, the farm and its greenhouse camera. Tests open
 * screens either through the home screen's mine tab (fromMine) or directly with an intent, wait
 * for list adapters to fill, click rows built by row, and then assert both the screen's text and
 * the rows in the Store. Failure tests set StubServer.status for an endpoint before the request is
 * made, then expect the screen's error toast and a hidden loading view. The static helpers here,
 * including waitFrames and onMobileData, are shared with RecordRulesTest; the camera tests pause
 * the choreographer, so they must wait with waitFrames, which moves the clock.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.photos;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.texts;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.activity.AddressListActivity;
import com.symevia.activity.BasePengListActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.MoneyAddActivity;
import com.symevia.activity.MyFocusActivity;
import com.symevia.activity.MyGardenListActivity;
import com.symevia.activity.MyOrderActivity;
import com.symevia.activity.MyOrderItemListActivity;
import com.symevia.activity.MyPackageListActivity;
import com.symevia.activity.MyUnPriseListActivity;
import com.symevia.activity.OrderDetailActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PengCameraActivity;
import com.symevia.activity.PriseAddActivity;
import com.symevia.activity.PriseListActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.activity.RechargeListActivity;
import com.symevia.activity.ScoreListActivity;
import com.symevia.activity.WebViewActivity;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The mine tab's records: orders, packages, reviews, follows, points and recharges, the farm and its camera. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
		TestSupport.login("13800000001");
	}

	/** The mine tab of the home screen, its grid item clicked, and the screen that opens. */
	static <T extends Activity> T fromMine(int item, Class<T> screen) throws Exception {
		// setup() runs the full create, start and resume lifecycle, so the tab buttons are live.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_mine).performClick();
		// The mine tab's grid is not there right after the click, so its arrival is polled.
		waitUntil("the mine tab", () -> home.findViewById(R.id.grid_view) != null);
		GridView grid = (GridView) home.findViewById(R.id.grid_view);
		// The item view is null; position and id both equal item, which selects the screen to
		// open.
		grid.performItemClick(null, item, item);
		// Returns the screen the click started, built as screen.
		return follow(home, screen);
	}

	static ListView list(Activity screen) {
		// The list id is a pull-to-refresh wrapper; the ListView inside it holds the adapter the
		// tests read.
		return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
	}

	/** A row of a list as its adapter binds it, with its buttons' listeners. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row each call, so the clicks go to
		// listeners bound for exactly that position.
		return list.getAdapter().getView(position, null, list);
	}

	static void waitForRows(String what, ListView list, int count) throws InterruptedException {
		// Waits for the exact count, so a list that overshoots never satisfies the wait.
		waitUntil(what, () -> list.getAdapter().getCount() == count);
	}

	static String state(Store store, String table, String key, String value, String field) {
		// Looks up the first Store row in table whose key equals value and returns field as text.
		return Store.text(store.find(table, key, value), field);
	}

	@Test
	public void ordersAreCancelledPaidAgainAndShown() throws Exception {
		// Grid item 0 opens the orders screen on its unpaid tab.
		MyOrderActivity orders = fromMine(0, MyOrderActivity.class);
		ListView unpaid = list(orders);
		waitForRows("the unpaid orders", unpaid, 2);
		assertTrue(texts(row(unpaid, 0)).contains("DD20260311001"));
		assertTrue(texts(row(unpaid, 1)).contains("去付款"));

		// Cancelling row 1 removes it from the list and marks order o3 cancelled ("-1") in the
		// Store; the failure test expects "1" instead.
		row(unpaid, 1).findViewById(R.id.delete).performClick();
		waitForRows("the cancelled order gone", unpaid, 1);
		assertEquals("-1", state(store, "orders", "FId", "o3", "FOrderStatus"));

		// On an unpaid row the trace button pays again, handing the order and its items to the
		// purchase screen.
		row(unpaid, 0).findViewById(R.id.trace).performClick();
		Intent pay = started(orders, PurchaseActivity.class);
		assertEquals("o4", ((TabMallOrderInfo) pay.getSerializableExtra("orderInfo")).getFId());
		List<TabMallCartItem> items = (List<TabMallCartItem>) pay.getSerializableExtra("items");
		assertEquals("新鲜草莓", items.get(0).getFProductName());

		((RadioButton) orders.findViewById(R.id.rd_cancle)).setChecked(true);
		waitForRows("the cancelled orders", unpaid, 2);
		assertTrue(texts(row(unpaid, 0)).contains("DD20260310001"));
		unpaid.performItemClick(null, 0, 0);
		OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
		// The delivery remark is shown from the order passed in, before the item request finishes.
		assertTrue(texts(detail.findViewById(android.R.id.content)).contains("下午送"));
		// The item list is read only once the loading view is gone.
		waitUntil("the order's items", () -> detail.findViewById(R.id.baseloading).getVisibility() == View.GONE);
		assertTrue(texts(row((ListView) detail.findViewById(R.id.list), 0)).contains("赣南脐橙"));

		// The item list screen is opened directly with an order id extra.
		MyOrderItemListActivity itemList = Robolectric.buildActivity(MyOrderItemListActivity.class,
				new Intent().putExtra("FOrders", "o1")).setup().get();
		waitUntil("the items of the order", () -> list(itemList).getAdapter().getCount() == 1);
		assertTrue(texts(row(list(itemList), 0)).contains("红富士苹果"));
	}

	@Test
	public void finishedOrderTracesItsDelivery() throws Exception {
		// Removing o1's express status before loading makes the second finished row's status
		// blank.
		store.find("orders", "FId", "o1").remove("FExpressStatus");
		// The tab extra 1 opens the finished tab.
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
				new Intent().putExtra("tab", 1)).setup().get();
		ListView finished = list(orders);
		waitForRows("the finished orders of this member", finished, 2);
		View row = row(finished, 0);
		assertEquals("已发货", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
		// Finished orders cannot be cancelled, so the delete button is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
		row.findViewById(R.id.trace).performClick();
		Intent trace = started(orders, WebViewActivity.class);
		// Trace opens the web view with the trace address for row 0's order, o2.
		assertEquals("http://int.vendor.example/interface/findOrderTrace?FOrderId=o2", trace.getStringExtra("url"));

		// Passing row 0 as convertView checks that a recycled row clears the label left from
		// before, rather than keeping it.
		View reused = finished.getAdapter().getView(1, row, finished);
		assertEquals("", ((TextView) reused.findViewById(R.id.order_status)).getText().toString());
	}

	@Test
	public void aServerErrorEndsTheLoadingOfTheOrders() throws Exception {
		// Status 0 instead of 500 still counts as a failed order list.
		StubServer.status("/interface/findOrderInfoList4finish", 0);
		for (String path : new String[] { "/interface/findOrderInfoList4Cancel", "/interface/findOrderItemList", "/interface/cancelOrderInfo" }) {
			StubServer.status(path, 500);
		}
		MyOrderActivity finished = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("tab", 1)).setup().get();
		CartTest.failed(finished.getWindow().getDecorView(), "订单获取失败");
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView unpaid = list(orders);
		waitForRows("the unpaid orders", unpaid, 2);
		// On an unpaid row, trace needs the order items, whose endpoint fails.
		row(unpaid, 0).findViewById(R.id.trace).performClick();
		CartTest.failed(orders.getWindow().getDecorView(), "网络返回空");
		row(unpaid, 1).findViewById(R.id.delete).performClick();
		CartTest.failed(orders.getWindow().getDecorView(), "网络返回空");
		// The failed cancel leaves o3's status unchanged.
		assertEquals("1", state(store, "orders", "FId", "o3", "FOrderStatus"));
		// The order is kept before the tab switch, to open its detail screen below.
		TabMallOrderInfo order = (TabMallOrderInfo) unpaid.getAdapter().getItem(0);
		((RadioButton) orders.findViewById(R.id.rd_cancle)).setChecked(true);
		CartTest.failed(orders.getWindow().getDecorView(), "订单获取失败");

		// The detail screen's item request fails as well.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order", order)).setup().get();
		CartTest.failed(detail.getWindow().getDecorView(), "网络返回空");
	}

	@Test
	public void packageDeliveryChangesAddressAndDate() throws Exception {
		// Grid item 5 opens the member's packages.
		MyPackageListActivity packages = fromMine(5, MyPackageListActivity.class);
		ListView rows = list(packages);
		waitForRows("my packages", rows, 1);
		assertTrue(texts(row(rows, 0)).contains("家庭蔬菜套餐"));

		row(rows, 0).findViewById(R.id.address_change).performClick();
		// Changing the address starts the address list for a result with request code 11.
		ShadowActivity.IntentForResult chosen = shadowOf(packages).getNextStartedActivityForResult();
		assertEquals(AddressListActivity.class.getName(), chosen.intent.getComponent().getClassName());
		assertEquals(11, chosen.requestCode);
		TabMallReceiverInfo address = new TabMallReceiverInfo();
		address.setFConsignee("林大绿");
		address.setFAreaName("西湖区");
		address.setFAddress("西湖路9号");
		address.setFPhone("13800000009");
		address.setFZipCode("310001");
		// Delivering the result as the address list would makes the screen send the new address,
		// which the Store then holds.
		shadowOf(packages).receiveResult(chosen.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
		waitUntil("the new address stored", () -> "西湖路9号".equals(state(store, "myPackages", "FId", "mp1", "FAddress")));
		assertEquals("310001", state(store, "myPackages", "FId", "mp1", "FZipCode"));

		row(rows, 0).findViewById(R.id.time_change).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// A day three days ahead is chosen so the date lies in the future.
		day.add(Calendar.DAY_OF_MONTH, 3);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// %tF prints the date as year-month-day; the stored shipping time is that date followed by
		// the fixed window, for example a picked day D gives "D 09:00--18:00".
		String next = String.format("%tF 09:00--18:00", day);
		waitUntil("the next delivery stored", () -> next.equals(state(store, "myPackages", "FId", "mp1", "FShippingTime")));
		// Changing the date keeps the address set before it.
		assertEquals("西湖路9号", state(store, "myPackages", "FId", "mp1", "FAddress"));

		row(rows, 0).findViewById(R.id.show_trace).performClick();
		// The package trace adds the package id to the order trace address.
		assertEquals("http://int.vendor.example/interface/findOrderTrace?FOrderId=o2&FBussId=mp1",
				started(packages).getStringExtra("url"));
	}

	@Test
	public void myPackagesFarmAndOrderItemsStopLoadingWhenTheServerFails() throws Exception {
		MyPackageListActivity packages = Robolectric.buildActivity(MyPackageListActivity.class).setup().get();
		ListView rows = list(packages);
		waitForRows("my packages", rows, 1);
		// The failure is set after the list loads, so only the update fails.
		StubServer.status("/interface/updateMyPackageDistInfo", 500);
		row(rows, 0).findViewById(R.id.address_change).performClick();
		ShadowActivity.IntentForResult chosen = shadowOf(packages).getNextStartedActivityForResult();
		TabMallReceiverInfo address = new TabMallReceiverInfo();
		address.setFAddress("西湖路9号");
		shadowOf(packages).receiveResult(chosen.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
		CartTest.failed(packages.getWindow().getDecorView(), "网络返回空");
		row(rows, 0).findViewById(R.id.time_change).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CartTest.failed(packages.getWindow().getDecorView(), "网络返回空");
		// Neither failed update changed the stored address.
		assertEquals("东山路1号", state(store, "myPackages", "FId", "mp1", "FAddress"));

		// These endpoints fail from here on, for the refresh and for the two screens opened below.
		for (String path : new String[] { "/interface/findMyPackageList", "/interface/findMySchemeList", "/interface/findOrderItemList" }) {
			StubServer.status(path, 500);
		}
		TestSupport.pull(packages.findViewById(R.id.list), false);
		CartTest.failed(packages.getWindow().getDecorView(), "网络返回空");
		// The pull-to-refresh widget keeps its state in a private field, read by reflection, to
		// prove the failed refresh ended.
		Field refreshing = PullToRefreshBase.class.getDeclaredField("mRefreshing");
		refreshing.setAccessible(true);
		assertFalse((Boolean) refreshing.get(packages.findViewById(R.id.list)));
		CartTest.failed(Robolectric.buildActivity(MyGardenListActivity.class).setup().get().getWindow().getDecorView(), "网络返回空");
		CartTest.failed(Robolectric.buildActivity(MyOrderItemListActivity.class, new Intent().putExtra("FOrders", "o1")).setup().get()
				.getWindow().getDecorView(), "网络返回空");
	}

	@Test
	public void reviewWithPhotosLeavesTheListToReview() throws Exception {
		MyUnPriseListActivity reviews = fromMine(1, MyUnPriseListActivity.class);
		ListView rows = list(reviews);
		waitForRows("the items to review", rows, 2);
		// Clicking row 1 outside its buttons opens that product's detail.
		rows.performItemClick(null, 1, 1);
		Intent product = started(reviews, GoodItemDetailActivity.class);
		assertEquals("p1", product.getStringExtra("FId"));

		row(rows, 1).findViewById(R.id.prise).performClick();
		ShadowActivity.IntentForResult write = shadowOf(reviews).getNextStartedActivityForResult();
		// The list waits for request code 813, and the form returns the same code as its result.
		assertEquals(813, write.requestCode);
		ActivityController<PriseAddActivity> controller = Robolectric.buildActivity(PriseAddActivity.class, write.intent).setup();
		PriseAddActivity add = controller.get();
		// Two photos are attached; both must be uploaded with the review.
		controller.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", photos(folder, 2)));
		((RatingBar) add.findViewById(R.id.prise_star)).setRating(4);
		((TextView) add.findViewById(R.id.topic_content)).setText("很甜，下次还买");
		add.findViewById(R.id.submit).performClick();
		waitUntil("the review sent", add::isFinishing);
		assertEquals(813, shadowOf(add).getResultCode());

		// The form's result is passed back to the list as Android would, and the list reloads
		// without the reviewed item.
		shadowOf(reviews).receiveResult(write.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitForRows("the item reviewed gone", rows, 1);
		// Row 1 was item i1; its review holds the score, the product and both attachments.
		JsonObject review = store.find("reviews", "FItemId", "i1");
		assertEquals(4, review.get("FScore").getAsInt());
		assertEquals("p1", Store.text(review, "FProduct"));
		assertEquals(2, review.getAsJsonArray("tabBbsUserAccessorys").size());
		String url = Store.text(review.getAsJsonArray("tabBbsUserAccessorys").get(0).getAsJsonObject(), "FUrl");
		// Each attachment's address matches a stored picture with a size above zero, so real bytes
		// were uploaded.
		assertTrue(Integer.parseInt(Store.text(store.find("pictures", "FUrl", url), "FSize")) > 0);

		((RadioButton) reviews.findViewById(R.id.rd_prise)).setChecked(true);
		waitUntil("my reviews", () -> rows.getAdapter().getCount() > 0);
		assertTrue(texts(row(rows, 0)).contains("很甜，下次还买"));
	}

	@Test
	public void followsOpenByTypeAndUnfollow() throws Exception {
		// The follows are also seeded in the local database, which unfollow must update alongside
		// the server.
		TabSymeviaAttentionHelper local = new TabSymeviaAttentionHelper(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "a1", "a2" }) {
			TabSymeviaAttentionInfo info = new TabSymeviaAttentionInfo();
			info.setFId(id);
			info.setFUserName("13800000001");
			local.add(info);
		}
		MyFocusActivity focus = fromMine(2, MyFocusActivity.class);
		ListView rows = list(focus);
		waitForRows("my follows", rows, 2);
		// Each follow's type picks the screen it opens; row 1 opens a package detail for k1.
		rows.performItemClick(null, 1, 1);
		Intent open = started(focus, PackageInfoDetailActivity.class);
		assertEquals("k1", open.getStringExtra("FId"));

		// Unfollowing removes the row from the server's attentions and from the local database.
		row(rows, 1).findViewById(R.id.delete).performClick();
		waitForRows("the follow gone", rows, 1);
		assertNull(store.find("attentions", "FId", "a1"));
		Map<String, Object> mine = new HashMap<String, Object>();
		// Queried by the user-name column, only a2 is left for this member.
		mine.put("f_user_name", "13800000001");
		List<TabSymeviaAttentionInfo> left = local.queryByField(mine);
		assertEquals(1, left.size());
		assertEquals("a2", left.get(0).getFId());
	}

	@Test
	public void pointsAndRechargesWithTheirHeaders() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_mine).performClick();
		// The points and balance entries exist only once the mine tab is shown.
		waitUntil("the mine tab", () -> home.findViewById(R.id.score_c) != null);
		home.findViewById(R.id.score_c).performClick();
		ScoreListActivity points = follow(home, ScoreListActivity.class);
		// The header shows the member's point total before the list loads.
		assertEquals("120", ((TextView) points.findViewById(R.id.score)).getText().toString());
		waitForRows("the point changes", list(points), 3);
		// A point row's texts, each ending in a newline: the reason, the time and the signed
		// change.
		assertEquals("积分抵扣\n2026-03-05 09:00:00\n-20\n", texts(row(list(points), 0)));

		// The home screen stays usable, so its balance entry opens the top-up screen.
		home.findViewById(R.id.money_c).performClick();
		MoneyAddActivity balance = follow(home, MoneyAddActivity.class);
		assertEquals("充值记录", ((TextView) balance.findViewById(R.id.right_btn)).getText().toString());
		balance.findViewById(R.id.right_btn).performClick();
		RechargeListActivity recharges = follow(balance, RechargeListActivity.class);
		// The recharge header shows the total with a currency sign and one decimal.
		assertEquals("¥ 200.0", ((TextView) recharges.findViewById(R.id.score)).getText().toString());
		waitForRows("the recharges", list(recharges), 2);
		assertEquals("微信支付\n2026-02-28 19:30:00\n+100.0\n", texts(row(list(recharges), 0)));
	}

	@Test
	public void recordsEndTheirLoadingWhenTheServerFails() throws Exception {
		// The unfollow endpoint fails, so the row must stay.
		StubServer.status("/interface/CancelAttention", 500);
		MyFocusActivity focus = fromMine(2, MyFocusActivity.class);
		waitForRows("my follows", list(focus), 2);
		row(list(focus), 1).findViewById(R.id.delete).performClick();
		waitUntil("the failed unfollow", () -> loaded(focus));
		assertEquals("取消关注失败", ShadowToast.getTextOfLatestToast());
		// Both follows are still listed after the failed unfollow.
		assertEquals(2, list(focus).getAdapter().getCount());
		StubServer.status("/interface/myAttention", 500);
		// The reload then fails too, with its own toast.
		TestSupport.pull(focus.findViewById(R.id.list), false);
		waitUntil("the failed reload", () -> loaded(focus));
		assertEquals("列表获取失败", ShadowToast.getTextOfLatestToast());

		// The farm lookup happens on the home screen itself, so its loading view belongs to the
		// mine tab.
		StubServer.status("/interface/findMySchemeList", 500);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_mine).performClick();
		waitUntil("the mine tab", () -> home.findViewById(R.id.grid_view) != null);
		View mine = home.findViewById(R.id.grid_view);
		// Climbs from the grid to the first ancestor that holds a loading view, which is the one
		// the farm lookup shows.
		while (mine.findViewById(R.id.baseloading) == null) {
			mine = (View) mine.getParent();
		}
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
		// A final copy for the lambda, since mine was reassigned in the loop.
		View farm = mine;
		waitUntil("the failed farm lookup", () -> loaded(farm));
		assertEquals("网络返回空", ShadowToast.getTextOfLatestToast());

		for (String path : new String[] { "/interface/findOrderInfoList4Evaluate", "/interface/findRechargeInfoListByUserName",
				"/interface/getPointFollow", "/interface/getReview" }) {
			StubServer.status(path, 500);
		}
		// One intent carrying an FId serves all four screens.
		for (Class<? extends Activity> screen : new Class[] { MyUnPriseListActivity.class, RechargeListActivity.class,
				ScoreListActivity.class, PriseListActivity.class }) {
			// Each screen's own failure toast is awaited from a cleared state.
			ShadowToast.reset();
			Activity failing = Robolectric.buildActivity(screen, new Intent().putExtra("FId", "p1")).setup().get();
			waitUntil("the failed list of " + screen.getSimpleName(), () -> loaded(failing));
			assertEquals("网络返回空", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void pointsAndRechargesOpenEmptyWithoutALogin() throws Exception {
		// With no logged-in member, these screens show their empty layout and an empty adapter.
		AppMain.setmTabUserUserInfo(null);
		for (Class<? extends Activity> screen : new Class[] { ScoreListActivity.class, RechargeListActivity.class }) {
			Activity empty = Robolectric.buildActivity(screen).setup().get();
			waitUntil("the empty list of " + screen.getSimpleName(), () -> empty.findViewById(R.id.no_data_layout).isShown());
			assertEquals(0, list(empty).getAdapter().getCount());
		}
	}

	private static boolean loaded(Activity screen) {
		// Searches from the content view, so both overloads look for the same loading view.
		return loaded(screen.findViewById(android.R.id.content));
	}

	private static boolean loaded(View screen) {
		// Needs a baseloading view below screen; true once it is hidden.
		return screen.findViewById(R.id.baseloading).getVisibility() == View.GONE;
	}

	@Test
	public void myFarmOpensItsGreenhouseCamera() throws Exception {
		MyGardenListActivity farm = fromMine(3, MyGardenListActivity.class);
		ListView rows = list(farm);
		waitForRows("my plots", rows, 2);
		// Row 1 is an assigned plot in a named greenhouse, so its image opens the camera for g1.
		View plot = row(rows, 1);
		assertTrue(texts(plot).contains("东山1号棚"));
		plot.findViewById(R.id.image).performClick();
		Intent camera = started(farm, PengCameraActivity.class);
		assertEquals("g1", camera.getStringExtra("FId"));
	}

	@Test
	public void withoutAFarmTheBasesShowTheirGreenhouses() throws Exception {
		// This member has no plots, so the farm item offers to visit the bases instead.
		TestSupport.login("13800000002");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_mine).performClick();
		waitUntil("the mine tab", () -> home.findViewById(R.id.grid_view) != null);
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
		waitUntil("the question to visit the bases", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_button) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_button).performClick();
		BasePengListActivity bases = follow(home, BasePengListActivity.class);
		GridView greenhouses = (GridView) bases.findViewById(R.id.right);
		waitUntil("the first base's greenhouses", () -> greenhouses.getAdapter().getCount() == 2);
		ListView left = (ListView) bases.findViewById(R.id.left);
		assertEquals(2, left.getAdapter().getCount());
		// The second base is clicked twice; the repeat must not load its greenhouses a second
		// time.
		left.performItemClick(null, 1, 1);
		left.performItemClick(null, 1, 1);
		waitUntil("the second base's greenhouse", () -> greenhouses.getAdapter().getCount() == 1);
		// After everything settles, the count is still one, so the repeat click added nothing.
		BrowseTest.settle();
		assertEquals(1, greenhouses.getAdapter().getCount());
		// The second base's only greenhouse is g3.
		greenhouses.performItemClick(null, 0, 0);
		Intent camera = started(bases, PengCameraActivity.class);
		assertEquals("g3", camera.getStringExtra("FId"));
	}

	@Test
	public void farmScreensStopLoadingWhenTheServerFails() throws Exception {
		// Paused frames let waitFrames drive the clock for these screens.
		ShadowChoreographer.setPaused(true);
		BasePengListActivity bases = Robolectric.buildActivity(BasePengListActivity.class).setup().get();
		GridView greenhouses = (GridView) bases.findViewById(R.id.right);
		waitFrames("the first base's greenhouses", () -> greenhouses.getAdapter().getCount() == 2);
		// The greenhouse request fails once a base is picked after the first load.
		StubServer.status("/interface/getPengs", 500);
		((ListView) bases.findViewById(R.id.left)).performItemClick(null, 1, 1);
		waitForFailure(bases);
		// A fresh screen then fails on its first request, the list of bases.
		StubServer.status("/interface/getBases", 500);
		ShadowToast.reset();
		waitForFailure(Robolectric.buildActivity(BasePengListActivity.class).setup().get());
		// g3 has no devices, so its report to the server is the request that fails.
		StubServer.status("/interface/deviceQuestion", 500);
		ShadowToast.reset();
		waitForFailure(Robolectric.buildActivity(PengCameraActivity.class, new Intent().putExtra("FId", "g3")).setup().get());
		// g1 has devices, so its device request fails.
		StubServer.status("/interface/getDevices", 500);
		ShadowToast.reset();
		waitForFailure(Robolectric.buildActivity(PengCameraActivity.class, new Intent().putExtra("FId", "g1")).setup().get());
	}

	/** Waits for the screen's toast of a failed request, its loading view gone by then. */
	private static void waitForFailure(Activity screen) throws InterruptedException {
		// The wait ends on the failure toast, and by then the loading view must already be hidden.
		waitFrames("the failure", () -> "网络返回空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, screen.findViewById(R.id.baseloading).getVisibility());
	}

	@Test
	public void cameraOnMobileDataAsksThenReportsTheStreamMissing() throws Exception {
		// Mobile data makes the camera ask before streaming.
		onMobileData();
		PengCameraActivity camera = Robolectric.buildActivity(PengCameraActivity.class, new Intent().putExtra("FId", "g2")).setup().get();
		waitFrames("the mobile data question", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_button) != null);
		// The prompt names mobile networks.
		assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_message)).contains("2G/3G/4G"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_button).performClick();
		waitFrames("the problem reported", () -> store.find("deviceQuestions", "FPengId", "g2") != null);
		JsonObject question = store.find("deviceQuestions", "FPengId", "g2");
		// g2 has device d3 but no stream, so the report names that device.
		assertEquals("d3", Store.text(question, "FDeviceId"));
		assertEquals("视频不存在", Store.text(question, "FDeviceQuestion"));
		// The clock moves 100 ms so the loading layout shows the missing-stream message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("视频不存在\n", texts(camera.findViewById(R.id.player_loading_layout)));
	}

	/** Waits as waitUntil does, moving the clock a frame at a time (see onMobileData). */
	static void waitFrames(String what, BooleanSupplier condition) throws InterruptedException {
		// Checks the condition before each round; at most 500 rounds of 16 ms of clock and 20 ms
		// of real sleep, about 8 s virtual and 10 s real.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(20);
		}
		// Asserts once more, so a timeout fails with the description given.
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** The phone on mobile data, and frames only as the clock moves (the camera screen's spinner turns for ever). */
	static void onMobileData() {
		// Pausing the choreographer keeps the spinner's endless frames from running unless the
		// clock is moved.
		ShadowChoreographer.setPaused(true);
		// The active network is reported as a connected mobile network, so the app sees mobile
		// data.
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
