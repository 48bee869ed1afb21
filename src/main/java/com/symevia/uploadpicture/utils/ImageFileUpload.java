/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. It writes a random boundary,
 * one text part per map entry and one file part streamed from the FormFile, then the closing
 * boundary. After that it checks the status and reads the whole reply as UTF-8 text. The
 * connection is disconnected in finally, including when writing or the status check throws.
 */
package com.symevia.uploadpicture.utils;

import com.symevia.entity.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Posts one file with text fields as multipart/form-data.
 */
public class ImageFileUpload {

	/**
	 * Sends each param as a text part and the file as a part under its parameter name, and
	 * returns the response body. A status other than 200 or a network failure throws IOException.
	 */
	public static String post(String url, Map<String, String> params, FormFile file) throws IOException {
		// A random UUID after four dashes makes it unlikely that the boundary appears inside any
		// field value or in the file bytes.
		String boundary = "----" + UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Five seconds to connect and thirty to wait for data; a timeout in either surfaces as an
		// IOException from the calls below.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = conn.getOutputStream();
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("--").append(boundary).append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
				// Each text part is two dashes and the boundary, the disposition line, a blank
				// line, the value and CRLF. Values go in raw with no escaping, and a null value
				// becomes the text null.
				sb.append(entry.getValue()).append("\r\n");
			}
			sb.append("--").append(boundary).append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"").append(file.getParameterName())
					.append("\"; filename=\"").append(file.getFilname()).append("\"\r\n");
			// The blank line after Content-Type ends the part headers, so the file bytes that
			// follow form the part body.
			sb.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n");
			// The headers are sent as UTF-8 before the file, so non-ASCII names or values go out
			// as UTF-8 bytes.
			out.write(sb.toString().getBytes("UTF-8"));
			InputStream in = file.getInStream();
			try {
				byte[] buffer = new byte[8192];
				int len;
				// Copies the file in 8 KB chunks, so it is never held in memory all at once.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// The CRLF ends the file body, and the boundary followed by two dashes marks the end
			// of the form.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Any status other than 200, other 2xx codes included, counts as failure; e.g. a 201
			// throws IOException with the message HTTP 201.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream body = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = body.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			body.close();
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// response declares.
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
