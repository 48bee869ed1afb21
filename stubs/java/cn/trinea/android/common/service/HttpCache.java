/*
 * Stand-in for HttpCache of the trinea android-common library (not served by Maven Central): runs each
 * GET on THREAD_POOL_EXECUTOR and calls the listener on the main thread, onPreGet before and
 * onPostGet after (never from a cache: inCache is always false). The app's POSTs share the pool.
 */
package cn.trinea.android.common.service;

import android.content.Context;
import android.os.AsyncTask;

import cn.trinea.android.common.entity.HttpRequest;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.HttpUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpCache {

	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpCache");
			t.setDaemon(true);
			return t;
		}
	});

	public HttpCache(Context context) {
	}

	public void httpGet(String url, HttpCacheListener listener) {
		httpGet(new HttpRequest(url), listener);
	}

	public void httpGet(final HttpRequest request, final HttpCacheListener listener) {
		new AsyncTask<Void, Void, HttpResponse>() {
			@Override
			protected void onPreExecute() {
				listener.onPreGet();
			}

			@Override
			protected HttpResponse doInBackground(Void... params) {
				return HttpUtils.httpGet(request);
			}

			@Override
			protected void onPostExecute(HttpResponse response) {
				listener.onPostGet(response, false);
			}
		}.executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	public static abstract class HttpCacheListener {
		/** on the main thread before the request */
		protected void onPreGet() {
		}

		/** on the main thread after the request; response is null when it failed */
		protected void onPostGet(HttpResponse httpResponse, boolean isInCache) {
		}
	}
}
