/*
 * Drives the mine tab, profile, settings rows, logout, the update prompt, server failures and
 * network broadcasts through real activities under Robolectric. Each test starts from the fresh
 * store that setUp gets from TestSupport.server(), seeds it where needed, and reads its rows back
 * to check what the screens sent. The helpers mineTab, numbers, row and updateDialog build the
 * screens the tests share. Server answers are asynchronous, so the checks wait with waitUntil.
 * StubServer.status makes chosen paths fail so that the error toasts and the hidden spinners can
 * be checked.
 */
package com.symevia;

import static com.symevia.AccountTest.click;
import static com.symevia.AccountTest.text;
import static com.symevia.AccountTest.toast;
import static com.symevia.AccountTest.type;
import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.started;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.RegisterActivity;
import com.symevia.activity.SettingActivity;
import com.symevia.activity.SettingBusinessActivity;
import com.symevia.activity.SettingFeedbackActivity;
import com.symevia.activity.UpdatePasswordAty;
import com.symevia.activity.UserInfoChanegActivity;
import com.symevia.activity.UserInfoSettingActivity;
import com.symevia.activity.UserInfoThirdBindSettingActivity;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.util.DirUtils;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The mine tab, profile, settings, the update check and the network toasts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	/**
	 * Seeded per test; tests insert rows into it and look rows up to see what the app posted.
	 */
	private Store store;
	private Application app;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds HomeActivity through its full lifecycle, clicks the mine button and waits until the
	 * tab's grid can be found before returning.
	 */
	private ActivityController<HomeActivity> mineTab() throws InterruptedException {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		controller.get().findViewById(R.id.btn_mine).performClick();
		waitUntil("the mine tab", () -> controller.get().findViewById(R.id.grid_view) != null);
		return controller;
	}

	/**
	 * Joins the ticket, money and score texts with single spaces, so a logged-out screen with
	 * three empty fields reads as two spaces.
	 */
	private String numbers(Activity home) {
		return text(home, R.id.ticket) + " " + text(home, R.id.money) + " " + text(home, R.id.score);
	}

	@Test
	public void mineTabAsksForALoginFirst() throws Exception {
		HomeActivity home = mineTab().get();
		assertTrue(home.findViewById(R.id.login_c).isShown());
		GridView shortcuts = (GridView) home.findViewById(R.id.grid_view);
		// Each of the six grid shortcuts must send a logged-out user to the login screen, as must
		// the header controls below.
		for (int i = 0; i < 6; i++) {
			shortcuts.performItemClick(null, i, i);
			started(home, LoginActivity.class);
		}
		for (int id : new int[] { R.id.user_logo, R.id.ticket_c, R.id.money_c, R.id.score_c, R.id.login }) {
			click(home, id);
			started(home, LoginActivity.class);
		}
		click(home, R.id.register);
		started(home, RegisterActivity.class);
	}

	@Test
	public void mineTabShowsTheMemberAsTheServerRefreshesIt() throws Exception {
		TestSupport.login("13800000001");
		ActivityController<HomeActivity> controller = mineTab();
		HomeActivity home = controller.get();
		// The seeded member shows 2 tickets, a balance of 200.0 and 120 points.
		assertEquals("2 200.0 120", numbers(home));
		assertFalse(home.findViewById(R.id.login_c).isShown());

		// Changes the balance only in the server rows, so the new value can reach the app only
		// through the refresh.
		store.find("users", "userName", "13800000001").getAsJsonObject("tabMallMemberInfo").addProperty("FBalance", 150.5);
		// Asks for the account the same way WXPayActivity does after a payment, with a handler on
		// the main looper.
		new ShoppingCarTool(home).getAccount(new Handler(Looper.getMainLooper()));
		waitUntil("the account numbers", () -> AppMain.getmTabUserUserInfo().getTabMallMemberInfo().getFBalance() == 150.5);
		// Delivers code 104, the extra WXPayActivity sends after an order payment, through
		// onNewIntent and resume; the tab is then expected to show the refreshed balance.
		controller.pause().newIntent(new Intent(home, HomeActivity.class).putExtra("code", 104)).resume();
		assertEquals("150.5", text(home, R.id.money));

		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 4, 4);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(home, R.id.user_logo);
		started(home, UserInfoSettingActivity.class);
	}

	@Test
	public void profileSavesAChangedNickname() throws Exception {
		TestSupport.login("13800000001");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The content4 row of the settings screen leads to the profile.
		settings.findViewById(R.id.content4).findViewById(R.id.is_text).performClick();
		UserInfoSettingActivity profile = follow(settings, UserInfoSettingActivity.class);
		assertEquals("小绿", text(profile, R.id.nickname_label));
		assertEquals("green@mail.example", text(profile, R.id.email_label));

		click(profile, R.id.sub_service_nickname);
		UserInfoChanegActivity change = follow(profile, UserInfoChanegActivity.class);
		assertEquals("小绿", text(change, R.id.user_change_et));
		type(change, R.id.user_change_et, "绿叶");
		click(change, R.id.user_change_button);
		assertTrue(change.isFinishing());
		// The change screen's result is handed back to the profile by hand, so the profile's
		// result handling runs and saves the nickname.
		shadowOf(profile).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		waitUntil("the saved nickname", () -> "绿叶".equals(text(profile, R.id.nickname_label)));
		// The new nickname must land both in the server row and in the saved preferences.
		assertEquals("绿叶", Store.text(store.find("users", "userName", "13800000001"), "nickName"));
		assertEquals("绿叶", new PreferenceUtils(app).getTabUserUserInfo().getNickName());
	}

	@Test
	public void profileBindsAQqAccount() throws Exception {
		TestSupport.login("13800000001");
		UserInfoSettingActivity profile = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
		click(profile, R.id.sub_service_user);
		UserInfoThirdBindSettingActivity bind = follow(profile, UserInfoThirdBindSettingActivity.class);
		// Label text the QQ row should show once it is bound; before the click it shows the
		// unbound text.
		String bound = bind.getString(R.string.bind_share);
		assertEquals(bind.getString(R.string.unbind_share), text(bind, R.id.share_bind_third_qq));
		click(bind, R.id.sub_service_third_qq);
		waitUntil("the QQ binding", () -> bound.equals(text(bind, R.id.share_bind_third_qq)));
		// The binding row the server stored links the QQ id to the logged-in user.
		assertEquals("13800000001", Store.text(store.find("thirdParties", "FThirdId", "qq-user-1"), "FUserName"));
	}

	@Test
	public void settingsRowsOpenWhatTheyName() throws Exception {
		TestSupport.login("13800000001");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Row content1 shows the service number and content5 the version.
		assertEquals("400-000-0000", ((TextView) settings.findViewById(R.id.content1).findViewById(R.id.is_content)).getText().toString());
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.content5).findViewById(R.id.is_content)).getText().toString());
		row(settings, R.id.content1);
		// The dial intent carries the number without its dashes.
		assertEquals("tel:4000000000", started(settings).getDataString());
		row(settings, R.id.content6);
		assertEquals("market://details?id=com.symevia", started(settings).getDataString());
		row(settings, R.id.content8);
		// The about and return-policy rows open a web screen, with the page passed as the url
		// extra.
		assertEquals("http://res.app.example/html/about.html", started(settings).getStringExtra("url"));
		row(settings, R.id.content9);
		assertEquals("http://res.app.example/html/return.html", started(settings).getStringExtra("url"));
		row(settings, R.id.content2);
		assertEquals("com.symevia.activity.UpdatePasswordAty", started(settings).getComponent().getClassName());
		row(settings, R.id.content3);
		// Clearing the cache answers with a toast, not a new screen.
		assertEquals("缓存清除成功", toast());
		row(settings, R.id.content7);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		row(settings, R.id.content10);
		SettingFeedbackActivity feedback = follow(settings, SettingFeedbackActivity.class);
		type(feedback, R.id.is_phonename, "13800000001");
		click(feedback, R.id.submit);
		// With no email filled in, the form is refused with a toast and nothing is sent.
		assertEquals("请填写您的联系方式,以便我们能及时反馈", toast());
		type(feedback, R.id.is_email, "green@mail.example");
		type(feedback, R.id.is_content, "希望多些水果");
		click(feedback, R.id.submit);
		waitUntil("the feedback", feedback::isFinishing);
		JsonObject kept = store.rows("feedbacks").get(0);
		assertEquals("13800000001", Store.text(kept, "FUserName"));
		// The stored feedback must include device information with a CPU count and an ABI.
		assertTrue(Store.text(kept, "FSystemInfo").matches(".*CPU COUNT:\\d+, CPU_ABI:.*"));

		row(settings, R.id.content11);
		SettingBusinessActivity business = follow(settings, SettingBusinessActivity.class);
		type(business, R.id.is_name, "王农");
		click(business, R.id.submit);
		// A join application with no phone is refused before any request is made.
		assertEquals("请填写您的联系方式", toast());
		type(business, R.id.is_phonename, "13600000006");
		type(business, R.id.is_location, "南山");
		click(business, R.id.submit);
		waitUntil("the application", business::isFinishing);
		// The application is found in the server rows by the phone number typed in.
		assertEquals("南山", Store.text(store.find("baseJoins", "FPhone", "13600000006"), "FLocation"));
	}

	/**
	 * Clicks the is_text view inside a settings row container, the view every row click in these
	 * tests goes through.
	 */
	private static void row(Activity settings, int id) {
		settings.findViewById(id).findViewById(R.id.is_text).performClick();
	}

	@Test
	public void logoutClearsTheUserTheSavedLoginAndTheBasket() throws Exception {
		TestSupport.login("13800000001");
		PreferenceUtils preferences = new PreferenceUtils(app);
		// Saves the login name too, so the test can check that logout empties it.
		preferences.saveLoginNamePassword("13800000001", "123456");
		TabMallCartItem item = new TabMallCartItem();
		item.setFId("row1");
		item.setFProduct("p1");
		new TabMallCartItemHelper(app).add(item);
		ActivityController<HomeActivity> home = mineTab();
		// Home is paused before logout so that the resume below redraws it from the logged-out
		// state.
		home.pause();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.as_loginout);
		assertTrue(settings.isFinishing());
		assertNull(AppMain.getmTabUserUserInfo());
		assertNull(preferences.getTabUserUserInfo());
		assertEquals("", preferences.getLoginName());
		// Logout must also empty the local basket table that was filled above.
		assertEquals(0, new TabMallCartItemHelper(app).getCount());
		home.resume();
		assertEquals("  ", numbers(home.get()));
		// Rerunning the application's onCreate checks that nothing brings the user back from
		// storage after logout.
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(AppMain.getmTabUserUserInfo());
	}

	/**
	 * Inserts a newer version row (code 2, number 1.1) so that a fresh HomeActivity's version
	 * check finds an update; forced becomes FForcedUpdate, 1 or 0. It waits for the dialog and
	 * checks that it names V1.1 before returning it.
	 */
	private Dialog updateDialog(int forced) throws InterruptedException {
		JsonObject version = new JsonObject();
		version.addProperty("FVersionsId", "v2");
		version.addProperty("FVersionsCode", 2);
		version.addProperty("FVersionsNumber", "1.1");
		version.addProperty("FVersionsType", 3);
		version.addProperty("FForcedUpdate", forced);
		version.addProperty("FVersionsState", "修复问题");
		version.addProperty("FUpdateTime", "2026-06-01 00:00:00");
		version.addProperty("FDownloadUrl", "http://download.example/app/symevia-1.1.apk");
		store.insert("appVersions", version);
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("V1.1"));
		return dialog;
	}

	@Test
	public void aForcedUpdateDownloadsTheNewVersion() throws Exception {
		Dialog dialog = updateDialog(1);
		// A forced update disables the later button and shows the forced-update notice.
		assertFalse(dialog.findViewById(R.id.update_next_button).isEnabled());
		assertTrue(dialog.findViewById(R.id.update_dialog_forced_update_info_tv).isShown());
		dialog.findViewById(R.id.update_button).performClick();
		// The download is written as chinahrt.apk under DirUtils.appFileDir; the wait ends once
		// the file has content.
		File apk = new File(DirUtils.appFileDir, "chinahrt.apk");
		waitUntil("the download", () -> apk.length() > 0);
		// The expected content names the path of the requested download.
		assertEquals("stand-in package /app/symevia-1.1.apk\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void anUnforcedUpdateCanWait() throws Exception {
		Dialog dialog = updateDialog(0);
		dialog.findViewById(R.id.update_next_button).performClick();
		// The later button simply closes the dialog when the update is not forced.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aFailingServerLeavesNoScreenWaiting() throws Exception {
		TestSupport.login("13800000001");
		// From here on that path answers 500.
		StubServer.status("/interface/thirdPartyUserBind", 500);
		UserInfoThirdBindSettingActivity bind = Robolectric.buildActivity(UserInfoThirdBindSettingActivity.class,
				new Intent(app, UserInfoThirdBindSettingActivity.class).putExtra("mTabUserUserInfo", AppMain.getmTabUserUserInfo())).setup().get();
		click(bind, R.id.sub_service_third_qq);
		waitUntil("the binding's failure", () -> "请求失败,稍后重试".equals(toast()));
		// The spinner must be hidden again after the failure.
		assertFalse(bind.findViewById(R.id.baseloading).isShown());

		StubServer.status("/app/symevia-1.1.apk", 404);
		updateDialog(1).findViewById(R.id.update_button).performClick();
		// The latest dialog after the click is the one the download shows; it closing marks the
		// end of the failed download.
		Dialog download = ShadowDialog.getLatestDialog();
		waitUntil("the download's failure", () -> !download.isShowing());
		assertTrue(ShadowToast.showedToast("连接服务器失败"));

		// Cleared so that the toast from the failed download cannot satisfy the version-check wait
		// below.
		ShadowToast.reset();
		StubServer.status("/interface/version", 500);
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitUntil("the version check's failure", () -> ShadowToast.showedToast("连接服务器失败"));
	}

	@Test
	public void aServerErrorOnAPasswordFeedbackJoinOrAccountRequestIsShown() throws Exception {
		// All four endpoints fail from the start, so every screen below meets a 500.
		for (String path : new String[] { "/interface/changePassword", "/interface/suggest", "/interface/joinBase", "/interface/getUserAccountInfo" }) {
			StubServer.status(path, 500);
		}
		TestSupport.login("13800000001");
		UpdatePasswordAty change = Robolectric.buildActivity(UpdatePasswordAty.class).setup().get();
		type(change, R.id.oldpd, "123456");
		type(change, R.id.newpd1, "654321");
		type(change, R.id.newpd2, "654321");
		click(change, R.id.submit);
		// The password screen must show the network-empty message once its request fails.
		CartTest.failed(change.getWindow().getDecorView(), "网络返回空");

		SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		type(feedback, R.id.is_phonename, "13800000001");
		type(feedback, R.id.is_email, "green@mail.example");
		type(feedback, R.id.is_content, "希望多些水果");
		click(feedback, R.id.submit);
		waitUntil("the feedback's failure", () -> "提交失败".equals(toast()));
		// Without this reset, the feedback's identical failure toast would end the business wait
		// at once.
		ShadowToast.reset();
		SettingBusinessActivity business = Robolectric.buildActivity(SettingBusinessActivity.class).setup().get();
		type(business, R.id.is_name, "王农");
		type(business, R.id.is_phonename, "13600000006");
		click(business, R.id.submit);
		waitUntil("the application's failure", () -> "提交失败".equals(toast()));
		// Neither form closes when its submission fails, so the user can try again.
		assertFalse(feedback.isFinishing() || business.isFinishing());

		new ShoppingCarTool(change).getAccount(new Handler(Looper.getMainLooper()));
		// The account refresh toasts its own failure message.
		waitUntil("the account's failure", () -> "获取积分余额信息失败".equals(toast()));
	}

	@Test
	public void networkChangesAreToasted() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active mobile connection must be toasted as mobile network.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("the mobile network toast", () -> "目前是移动网络".equals(toast()));
		// No active network must be toasted as no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("the no network toast", () -> "没有可用网络".equals(toast()));
		// Set by hand; the Wi-Fi broadcast must clear it.
		Utils.offline = true;
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("back online", () -> !Utils.offline);
	}
}
