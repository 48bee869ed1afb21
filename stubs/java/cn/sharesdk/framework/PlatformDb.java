/*
 * Stand-in for ShareSDK's PlatformDb (not served by Maven Central): the account a platform was
 * authorised with, kept in the app's SharedPreferences ("sharesdk_" + platform name) so that it
 * outlives the screen, as the binding screen expects. Empty (null) until an authorisation.
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	void save(String userId, String userName, String token, long expiresTime) {
		prefs.edit().putString("userId", userId).putString("userName", userName).putString("token", token)
				.putLong("expiresTime", expiresTime).commit();
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public String getUserName() {
		return prefs.getString("userName", null);
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	/** when the token expires, in milliseconds since the epoch */
	public long getExpiresTime() {
		return prefs.getLong("expiresTime", 0);
	}
}
