/*
 * Stand-in for the NodeMedia live-video player (not served by Maven Central). The player and its
 * renderer are not rebuilt: startPlay reports to the delegate that it is connecting (event 1000)
 * and then that the stream cannot be shown (event 1006, "video not found"); nothing is drawn.
 */
package cn.nodemedia;

import android.content.Context;
import android.view.SurfaceView;

public class LivePlayer {

	public interface LivePlayerDelegate {
		void onEventCallback(int event, String msg);
	}

	private static LivePlayerDelegate delegate;

	public static void init(Context context) {
	}

	public static void setDelegate(LivePlayerDelegate d) {
		delegate = d;
	}

	public static void setUIVIew(SurfaceView view) {
	}

	public static void setBufferTime(int bufferTime) {
	}

	public static void startPlay(String url) {
		if (delegate != null) {
			delegate.onEventCallback(1000, "connecting " + url);
			delegate.onEventCallback(1006, "no video player in this build");
		}
	}

	public static void stopPlay() {
	}
}
