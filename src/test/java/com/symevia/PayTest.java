/*
 * Tests paying for orders against the server's store: from the member's balance, by WeChat and by
 * Alipay, recharging the balance, and paying an existing unpaid order again. Orders are built
 * through CartTest's purchase helpers and followed screen by screen with follow, then checked in
 * the store's orders, members, products and packageOrders rows and in the user cached by AppMain.
 * The static WXAPIFactory.payAnswer decides what the WeChat SDK answers: tests set it to 0 for a
 * paid answer, and tearDown puts it back to −2, which the tests that leave it alone expect to end
 * as unpaid.
 */
package com.symevia;

import static com.symevia.CartTest.member;
import static com.symevia.CartTest.text;
import static com.symevia.RecordTest.list;
import static com.symevia.RecordTest.row;
import static com.symevia.RecordTest.waitForRows;
import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.texts;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.symevia.activity.AlipayActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.MoneyAddActivity;
import com.symevia.activity.MoneyPayActivity;
import com.symevia.activity.MyGardenListActivity;
import com.symevia.activity.MyPackageListActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.activity.RechargeListActivity;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.wxapi.WXPayActivity;
import com.symevia.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Paying an order: from the balance, by WeChat or Alipay (both stand-ins answer unpaid), and recharging. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Product id, name, price and count, passed as they are to CartTest.purchase.
	 */
	private static final Object[] APPLES = { "p1", "红富士苹果", 39.9, 5 };
	private Store store;

	@Before
	public void setUp() throws Exception {
		// Each test starts from the store that TestSupport.server() returns, so tests read and
		// change their own data.
		store = TestSupport.server();
	}

	@After
	public void tearDown() {
		// Restored after every test because the field is static and would otherwise carry a paid
		// answer into the next test.
		WXAPIFactory.payAnswer = -2;
	}

	/** A basket of apples ordered and paid with the given type: the pay screen the order opens. */
	private <T extends Activity> T order(int payType, Class<T> payScreen) throws Exception {
		// payType is the id of the payment choice on the purchase screen; add_car1 places the
		// order.
		PurchaseActivity purchase = CartTest.purchase(payType, APPLES);
		purchase.findViewById(R.id.add_car1).performClick();
		return follow(purchase, payScreen);
	}

	/** The member's newest order (the seed holds older ones). */
	private JsonObject theOrder() {
		// The member's orders come back in store order, and the last one is taken as the order
		// just placed.
		List<JsonObject> orders = store.where("orders", "FMember", "13800000001");
		return orders.get(orders.size() - 1);
	}

	@Test
	public void theBalancePaysTheOrderThenHomeShowsTheAccount() throws Exception {
		MoneyPayActivity pay = order(R.id.money_pay, MoneyPayActivity.class);
		// The seed member starts with a balance of 200.0.
		assertEquals("200.0", text(pay, R.id.money));
		pay.findViewById(R.id.submit).performClick();
		HomeActivity home = follow(pay, HomeActivity.class);
		// Home is reopened with code 104 after a balance payment.
		assertEquals(104, home.getIntent().getIntExtra("code", 0));
		assertEquals("5", Store.text(theOrder(), "FOrderStatus"));
		// 200.0 minus the 49.9 charged for the order leaves 150.1.
		assertEquals(150.1, member(store, "13800000001").get("FBalance").getAsDouble(), 0.001);
		assertEquals(3, store.find("products", "FId", "p1").get("FAllocatedStock").getAsInt());
		// The cached member is refreshed in the background, so it is waited for after the store is
		// already checked.
		waitUntil("the account refreshed", () -> AppMain.getmTabUserUserInfo().getTabMallMemberInfo().getFBalance() == 150.1);
	}

	@Test
	public void aShortBalanceOffersARechargeAndIsNotCharged() throws Exception {
		TestSupport.login("13800000002");
		// An unpaid order (status 1) of 49.9 for a member whose balance is 5.0 is put straight
		// into the store.
		JsonObject order = new JsonObject();
		order.addProperty("FId", "o9");
		order.addProperty("FOrderNo", "202612170001");
		order.addProperty("FMember", "13800000002");
		order.addProperty("FOrderStatus", 1);
		order.addProperty("FAmountPaid", 49.9);
		store.insert("orders", order);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyPayActivity.class)
				.putExtra("orderId", "o9").putExtra("orderNo", "202612170001").putExtra("price", 49.9);
		MoneyPayActivity pay = Robolectric.buildActivity(MoneyPayActivity.class, intent).setup().get();
		// The shortfall is found when the screen opens, so the dialog is already showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("帐户余额不够，先去充值?"));
		dialog.findViewById(R.id.dialog_commit_button).performClick();
		ShadowActivity.IntentForResult recharge = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(MoneyAddActivity.class.getName(), recharge.intent.getComponent().getClassName());
		// Confirming opens the recharge screen for a result with request code 817.
		assertEquals(817, recharge.requestCode);

		// Closing the dialog and paying anyway lets the server refuse; neither the balance nor the
		// order status changes.
		dialog.findViewById(R.id.dialog_cancel_im).performClick();
		pay.findViewById(R.id.submit).performClick();
		waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5.0, member(store, "13800000002").get("FBalance").getAsDouble(), 0.001);
		assertEquals("1", Store.text(order, "FOrderStatus"));
	}

	@Test
	public void aServerErrorOnPayingIsShown() throws Exception {
		// Both payment endpoints fail from here on.
		StubServer.status("/interface/orderPaySuccess", 500);
		StubServer.status("/interface/weixinpay_unified", 500);
		MoneyPayActivity pay = order(R.id.money_pay, MoneyPayActivity.class);
		pay.findViewById(R.id.submit).performClick();
		CartTest.failed(pay.getWindow().getDecorView(), "网络返回空");
		assertFalse(pay.isFinishing());
		// The WeChat screen is built directly for the same order, since the failed balance payment
		// stays on its own screen.
		WXPayActivity wechat = Robolectric.buildActivity(WXPayActivity.class,
				new Intent().putExtra("orderNo", Store.text(theOrder(), "FOrderNo"))).setup().get();
		wechat.findViewById(R.id.submit).performClick();
		CartTest.failed(wechat.getWindow().getDecorView(), "网络返回空");
		// Neither failure changed the order, which is still unpaid.
		assertEquals("1", Store.text(theOrder(), "FOrderStatus"));
	}

	/** Recharges 50 from the recharge screen up to WeChat's answer: the WeChat pay screen. */
	private WXPayActivity recharge(MoneyAddActivity add) throws Exception {
		((TextView) add.findViewById(R.id.wechat_money)).setText("50");
		add.findViewById(R.id.wechat_btn).performClick();
		WXPayActivity pay = follow(add, WXPayActivity.class);
		assertEquals("50.0", text(pay, R.id.price));
		pay.findViewById(R.id.submit).performClick();
		follow(pay, WXPayEntryActivity.class);
		return pay;
	}

	@Test
	public void aPaidRechargeRaisesTheBalance() throws Exception {
		// A paid answer from WeChat.
		WXAPIFactory.payAnswer = 0;
		TestSupport.login("13800000001");
		MoneyAddActivity add = Robolectric.buildActivity(MoneyAddActivity.class).setup().get();
		assertEquals("200.0", text(add, R.id.money));
		WXPayActivity pay = recharge(add);
		waitUntil("the recharge", () -> pay.isFinishing());
		// 200.0 plus the 50 recharged gives 250.0, in the store and in the cached member alike.
		assertEquals(250.0, member(store, "13800000001").get("FBalance").getAsDouble(), 0.001);
		assertEquals(250.0, AppMain.getmTabUserUserInfo().getTabMallMemberInfo().getFBalance(), 0.001);
		// Hands the pay screen's result back to the recharge screen, which then finishes with
		// RESULT_OK.
		CartTest.giveBack(add, pay);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// A copy of an existing recharge under a new id with status 0, which the history must
		// leave out.
		JsonObject unfinished = store.rows("recharges").get(0).deepCopy();
		unfinished.addProperty("FId", "rc9");
		unfinished.addProperty("FRechargeStatus", 0);
		store.insert("recharges", unfinished);
		RechargeListActivity history = Robolectric.buildActivity(RechargeListActivity.class).setup().get();
		// The history lists three rows, so the copy with status 0 is not among them.
		waitForRows("the completed recharges only", list(history), 3);
	}

	@Test
	public void weChatPayLeavesTheOrderUnpaid() throws Exception {
		// payAnswer is −2 here, which the answer screen shows as a cancelled payment.
		WXPayActivity pay = order(R.id.wechat_pay, WXPayActivity.class);
		assertEquals(Store.text(theOrder(), "FOrderNo"), text(pay, R.id.orderNO));
		pay.findViewById(R.id.submit).performClick();
		WXPayEntryActivity answer = follow(pay, WXPayEntryActivity.class);
		assertEquals("已取消支付", text(answer, R.id.tip));
		// The pay screen then reports the order as still waiting for payment, and its status stays
		// 1.
		waitUntil("the answer", () -> "支付未完成，订单仍为待付款".equals(text(pay, R.id.tip)));
		assertEquals("1", Store.text(theOrder(), "FOrderStatus"));
	}

	@Test
	public void aPackageAndAGardenPaidByWeChatAreTheMembersAndTakeTheirStock() throws Exception {
		WXAPIFactory.payAnswer = 0;
		TestSupport.login("13800000001");
		// Product type 1 with a scheme id and type 2 mark a package and a garden plot.
		TabMallCartItem pack = CartTest.row("k2", "鲜果月卡", 239.0, 2);
		pack.setFProductType(1);
		pack.setFSchemeType("ko3");
		TabMallCartItem garden = CartTest.row("s1", "阳光菜园", 1200.0, 1);
		garden.setFProductType(2);
		PurchaseActivity purchase = CartTest.purchaseOf(CartTest.carts(pack, garden));
		CartTest.chooseTimeAndPay(purchase, R.id.wechat_pay);
		purchase.findViewById(R.id.add_car1).performClick();
		WXPayActivity pay = follow(purchase, WXPayActivity.class);
		pay.findViewById(R.id.submit).performClick();
		follow(pay, WXPayEntryActivity.class);
		waitUntil("the payment", () -> pay.isFinishing());
		assertEquals("5", Store.text(theOrder(), "FOrderStatus"));
		// Paying takes stock from the package scheme named by setFSchemeType.
		assertEquals(1, store.find("packageOrders", "FId", "ko3").get("FAllocatedStock").getAsInt());

		MyPackageListActivity packages = Robolectric.buildActivity(MyPackageListActivity.class).setup().get();
		waitForRows("my packages", list(packages), 2);
		assertTrue(texts(row(list(packages), 0)).contains("鲜果月卡"));
		MyGardenListActivity farm = Robolectric.buildActivity(MyGardenListActivity.class).setup().get();
		waitForRows("my plots", list(farm), 3);
		// A new plot shows as not yet assigned, with its base, at the top of the list.
		assertTrue(texts(row(list(farm), 0)).startsWith("尚未分配\n东山基地\n"));
	}

	@Test
	public void alipayLeavesTheOrderUnpaid() throws Exception {
		// Alipay opens its screen but the order stays unpaid (status 1).
		order(R.id.ali_pay, AlipayActivity.class);
		assertEquals("1", Store.text(theOrder(), "FOrderStatus"));
	}

	@Test
	public void anUnpaidOrderIsPaidAgainAsTheSameOrder() throws Exception {
		order(R.id.ali_pay, AlipayActivity.class);
		// The stored order's dates are strings in this format, so Gson needs it to read them back.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		TabMallOrderInfo unpaid = gson.fromJson(theOrder(), TabMallOrderInfo.class);
		ArrayList<TabMallCartItem> items = new ArrayList<TabMallCartItem>();
		items.add(CartTest.row("p1", "红富士苹果", 39.9, 5));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)
				.putExtra("orderInfo", unpaid).putExtra("items", items);
		// Order count before paying, to prove that no new order is made.
		int orders = store.rows("orders").size();
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		// The total is the stored order's 49.9.
		assertEquals("￥49.9", text(purchase, R.id.totalPrice));
		CartTest.chooseTimeAndPay(purchase, R.id.money_pay);
		purchase.findViewById(R.id.add_car1).performClick();
		MoneyPayActivity pay = follow(purchase, MoneyPayActivity.class);
		// Paying again reuses the same order: no new row, same order number, and its payment
		// method is changed to balance payment.
		assertEquals(orders, store.rows("orders").size());
		assertEquals(Store.text(theOrder(), "FOrderNo"), text(pay, R.id.orderNO));
		assertEquals("余额支付", Store.text(theOrder(), "FPaymentMethodName"));
	}
}
