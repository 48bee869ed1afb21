package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.PreferenceUtils;
import com.symevia.stubserver.StubServer;
import com.symevia.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests and the launch share: the server stand-in, waiting for the app, following its screens. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Starts the server stand-in (once per JVM) with its seed data freshly loaded, and lets the
	 * app open a fresh local database (its helper is a process-wide singleton that would keep the
	 * previous test's).
	 */
	public static Store server() throws Exception {
		Store store = StubServer.start();
		store.reset();
		Field instance = NewDataBaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return store;
	}

	/**
	 * Logs the seed user in as LoginActivity does once the server has accepted the password: the
	 * reply body kept in the preferences, the user kept by AppMain.
	 */
	public static SysUserLogin login(String userName) {
		JsonObject body = StubServer.ok();
		body.add("sysUserLogin", StubServer.store().find("users", "userName", userName));
		new PreferenceUtils(RuntimeEnvironment.getApplication()).saveTabUserUserInfo(body.toString());
		SysUserLogin user = new PreferenceUtils(RuntimeEnvironment.getApplication()).getTabUserUserInfo();
		AppMain.setmTabUserUserInfo(user);
		return user;
	}

	/** Runs the main looper until the condition holds (the app's requests run on other threads). */
	public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The screen the given one started last, created and resumed as the app would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
		Application application = RuntimeEnvironment.getApplication();
		final Intent[] next = new Intent[1];
		waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> {
			next[0] = shadowOf(from).getNextStartedActivity();
			if (next[0] == null) {
				next[0] = shadowOf(application).getNextStartedActivity();
			}
			return next[0] != null;
		});
		assertNotNull(next[0].getComponent());
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	/** The texts a screen shows, in layout order, each on its own line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
