/*
 * Stand-in for the SMS verification SDK (not served by Maven Central). No SMS is sent:
 * getVerificationCode makes a 4-digit code for the phone and reports EVENT_GET_VERIFICATION_CODE
 * with RESULT_COMPLETE; submitVerificationCode reports EVENT_SUBMIT_VERIFICATION_CODE with
 * RESULT_COMPLETE when the code is the last one made for that phone, else RESULT_ERROR with a
 * Throwable. Events reach the registered EventHandlers later on the main thread.
 * lastCode(phone) is part of the stand-in: it stands for the SMS the user receives.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public interface VerifyCodeReadListener {
		void onReadVerifyCode(String verifyCode);
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		codes.put(phone, String.format("%04d", random.nextInt(10000)));
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static synchronized void submitVerificationCode(String country, String phone, String code) {
		if (code.equals(codes.get(phone))) {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	/** the last code made for the phone, as the user would read it in the SMS; null if none */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private static void report(final int event, final int result, final Object data) {
		final List<EventHandler> to = new ArrayList<EventHandler>(handlers);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : to) {
					h.afterEvent(event, result, data);
				}
			}
		});
	}
}
