/*
 * Runs login, third-party login, registration with an invitation and an SMS code, password reset
 * and password change through the account screens under Robolectric, plus their server failures.
 * The static helpers type, click, toast and text are shared with AccountSettingsTest through
 * static imports. Each test gets a fresh store from setUp. logIn builds and submits the login
 * screen and waits until it closes or toasts. Passwords are checked against the server rows as MD5
 * digests through digest, and SMS codes are read back with SMSSDK.lastCode.
 */
package com.symevia;

import static com.symevia.TestSupport.follow;
import static com.symevia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.symevia.activity.ForgetPwActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.PasswordConfirmActivity;
import com.symevia.activity.RegisterActivity;
import com.symevia.activity.ThirdRegisterActivity;
import com.symevia.activity.UpdatePasswordAty;
import com.symevia.entity.TabUserThirdpartyInfo;
import com.symevia.stubserver.Store;
import com.symevia.stubserver.StubServer;
import com.symevia.util.MD5Util;
import com.symevia.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Login, third-party login, registration and the passwords, through the screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.server();
	}

	/**
	 * Casts the found view to EditText and sets its text; a wrong id fails with a
	 * ClassCastException or a NullPointerException.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/**
	 * Latest toast text, or null when none has been shown since the last ShadowToast.reset().
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The login screen, filled in and sent; waits until it closes or tells why not. */
	private LoginActivity logIn(String name, String password) throws InterruptedException {
		// Clears old toasts first, so the wait below cannot end on a toast from an earlier step.
		ShadowToast.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		click(login, R.id.buttonLogin);
		// Ends on either outcome; callers tell them apart with isFinishing() or toast().
		waitUntil("the login's answer", () -> login.isFinishing() || toast() != null);
		return login;
	}

	/**
	 * Reads the stored loginPassword of a user row; tests compare it with MD5Util.getMD5 of the
	 * plain password.
	 */
	private String digest(String userName) {
		return Store.text(store.find("users", "userName", userName), "loginPassword");
	}

	@Test
	public void loginIsKeptForTheNextStartAndCommitsThePushIds() throws Exception {
		PreferenceUtils preferences = new PreferenceUtils(RuntimeEnvironment.getApplication());
		// The push ids are saved before login so that the login can send them to the server.
		preferences.savePushUserId("push-user-7");
		preferences.savePushChannelId("push-channel-7");
		assertTrue(logIn("13800000001", "123456").isFinishing());
		assertEquals("u1", AppMain.getmTabUserUserInfo().getUserId());
		JsonObject user = store.find("users", "userName", "13800000001");
		// The push ids reach the server after the login screen has closed, hence the wait.
		waitUntil("the push ids on the server", () -> "push-user-7".equals(Store.text(user, "FPushUserId")));
		assertEquals("push-channel-7", Store.text(user, "FPushChannelId"));

		// Clearing the in-memory user and rerunning onCreate shows that the member comes back from
		// the saved login.
		AppMain.setmTabUserUserInfo(null);
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("小绿", AppMain.getmTabUserUserInfo().getNickName());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", text(again, R.id.username));
	}

	@Test
	public void loginChecksItsInputAndThePassword() throws Exception {
		// Each row holds a name, a password and the string resource name of the expected tip; the
		// second name holds a curly apostrophe, which makes it invalid.
		String[][] refused = { { " ", "123456", "forgot_username_null_tip" }, { "1380000’0001", "123456", "forgot_username_ilegel_tip" },
				{ "13800000001", "", "forgot_password_null_tip" }, { "13800000001", "12345", "forgot_password_too_short" } };
		for (String[] input : refused) {
			LoginActivity login = logIn(input[0], input[1]);
			// Resolves the resource name to its id at run time so the table can hold names.
			int tip = login.getResources().getIdentifier(input[2], "string", login.getPackageName());
			assertEquals(login.getString(tip), toast());
			// Refused input must not leave the spinner showing.
			assertFalse(login.findViewById(R.id.baseloading).isShown());
		}
		// A well-formed but wrong password keeps the screen open, shows the server's refusal and
		// sets no user.
		assertFalse(logIn("13800000001", "654321").isFinishing());
		assertEquals("用户名或密码错误", toast());
		assertNull(AppMain.getmTabUserUserInfo());
	}

	@Test
	public void aNewWeiboUserRegistersThenSignsInStraightAway() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.weibo);
		// The weibo id is not bound yet, so the weibo button leads to the third-party registration
		// screen.
		ThirdRegisterActivity register = follow(login, ThirdRegisterActivity.class);
		type(register, R.id.editThirdRegisterUName, "13900000009");
		type(register, R.id.editThirdRegisterUPassword, "abcdef");
		click(register, R.id.submitThirdRegister);
		waitUntil("the new account", register::isFinishing);
		assertEquals("13900000009", AppMain.getmTabUserUserInfo().getUserName());
		assertEquals(MD5Util.getMD5("abcdef"), digest("13900000009"));
		// Registration also binds the weibo id to the new user name.
		assertEquals("13900000009", Store.text(store.find("thirdParties", "FThirdId", "sinaweibo-user-1"), "FUserName"));

		AppMain.setmTabUserUserInfo(null);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(again, R.id.weibo);
		// The same weibo id is now bound, so the second weibo login finishes without registering.
		waitUntil("the weibo login", again::isFinishing);
		assertEquals("13900000009", AppMain.getmTabUserUserInfo().getUserName());
		assertEquals("13900000009", new PreferenceUtils(again).getTabUserUserInfo().getUserName());
	}

	@Test
	public void registrationTakesTheInvitationAndSmsCodeThenTheUserLogsIn() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.editRegisterUName, "13700000007");
		type(register, R.id.editRegisterUPassword0, "GREEN1");
		click(register, R.id.btn_code);
		// The code request goes out asynchronously; the wait ends once a code exists for the
		// number.
		waitUntil("the SMS", () -> SMSSDK.lastCode("13700000007") != null);
		type(register, R.id.editRegisterUPassword, SMSSDK.lastCode("13700000007"));
		click(register, R.id.buttonLogin);
		PasswordConfirmActivity confirm = follow(register, PasswordConfirmActivity.class);
		type(confirm, R.id.password, "abc123");
		click(confirm, R.id.submit);
		waitUntil("the registration", confirm::isFinishing);
		assertEquals("13700000007", AppMain.getmTabUserUserInfo().getUserName());
		// The invitation code is stored in the user row as FRegistrtionCode.
		assertEquals("GREEN1", Store.text(store.find("users", "userName", "13700000007"), "FRegistrtionCode"));

		AppMain.setmTabUserUserInfo(null);
		assertTrue(logIn("13700000007", "abc123").isFinishing());
	}

	@Test
	public void registrationRefusesWhatItMust() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each row holds a phone number, an invitation code and the expected toast: a ten-digit
		// number, an empty code, a number already registered, an unknown code.
		String[][] refused = { { "1370000000", "GREEN1", "请填写手机号码" }, { "13700000008", "", "请填写邀请码" },
				{ "13800000002", "GREEN1", "该手机号已注册" }, { "13700000008", "NOSUCH", "邀请码无效" } };
		for (String[] input : refused) {
			ShadowToast.reset();
			type(register, R.id.editRegisterUName, input[0]);
			type(register, R.id.editRegisterUPassword0, input[1]);
			click(register, R.id.btn_code);
			waitUntil(input[2], () -> input[2].equals(toast()));
		}
		// None of the refused attempts sent an SMS.
		assertNull(SMSSDK.lastCode("13700000008"));

		type(register, R.id.editRegisterUPassword0, "ORANGE2");
		click(register, R.id.btn_code);
		waitUntil("the SMS", () -> SMSSDK.lastCode("13700000008") != null);
		ShadowToast.reset();
		// The "x" prefix makes the code wrong.
		type(register, R.id.editRegisterUPassword, "x" + SMSSDK.lastCode("13700000008"));
		click(register, R.id.buttonLogin);
		waitUntil("the wrong code", () -> register.getString(R.string.smssdk_virificaition_code_wrong).equals(toast()));
		assertFalse(register.isFinishing());

		// Built directly with the extras the register screen passes; a five-character password is
		// refused before any request, so no user row appears.
		Intent second = new Intent(register, PasswordConfirmActivity.class).putExtra("userName", "13700000008").putExtra("FRegistrtionCode", "ORANGE2");
		PasswordConfirmActivity confirm = Robolectric.buildActivity(PasswordConfirmActivity.class, second).setup().get();
		type(confirm, R.id.password, "abc12");
		click(confirm, R.id.submit);
		assertEquals(confirm.getString(R.string.forgot_password_too_short), toast());
		assertNull(store.find("users", "userName", "13700000008"));
	}

	@Test
	public void aForgottenPasswordIsResetInThreeSteps() throws Exception {
		ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
		type(forget, R.id.phone_num, "13800000002");
		click(forget, R.id.btn_next_step);
		// One field serves for the phone, then the code, then the new password; its hint tells
		// which step is showing.
		EditText field = (EditText) forget.findViewById(R.id.phone_num);
		waitUntil("the code step", () -> "验证码".equals(String.valueOf(field.getHint())));
		type(forget, R.id.phone_num, SMSSDK.lastCode("13800000002"));
		click(forget, R.id.btn_next_step);
		waitUntil("the new password step", () -> "新密码".equals(String.valueOf(field.getHint())));
		type(forget, R.id.phone_num, "fresh99");
		click(forget, R.id.btn_next_step);
		waitUntil("the success", () -> text(forget, R.id.msg_main).contains("找回密码成功"));
		assertEquals(MD5Util.getMD5("fresh99"), digest("13800000002"));
		assertTrue(logIn("13800000002", "fresh99").isFinishing());
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() throws Exception {
		TestSupport.login("13800000001");
		UpdatePasswordAty change = Robolectric.buildActivity(UpdatePasswordAty.class).setup().get();
		type(change, R.id.oldpd, "000000");
		type(change, R.id.newpd1, "654321");
		// The two new passwords differ, which is refused on the screen before any request.
		type(change, R.id.newpd2, "654320");
		click(change, R.id.submit);
		assertEquals("两次输入的新密码不一致", toast());
		type(change, R.id.newpd2, "654321");
		click(change, R.id.submit);
		waitUntil("the refusal", () -> "原密码错误".equals(toast()));
		type(change, R.id.oldpd, "123456");
		click(change, R.id.submit);
		waitUntil("the change", change::isFinishing);
		assertEquals(MD5Util.getMD5("654321"), digest("13800000001"));
		// The in-memory user must hold the same digest as the server row.
		assertEquals(digest("13800000001"), AppMain.getmTabUserUserInfo().getLoginPassword());
	}

	@Test
	public void aFailingServerHidesTheLoadingAndSaysSo() throws Exception {
		// Every login and registration endpoint answers 500 from here on.
		for (String path : new String[] { "/interface/userLogin_json", "/interface/thirdPartyUserLogin", "/interface/thirdPartyUserRegister",
				"/interface/checkUsername", "/interface/register" }) {
			StubServer.status(path, 500);
		}
		LoginActivity login = logIn("13800000001", "123456");
		assertEquals("网络返回空", toast());
		assertFalse(login.findViewById(R.id.baseloading).isShown());
		ShadowToast.reset();
		click(login, R.id.weibo);
		// The third-party login shows a different failure text from the plain login.
		waitUntil("the weibo login's failure", () -> "请求失败,稍后重试".equals(toast()));
		assertFalse(login.findViewById(R.id.baseloading).isShown());

		TabUserThirdpartyInfo weibo = new TabUserThirdpartyInfo();
		weibo.setFThirdId("sinaweibo-user-2");
		weibo.setFThirdName("微博用户");
		weibo.setFThirdType(TabUserThirdpartyInfo.TYPE_SINA);
		ThirdRegisterActivity third = Robolectric.buildActivity(ThirdRegisterActivity.class,
				new Intent(login, ThirdRegisterActivity.class).putExtra("mTabUserThirdpartyInfo", weibo)).setup().get();
		type(third, R.id.editThirdRegisterUName, "13900000009");
		type(third, R.id.editThirdRegisterUPassword, "abcdef");
		ShadowToast.reset();
		click(third, R.id.submitThirdRegister);
		waitUntil("the third-party registration's failure", () -> "请求失败,稍后重试".equals(toast()));
		assertFalse(third.findViewById(R.id.baseloading).isShown());
		// Built without the third-party extra, the screen finishes at once.
		assertTrue(Robolectric.buildActivity(ThirdRegisterActivity.class).setup().get().isFinishing());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.editRegisterUName, "13700000007");
		type(register, R.id.editRegisterUPassword0, "GREEN1");
		ShadowToast.reset();
		click(register, R.id.btn_code);
		waitUntil("the name check's failure", () -> "网络返回空".equals(toast()));
		assertFalse(register.findViewById(R.id.baseloading).isShown());

		Intent second = new Intent(login, PasswordConfirmActivity.class).putExtra("userName", "13700000007").putExtra("FRegistrtionCode", "GREEN1");
		PasswordConfirmActivity confirm = Robolectric.buildActivity(PasswordConfirmActivity.class, second).setup().get();
		type(confirm, R.id.password, "abc123");
		click(confirm, R.id.submit);
		// The final registration step shows its own no-response text.
		waitUntil("the registration's failure", () -> "服务器无响应，请稍后重试".equals(toast()));
		assertFalse(confirm.findViewById(R.id.baseloading).isShown());
	}

	@Test
	public void aForgottenPasswordStepThatFailsCanBeTakenAgain() throws Exception {
		ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
		EditText field = (EditText) forget.findViewById(R.id.phone_num);
		View loading = forget.findViewById(R.id.baseloading);
		// Reads the private ehandler field so the test can unregister the SMS handler and feed it
		// a failing event by hand.
		Field handler = ForgetPwActivity.class.getDeclaredField("ehandler");
		handler.setAccessible(true);
		EventHandler sms = (EventHandler) handler.get(forget);
		SMSSDK.unregisterEventHandler(sms);
		type(forget, R.id.phone_num, "13800000002");
		click(forget, R.id.btn_next_step);
		// Reports a failed code request, as the SMS service would on a network error.
		sms.afterEvent(SMSSDK.EVENT_GET_VERIFICATION_CODE, SMSSDK.RESULT_ERROR, new Throwable("no network"));
		waitUntil("the SMS service's failure", () -> forget.getString(R.string.smssdk_network_error).equals(toast()));
		// The field stays on the phone step, with the spinner hidden, ready for another try.
		assertEquals("手机号", String.valueOf(field.getHint()));
		assertFalse(loading.isShown());
		// Registered again so the retry below goes through the SMS service.
		SMSSDK.registerEventHandler(sms);

		click(forget, R.id.btn_next_step);
		waitUntil("the code step", () -> "验证码".equals(String.valueOf(field.getHint())));
		// Appending "0" makes the code wrong.
		type(forget, R.id.phone_num, SMSSDK.lastCode("13800000002") + "0");
		click(forget, R.id.btn_next_step);
		waitUntil("the wrong code", () -> forget.getString(R.string.smssdk_virificaition_code_wrong).equals(toast()));
		assertFalse(loading.isShown());
		type(forget, R.id.phone_num, SMSSDK.lastCode("13800000002"));
		click(forget, R.id.btn_next_step);
		waitUntil("the new password step", () -> "新密码".equals(String.valueOf(field.getHint())));

		// The reset request fails with 500, so the last step shows the network-empty message and
		// hides the spinner.
		StubServer.status("/interface/updatePassword", 500);
		type(forget, R.id.phone_num, "fresh99");
		click(forget, R.id.btn_next_step);
		waitUntil("the reset's failure", () -> "网络返回空".equals(toast()));
		assertFalse(loading.isShown());
	}
}
