/*
 * Wraps the trinea HTTP helpers. POST requests run through an AsyncTask on the HttpCache thread
 * pool. GET requests go through one HttpCache that is created lazily and shared by getHttpCache
 * and getHttpData. Both paths set the same connect and read timeouts.
 */
package com.symevia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import cn.trinea.android.common.entity.HttpRequest;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.service.HttpCache;
import cn.trinea.android.common.util.HttpUtils;

import com.symevia.R;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

@SuppressLint("NewApi")
public class HttpUtil {
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	private static HttpCache httpCache;

	/**
	 * The cache is built with the first context passed in; later contexts are ignored for as long
	 * as the static instance lives.
	 */
	public static HttpCache getHttpCache(Context context) {
		if (httpCache == null) {
			httpCache = new HttpCache(context);
		}
		return httpCache;
	}

	/**
	 * params and httpPostListener must be non-null. onPreGet runs on the calling thread before the
	 * request, and onPostGet runs on the main thread with the response.
	 */
	public static void post(String url, Map<String, String> params, final HttpPostListener httpPostListener) {
		Set<Map.Entry<String, String>> sets = params.entrySet();
		for (Map.Entry<String, String> ens : sets) {
		}
		HttpRequest request = new HttpRequest(url, params);
		request.setConnectTimeout(CONNECT_TIMEOUT);
		request.setReadTimeout(READ_TIMEOUT);

		new AsyncTask<HttpRequest, Integer, HttpResponse>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				httpPostListener.onPreGet();
			}
			
			@Override
			protected void onPostExecute(HttpResponse httpResponse) {
				super.onPostExecute(httpResponse);
				httpPostListener.onPostGet(httpResponse);
			}

			@Override
			protected HttpResponse doInBackground(HttpRequest... params) {
				return HttpUtils.httpPost(params[0]);
			}
		}.executeOnExecutor(getThreadPoolExecutor(), request);
	}
	
	/**
	 * 发送http请求
	 * 
	 * @param url
	 * @param listener
	 */
	public static void getHttpData(Context context, String url, HttpCache.HttpCacheListener listener) {
		// Without a network only a toast is shown. A null or empty url returns silently, so in
		// neither case is the listener called.
		if (NetUtil.isNetworkAvalibleService(context)) {
			if (httpCache == null) {
				httpCache = new HttpCache(context);
			}
			if (url != null && !"".equals(url)) {
				HttpRequest request = new HttpRequest(url);
				request.setConnectTimeout(CONNECT_TIMEOUT);
				request.setReadTimeout(READ_TIMEOUT);
				httpCache.httpGet(request, listener);
			}
		} else {
			ToastUtils.showNotificationMust(context, R.string.net_unavailable);
		}
	}

	public static Executor getThreadPoolExecutor() {
		return HttpCache.THREAD_POOL_EXECUTOR;
	}
	
	public static abstract class HttpPostListener {
		/** 在发送请求前调用 */
		protected void onPreGet() {}
		/** 请求结束后调用 */
		protected void onPostGet(HttpResponse response) {}
	}
}
