/*
 * Stand-in for HttpUtils of the trinea android-common library (not served by Maven Central): real
 * HTTP over HttpURLConnection. A POST sends the request's map form-encoded (UTF-8). Any HTTP answer
 * gives a response with its status code (the callers switch on 200 and 408); an IOException,
 * a timeout included, gives null ("no network or timed out" to the callers).
 */
package cn.trinea.android.common.util;

import cn.trinea.android.common.entity.HttpRequest;
import cn.trinea.android.common.entity.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	public static HttpResponse httpPost(HttpRequest request) {
		StringBuilder body = new StringBuilder();
		try {
			if (request.getParas() != null) {
				for (Map.Entry<String, String> e : request.getParas().entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					String value = e.getValue() == null ? "" : e.getValue();
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
				}
			}
		} catch (IOException e) {
			return null;
		}
		return send(request, body.toString());
	}

	/** the GET behind HttpCache */
	public static HttpResponse httpGet(HttpRequest request) {
		return send(request, null);
	}

	private static HttpResponse send(HttpRequest request, String form) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			if (request.getConnectTimeout() >= 0) {
				con.setConnectTimeout(request.getConnectTimeout());
			}
			if (request.getReadTimeout() >= 0) {
				con.setReadTimeout(request.getReadTimeout());
			}
			if (form != null) {
				byte[] bytes = form.getBytes("UTF-8");
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				con.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = con.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int code = con.getResponseCode();
			InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					text.write(buf, 0, n);
				}
				in.close();
			}
			return new HttpResponse(code, text.toString("UTF-8"));
		} catch (IOException e) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
