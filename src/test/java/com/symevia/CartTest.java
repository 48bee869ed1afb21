/*
 * Tests the basket tab of the home screen and the checkout after it under Robolectric, against the
 * stub server's store. Static helpers build state the way the app does. Rows go into the basket
 * through ShoppingCarTool, and the basket tab opens through a new home intent with code 100.
 * Checkout runs from the basket to the order screen, then to the delivery-time and payment
 * screens, whose results giveBack returns. Tests then check screen texts, the local basket table
 * and the server rows for orders, coupons, points and addresses. BrowseTest also calls
 * waitForToast and failed.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.activity.AddressEditActivity;
import com.symevia.activity.AddressListActivity;
import com.symevia.activity.AlipayActivity;
import com.symevia.activity.CodeChooseActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.MoneyPayActivity;
import com.symevia.activity.PayTypeChooseActivity;
import com.symevia.activity.ProvinceCitySelectActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.activity.TimeChooseActivity;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.util.ShoppingCarTool;
import com.symevia.view.NumberButton;
import com.symevia.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The basket tab and checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	/**
	 * Store returned by the server setup, read to check the orders, coupons, points and addresses
	 * the app saved.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
	}

	/** A basket row as the detail screens and product lists add it. */
	static void addToBasket(Activity activity, String product, String name, double price, int limit) {
		// Goes through ShoppingCarTool, as the app's add buttons do, with a row built by row().
		new ShoppingCarTool(activity).addCart(row(product, name, price, limit), "");
	}

	/**
	 * One unit of a product with a fresh random FId, product type 0 and a fixed spec; price and
	 * purchase limit are as given.
	 */
	static TabMallCartItem row(String product, String name, double price, int limit) {
		TabMallCartItem item = new TabMallCartItem();
		item.setFId(UUID.randomUUID().toString());
		item.setFProduct(product);
		item.setFProductName(name);
		item.setFProductSpec("1份");
		item.setFProductType(0);
		item.setFQuantity(1);
		item.setFPrice(price);
		item.setFLimited(limit);
		return item;
	}

	/** The order screen as the basket or a detail screen opens it, the delivery rule loaded. */
	static PurchaseActivity purchaseOf(Intent intent) throws Exception {
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		// isShown is false once the loading indicator or any parent is hidden, which marks the
		// delivery rule reply as handled.
		waitUntil("the delivery rule", () -> !purchase.findViewById(R.id.baseloading).isShown());
		return purchase;
	}

	/**
	 * Wraps the rows as the carts list extra, the key the product detail's buy button also sets.
	 */
	static Intent carts(TabMallCartItem... items) {
		return new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)
				.putExtra("carts", new ArrayList<TabMallCartItem>(Arrays.asList(items)));
	}

	/** The home screen on its basket tab, holding the given rows. */
	static HomeActivity basket(Object[]... rows) throws Exception {
		// Each row is an Object array of product, name, a Double price and an Integer limit; an
		// int price such as 32 instead of 32.0 would fail the cast.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		for (Object[] row : rows) {
			addToBasket(home, (String) row[0], (String) row[1], (Double) row[2], (Integer) row[3]);
		}
		// Code 100 in a new intent switches home to its basket tab, as the detail's basket button
		// does; the rows are added before, so the tab loads them.
		controller.newIntent(new Intent(home, HomeActivity.class).putExtra("code", 100));
		// The checkout button being shown marks the basket tab as open; it may not exist before.
		waitUntil("the basket tab", () -> home.findViewById(R.id.add_cart) != null && home.findViewById(R.id.add_cart).isShown());
		return home;
	}

	static View basketView(HomeActivity home) {
		// The checkout button's grandparent is the basket's root view, so lookups under it reach
		// only the basket's views.
		return (View) home.findViewById(R.id.add_cart).getParent().getParent();
	}

	static ListView basketList(HomeActivity home) {
		return (ListView) basketView(home).findViewById(R.id.list);
	}

	static JsonObject member(Store store, String userName) {
		// The member record sits inside the users row under tabMallMemberInfo and holds fields
		// such as FPoint.
		return store.find("users", "userName", userName).getAsJsonObject("tabMallMemberInfo");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps row i of a list as the user would (the row the list's adapter makes). */
	static void tapRow(ListView list, int i) {
		// Passes the built row view, the position and the adapter's id, so a listener reading any
		// of them gets what a real tap gives.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	/** Hands the result the child screen set back to the screen that started it. */
	static void giveBack(Activity parent, Activity child) {
		// The child's own intent stands for the request; the result code and data are whatever the
		// child set.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void waitForToast(String text) throws InterruptedException {
		waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void basketRowsTotalCountQuantityDeleteAndClear() throws Exception {
		TestSupport.login("13800000001");
		HomeActivity home = basket(new Object[] { "p1", "红富士苹果", 39.9, 5 }, new Object[] { "p2", "有机菠菜", 12.5, 0 });
		ListView list = basketList(home);
		TextView total = (TextView) basketView(home).findViewById(R.id.totalPrice);
		// Two ticked rows: 39.90 + 12.50 = 52.40; the badge counts rows, not units.
		waitUntil("two rows", () -> list.getAdapter().getCount() == 2 && "￥52.40".equals(total.getText().toString()));
		assertEquals("2", text(home, R.id.unread_msg_number));

		View apple = list.getAdapter().getView(0, null, list);
		apple.findViewById(R.id.up).performClick();
		// One more apple: 2 × 39.90 + 12.50 = 92.30, and the local row now holds quantity 2.
		waitUntil("the new total", () -> "￥92.30".equals(total.getText().toString()));
		assertEquals(2, (int) new TabMallCartItemHelper(home).queryAll().get(0).getFQuantity());
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.list_select)).setChecked(false);
		// Unticking the spinach leaves only the apples: 2 × 39.90 = 79.80.
		waitUntil("the total of the selected row", () -> "￥79.80".equals(total.getText().toString()));

		list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
		waitUntil("the row deleted", () -> list.getAdapter().getCount() == 1);
		assertEquals("1", text(home, R.id.unread_msg_number));
		// Deleting a row removes it from the list, the badge and the local table.
		assertEquals(1, new TabMallCartItemHelper(home).getCount());

		basketView(home).findViewById(R.id.right_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("确定清空菜篮子吗?"));
		// The clear button asks first in a dialog; confirming it empties the basket.
		dialog.findViewById(R.id.dialog_commit_button).performClick();
		waitUntil("the basket empty", () -> list.getAdapter().getCount() == 0);
		assertEquals(0, new TabMallCartItemHelper(home).getCount());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.unread_msg_number).getVisibility());
		// An empty basket hides the badge as INVISIBLE, not GONE, and shows the no-data view.
		assertTrue(basketView(home).findViewById(R.id.no_data).isShown());
	}

	@Test
	public void quantityStaysWithinTheLimit() throws Exception {
		HomeActivity home = basket(new Object[] { "r2", "头茬春笋", 32.0, 2 });
		ListView list = basketList(home);
		waitUntil("the row", () -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		for (int i = 0; i < 3; i++) {
			row.findViewById(R.id.up).performClick();
		}
		((TextView) row.findViewById(R.id.purchase_num)).setText("9");
		// Limit 2: three taps up stop at 2, and a typed 9 is put back to 2.
		assertEquals("2", ((TextView) row.findViewById(R.id.purchase_num)).getText().toString());
		row.findViewById(R.id.down).performClick();
		row.findViewById(R.id.down).performClick();
		// Two taps down go from 2 to 1 and stop there; the local row holds 1.
		assertEquals(1, (int) new TabMallCartItemHelper(home).queryAll().get(0).getFQuantity());

		NumberButton made = new NumberButton(home);
		made.setMaxNum(2);
		for (int i = 0; i < 3; i++) {
			made.findViewById(R.id.up).performClick();
		}
		// A NumberButton built on its own keeps the same limit once setMaxNum is called.
		assertEquals(2, made.getValue());
	}

	@Test
	public void checkoutNeedsALoginAndASelectedRow() throws Exception {
		HomeActivity home = basket(new Object[] { "p1", "红富士苹果", 39.9, 5 });
		ListView list = basketList(home);
		waitUntil("the row", () -> list.getAdapter().getCount() == 1);
		home.findViewById(R.id.add_cart).performClick();
		// Without a login, checkout opens the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		TestSupport.login("13800000001");
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.list_select)).setChecked(false);
		home.findViewById(R.id.add_cart).performClick();
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
		// Logged in but with no row ticked, checkout only shows a toast and starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** From a logged-in basket of the given rows to the order screen, delivery time and payment type chosen. */
	static PurchaseActivity purchase(int payType, Object[]... rows) throws Exception {
		// Logs in before the basket opens, so checkout goes to the order screen and not to login.
		TestSupport.login("13800000001");
		HomeActivity home = basket(rows);
		// Waits until every given row is listed, so checkout includes all of them.
		waitUntil("the rows", () -> basketList(home).getAdapter().getCount() == rows.length);
		home.findViewById(R.id.add_cart).performClick();
		PurchaseActivity purchase = follow(home, PurchaseActivity.class);
		waitUntil("the delivery rule", () -> !purchase.findViewById(R.id.baseloading).isShown());
		chooseTimeAndPay(purchase, payType);
		return purchase;
	}

	/** Picks the first free delivery slot and the payment type on their screens. */
	static void chooseTimeAndPay(PurchaseActivity purchase, int payType) throws Exception {
		purchase.findViewById(R.id.time_container).performClick();
		TimeChooseActivity time = follow(purchase, TimeChooseActivity.class);
		ListView slots = (ListView) time.findViewById(R.id.list);
		waitUntil("the delivery slots", () -> slots.getAdapter().getCount() == 4);
		tapRow(slots, 1);
		// Four slots are offered; row 1 is full, so tapping it keeps the screen open, and row 0 is
		// then taken and handed back.
		assertFalse("a full slot is not taken", time.isFinishing());
		tapRow(slots, 0);
		giveBack(purchase, time);

		purchase.findViewById(R.id.pay_container).performClick();
		PayTypeChooseActivity pay = follow(purchase, PayTypeChooseActivity.class);
		// payType is the id of the payment option's view, such as R.id.money_pay or R.id.ali_pay.
		pay.findViewById(payType).performClick();
		giveBack(purchase, pay);
	}

	@Test
	public void checkoutStoresTheOrderAndOpensItsPayScreen() throws Exception {
		PurchaseActivity purchase = purchase(R.id.money_pay, new Object[] { "p1", "红富士苹果", 39.9, 5 });
		// The receiver comes from the seeded user's address.
		assertEquals("林小绿", text(purchase, R.id.realname));
		// One apple row of 39.90 totals 49.90; without the delivery rule the same order costs
		// 39.9, as a later test shows.
		assertEquals("￥49.90", text(purchase, R.id.totalPrice));
		purchase.findViewById(R.id.add_car1).performClick();
		MoneyPayActivity pay = follow(purchase, MoneyPayActivity.class);

		List<JsonObject> orders = store.where("orders", "FMember", "13800000001");
		// The member's newest order is the last row the query returns.
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(text(pay, R.id.orderNO), Store.text(order, "FOrderNo"));
		// The pay screen shows the amount without trailing zeros: 49.9.
		assertEquals("49.9", text(pay, R.id.price));
		assertEquals("1", Store.text(order, "FOrderStatus"));
		assertEquals("东山路1号", Store.text(order, "FAddress"));
		assertEquals("余额支付", Store.text(order, "FPaymentMethodName"));
		JsonObject item = order.getAsJsonArray("tabMallOrderItems").get(0).getAsJsonObject();
		assertEquals("p1", Store.text(item, "FProduct"));
		// Placing the order empties the local basket.
		assertEquals(0, new TabMallCartItemHelper(purchase).getCount());
	}

	@Test
	public void aServerErrorEndsTheLoadingOfTheBasketAndTheCheckout() throws Exception {
		for (String path : new String[] { "/interface/deleteCardInfo", "/interface/clearCardInfo", "/interface/deliveryRule",
				"/interface/saveOrderInfo", "/interface/findUsefulCouponCodeList", "/interface/AddOrupdateAddress", "/interface/findAddressList" }) {
			// From here on, every request of the basket and the checkout answers 500.
			StubServer.status(path, 500);
		}
		TestSupport.login("13800000001");
		HomeActivity home = basket(new Object[] { "p1", "红富士苹果", 39.9, 5 });
		ListView list = basketList(home);
		waitUntil("the row", () -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		// The delete fails: the toast shows and loading hides; the clear below fails the same way,
		// so one row remains.
		failed(basketView(home), "网络返回空");
		basketView(home).findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit_button).performClick();
		failed(basketView(home), "网络返回空");
		assertEquals(1, new TabMallCartItemHelper(home).getCount());

		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, carts(row("p1", "红富士苹果", 39.9, 5))).setup().get();
		// The order screen still opens while its delivery rule request fails.
		failed(purchase.getWindow().getDecorView(), "网络返回空");
		chooseTimeAndPay(purchase, R.id.money_pay);
		purchase.findViewById(R.id.add_car1).performClick();
		failed(purchase.getWindow().getDecorView(), "网络返回空");
		// Time and payment can still be chosen, but the submit fails and no pay screen starts.
		assertNull(shadowOf(purchase).getNextStartedActivity());

		Intent coupons = new Intent(RuntimeEnvironment.getApplication(), CodeChooseActivity.class).putExtra("showItemClick", true);
		failed(Robolectric.buildActivity(CodeChooseActivity.class, coupons).setup().get().getWindow().getDecorView(), "网络返回空");
		failed(Robolectric.buildActivity(AddressListActivity.class).setup().get().getWindow().getDecorView(), "网络返回空");
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		fill(edit, "王小菜", "浙江省 宁波市 海曙区", "中山西路2号", "13900000003");
		edit.findViewById(R.id.submit).performClick();
		failed(edit.getWindow().getDecorView(), "网络返回空");
		// The coupon list, the address list and saving an address each fail; the edit screen stays
		// open.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aServerErrorOnTheDeliveryTimesIsShown() throws Exception {
		StubServer.status("/interface/deliveryTime", 500);
		TimeChooseActivity time = Robolectric.buildActivity(TimeChooseActivity.class).setup().get();
		failed(time.getWindow().getDecorView(), "网络返回空");
	}

	/** Waits for the failure toast of a screen whose request the server refused, its loading hidden. */
	static void failed(View screen, String toast) throws InterruptedException {
		waitForToast(toast);
		ShadowToast.reset();
		// The toast is reset once seen, so a later call waits for a new toast with the same text
		// rather than passing on the old one.
		assertFalse(screen.findViewById(R.id.baseloading).isShown());
	}

	@Test
	public void anOrderSubmittedWithoutTheDeliveryRuleCarriesItsPrices() throws Exception {
		// Status 0 for the delivery rule; the order then carries the row price as both product
		// price and paid amount, 39.9 with nothing added.
		StubServer.status("/interface/deliveryRule", 0);
		PurchaseActivity purchase = purchase(R.id.ali_pay, new Object[] { "p1", "红富士苹果", 39.9, 5 });
		purchase.findViewById(R.id.add_car1).performClick();
		follow(purchase, AlipayActivity.class);
		List<JsonObject> orders = store.where("orders", "FMember", "13800000001");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(39.9, order.get("FProductPrice").getAsDouble(), 0.001);
		assertEquals(39.9, order.get("FAmountPaid").getAsDouble(), 0.001);
	}

	@Test
	public void totalsFollowTheDeliveryRuleTheCouponAndThePoints() throws Exception {
		TestSupport.login("13800000001");
		TabMallCartItem apples = row("p1", "红富士苹果", 39.9, 5);
		apples.setFQuantity(3);
		PurchaseActivity purchase = purchaseOf(carts(apples));
		// Three apples: 3 × 39.90 = 119.70, and the delivery fee shows 0.00.
		assertEquals("￥119.70", text(purchase, R.id.totalPrice));
		assertEquals("￥0.00", text(purchase, R.id.transfer_price));

		purchase.findViewById(R.id.ticket_container).performClick();
		CodeChooseActivity codes = follow(purchase, CodeChooseActivity.class);
		ListView list = ((PullToRefreshListView) codes.findViewById(R.id.list)).getRefreshableView();
		waitUntil("the unused coupons", () -> list.getAdapter().getCount() == 2);
		tapRow(list, 1);
		giveBack(purchase, codes);
		// Two unused coupons; choosing the second, cp2, takes 5.00 off: 119.70 − 5.00 = 114.70.
		assertEquals("￥114.70", text(purchase, R.id.totalPrice));

		purchase.findViewById(R.id.tg_score).performClick();
		((TextView) purchase.findViewById(R.id.purchase_num)).setText("500");
		assertEquals("120", ((TextView) purchase.findViewById(R.id.purchase_num)).getText().toString());
		// Points are switched on and 500 typed, but the member has 120, so the field falls back to
		// 120; 120 points take 1.20 off: 114.70 − 1.20 = 113.50.
		assertEquals("￥113.50", text(purchase, R.id.totalPrice));

		chooseTimeAndPay(purchase, R.id.ali_pay);
		purchase.findViewById(R.id.add_car1).performClick();
		AlipayActivity alipay = follow(purchase, AlipayActivity.class);
		List<JsonObject> orders = store.where("orders", "FMember", "13800000001");
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(113.5, order.get("FAmountPaid").getAsDouble(), 0.001);
		assertEquals("1", Store.text(store.find("coupons", "FId", "cp2"), "FIsUsed"));
		assertEquals(0, member(store, "13800000001").get("FPoint").getAsInt());
		List<JsonObject> points = store.where("pointFollows", "FMember", "13800000001");
		assertEquals(-120, points.get(points.size() - 1).get("FPoint").getAsInt());
		// The saved order is paid 113.50, cp2 is marked used, the member's points drop to 0 with a
		// −120 entry logged, and the Alipay screen shows the order number.
		assertTrue(TestSupport.texts(alipay.getWindow().getDecorView()).contains(Store.text(order, "FOrderNo")));
	}

	@Test
	public void aCouponNeedsItsMinimumSpendAndMustNotHaveExpired() throws Exception {
		TestSupport.login("13800000001");
		// Moving cp2's end date earlier makes it expired.
		store.find("coupons", "FId", "cp2").addProperty("FEndDate", "2026-01-31 23:59:59");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeChooseActivity.class)
				.putExtra("price", 39.9).putExtra("showItemClick", true);
		CodeChooseActivity codes = Robolectric.buildActivity(CodeChooseActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) codes.findViewById(R.id.list)).getRefreshableView();
		waitUntil("the unused coupons", () -> list.getAdapter().getCount() == 2);
		tapRow(list, 0);
		// The price of 39.9 is below the first coupon's 50.0 minimum, so its tap is refused with a
		// toast.
		assertEquals("本券最低消费额度为50.0元", ShadowToast.getTextOfLatestToast());
		tapRow(list, 1);
		assertEquals("优惠券已经过期了", ShadowToast.getTextOfLatestToast());
		// The second coupon is refused as expired, and the screen stays open because nothing was
		// chosen.
		assertFalse(codes.isFinishing());
	}

	@Test
	public void addressesAreListedAddedEditedAndChosen() throws Exception {
		TestSupport.login("13800000001");
		PurchaseActivity purchase = purchaseOf(carts(row("p1", "红富士苹果", 39.9, 5)));
		purchase.findViewById(R.id.address_container).performClick();
		AddressListActivity addresses = follow(purchase, AddressListActivity.class);
		ListView list = ((PullToRefreshListView) addresses.findViewById(R.id.list)).getRefreshableView();
		waitUntil("the addresses", () -> list.getAdapter().getCount() == 2);

		addresses.findViewById(R.id.right_btn).performClick();
		AddressEditActivity add = follow(addresses, AddressEditActivity.class);
		fill(add, "王小菜", "浙江省 宁波市 海曙区", "中山西路2号", "13900000003");
		add.findViewById(R.id.submit).performClick();
		waitUntil("the address saved", () -> add.isFinishing());
		giveBack(addresses, add);
		// The add button opens a blank edit; once it is saved and its result handed back, the list
		// reloads with three addresses.
		waitUntil("three addresses", () -> list.getAdapter().getCount() == 3);

		// The long-click listener is called directly with row 0, address ad1, and opens it for
		// editing.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AddressEditActivity edit = follow(addresses, AddressEditActivity.class);
		assertEquals("文三路90号", ((TextView) edit.findViewById(R.id.address)).getText().toString());
		((TextView) edit.findViewById(R.id.address)).setText("文三路100号");
		edit.findViewById(R.id.submit).performClick();
		waitUntil("the address changed", () -> edit.isFinishing());
		// Saving stores the new text on the server's ad1 row.
		assertEquals("文三路100号", Store.text(store.find("addresses", "FId", "ad1"), "FAddress"));
		giveBack(addresses, edit);
		// After the reload the edited ad1 is still first.
		waitUntil("the list again", () -> list.getAdapter().getCount() == 3
				&& "文三路100号".equals(((TabMallReceiverInfo) list.getAdapter().getItem(0)).getFAddress()));

		tapRow(list, 2);
		giveBack(purchase, addresses);
		assertEquals("王小菜", text(purchase, R.id.realname));
		assertEquals("浙江省 宁波市 海曙区", text(purchase, R.id.area));
		assertEquals("中山西路2号", text(purchase, R.id.address));
		// Tapping row 2, the new address, hands it back to the order screen, which shows its four
		// fields.
		assertEquals("13900000003", text(purchase, R.id.phone));
	}

	static void fill(AddressEditActivity edit, String... values) {
		// Fields are filled in this order; fewer values leave the later fields as they were.
		int[] ids = { R.id.toPerson, R.id.area, R.id.address, R.id.mobile };
		for (int i = 0; i < values.length; i++) {
			((TextView) edit.findViewById(ids[i])).setText(values[i]);
		}
	}

	@Test
	public void anAddressNeedsItsFourFieldsInTurn() throws Exception {
		TestSupport.login("13800000001");
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		String[] values = { "王小菜", "浙江省 宁波市 海曙区", "中山西路2号" };
		String[] toasts = { "收货人不能为空", "地区不能为空", "地址不能为空", "联系方式不能为空" };
		for (int i = 0; i < toasts.length; i++) {
			// Round i fills the first i fields, so field i is the first empty one and its toast is
			// expected: round 0 names the receiver, round 3 the phone.
			fill(edit, Arrays.copyOf(values, i));
			edit.findViewById(R.id.submit).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(edit.isFinishing());
		// No round saves: the screen stays open and the server keeps its 2 addresses.
		assertEquals(2, store.rows("addresses").size());
	}

	@Test
	public void theAreaIsChosenOnThreeWheelsKeptUpToDate() throws Exception {
		TestSupport.login("13800000001");
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		edit.findViewById(R.id.area).performClick();
		ProvinceCitySelectActivity areas = follow(edit, ProvinceCitySelectActivity.class);
		WheelView province = (WheelView) areas.findViewById(R.id.id_province);
		WheelView city = (WheelView) areas.findViewById(R.id.id_city);
		WheelView district = (WheelView) areas.findViewById(R.id.id_district);
		// The wheels show their default district once the server's areas arrive.
		waitUntil("the areas from the server", () -> "西湖区".equals(shown(district)));
		province.setCurrentItem(1);
		assertEquals("广州市", shown(city));
		city.setCurrentItem(1);
		// Moving the province refills the city wheel, and moving the city refills the district
		// wheel.
		assertEquals("南山区", shown(district));
		areas.findViewById(R.id.btn_confirm).performClick();
		giveBack(edit, areas);
		// Confirming returns the three names joined by spaces.
		assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.area)).getText().toString());

		JsonObject futian = new JsonObject();
		futian.addProperty("FId", "440304");
		futian.addProperty("FName", "福田区");
		futian.addProperty("FParentId", "440300");
		futian.addProperty("FModifyDate", Store.now());
		// A new district under city 440300 with a current modify date; the next opening must pick
		// it up from the server.
		store.insert("areas", futian);
		edit.findViewById(R.id.area).performClick();
		ProvinceCitySelectActivity again = follow(edit, ProvinceCitySelectActivity.class);
		WheelView districts = (WheelView) again.findViewById(R.id.id_district);
		// The wheels are set again on each poll, as newer areas may arrive after the screen has
		// set them; position 1 of the district wheel then shows the new district.
		waitUntil("the new district", () -> {
			((WheelView) again.findViewById(R.id.id_province)).setCurrentItem(1);
			((WheelView) again.findViewById(R.id.id_city)).setCurrentItem(1);
			districts.setCurrentItem(1);
			return "福田区".equals(shown(districts));
		});
	}

	/** The name a wheel shows in its middle row (rows from one above the first visible). */
	static String shown(WheelView wheel) {
		// 5 / 2 + 1 = 3, the middle of five visible rows counted from one row above the first
		// visible.
		return ((TextView) wheel.getChildAt(5 / 2 + 1)).getText().toString();
	}
}
