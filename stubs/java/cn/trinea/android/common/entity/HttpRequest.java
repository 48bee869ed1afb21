/*
 * Stand-in for the HttpRequest of the trinea android-common library (not served by Maven Central):
 * a URL, the form parameters of a POST and the two timeouts.
 */
package cn.trinea.android.common.entity;

import java.util.Map;

public class HttpRequest {
	private String url;
	private Map<String, String> paras;
	private int connectTimeout = -1;
	private int readTimeout = -1;

	public HttpRequest(String url) {
		this.url = url;
	}

	public HttpRequest(String url, Map<String, String> paras) {
		this.url = url;
		this.paras = paras;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParas() {
		return paras;
	}

	/** milliseconds; a negative value keeps the connection's default */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
