/*
 * Stand-in for the HttpResponse of the trinea android-common library (not served by Maven Central):
 * the status code and the body text of one answer.
 */
package cn.trinea.android.common.entity;

public class HttpResponse {
	private int responseCode;
	private String responseBody;

	public HttpResponse(int responseCode, String responseBody) {
		this.responseCode = responseCode;
		this.responseBody = responseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
