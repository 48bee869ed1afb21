package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.PreferenceUtils;
import com.symevia.stubserver.StubServer;
import com.symevia.stubserver.Store;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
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

	/** The intent the given screen (or the app) started next, waited for. */
	public static Intent started(Activity from) throws InterruptedException {
		Application application = RuntimeEnvironment.getApplication();
		final Intent[] next = new Intent[1];
		waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> {
			next[0] = shadowOf(from).getNextStartedActivity();
			if (next[0] == null) {
				next[0] = shadowOf(application).getNextStartedActivity();
			}
			return next[0] != null;
		});
		return next[0];
	}

	/** The intent the given screen started next, checked to be of the expected class. */
	public static Intent started(Activity from, Class<?> expected) throws InterruptedException {
		Intent next = started(from);
		assertNotNull(next.getComponent());
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen the given one started last, created and resumed as the app would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** A finger drag of 300dp on the list or scroll view, up (its content brought to the end) or down (from the top). */
	public static void pull(View view, boolean up) throws InterruptedException {
		View content = view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view;
		if (content instanceof ListView) {
			((ListView) content).setSelection(up ? ((ListView) content).getCount() - 1 : 0);
		} else {
			content.scrollTo(0, up ? 1000000 : 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		float distance = 300 * view.getResources().getDisplayMetrics().density;
		float from = up ? distance + 10 : 10;
		float to = up ? 10 : distance + 10;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, to, 0));
		waitUntil("the pull", () -> true);
	}

	/** Picture files outside the app's own folder, as the picture wall hands them on. */
	public static ArrayList<String> photos(TemporaryFolder folder, int count) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/add.png"));
		for (int i = 0; i < count; i++) {
			File photo = folder.newFile("photo" + i + ".png");
			Files.write(photo.toPath(), png);
			paths.add(photo.getPath());
		}
		return paths;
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
