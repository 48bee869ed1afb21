/*
 * Stand-in for the app's servers (not the real service): one small HTTP/HTTPS server on
 * 127.0.0.1 ports 80 and 443 that every host the app names reaches through stubs/hosts.
 * It dispatches on the path alone and does the work on the store loaded from stubs/server/seed.json;
 * a picture path answers the uploaded picture's bytes, or else a placeholder.
 * Start it alone with: mvn -q compile exec:java -Dexec.mainClass=com.symevia.stubserver.StubServer
 */
package com.symevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	/** One endpoint: reads the request, answers the nodes its caller reads (error 0 is added when absent). */
	public interface Endpoint {
		JsonObject handle(Request request);
	}

	/** One web page the app opens in a WebView: reads the request, answers the HTML. */
	public interface Page {
		String handle(Request request);
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
	private static final Map<String, Page> PAGES = new HashMap<String, Page>();
	private static final Map<String, Integer> STATUS = new HashMap<String, Integer>();
	private static Store store;
	private static HttpServer http;
	private static HttpsServer https;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server listening on 127.0.0.1:80 and :443");
	}

	/** Starts both listeners once per JVM, loading the seed store. */
	public static synchronized Store start() throws Exception {
		STATUS.clear();
		if (http != null) {
			return store;
		}
		store = new Store();
		HomeEndpoints.register();
		BrowseEndpoints.register();
		DetailEndpoints.register();
		CartEndpoints.register();
		AccountEndpoints.register();
		RecordEndpoints.register();
		FoodLogEndpoints.register();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", StubServer::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", StubServer::serve);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		return store;
	}

	/** The store the endpoints work on; reset() loads the seed again. */
	public static Store store() {
		return store;
	}

	/**
	 * Makes the path answer the given HTTP status with no body, or drop the connection unanswered
	 * for a status of 0, until the next start() (a server failing, as the tests need it).
	 */
	public static synchronized void status(String path, int status) {
		STATUS.put(path, status);
	}

	static void on(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	static void page(String path, Page page) {
		PAGES.put(path, page);
	}

	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("stub.keystore", "target/stub-server.jks");
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(file)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = Request.read(exchange);
			String path = request.path;
			Integer status = STATUS.get(path);
			if (status != null) {
				if (status > 0) {
					exchange.sendResponseHeaders(status, -1);
				}
				exchange.close();
				return;
			}
			Page page = PAGES.get(path);
			if (page != null) {
				String html;
				synchronized (store) {
					html = page.handle(request);
				}
				send(exchange, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Endpoint endpoint = ENDPOINTS.get(path);
			if (endpoint == null && Placeholder.isPicture(path)) {
				byte[] uploaded = FoodLogEndpoints.uploaded(path);
				if (uploaded != null) {
					send(exchange, URLConnection.guessContentTypeFromName(path), uploaded);
				} else {
					send(exchange, "image/png", Placeholder.png(path));
				}
				return;
			}
			if (endpoint == null && path.endsWith(".apk")) {
				send(exchange, "application/vnd.android.package-archive", AccountEndpoints.apk(path));
				return;
			}
			JsonObject reply;
			if (endpoint == null) {
				reply = fail("未知接口: " + path);
			} else {
				synchronized (store) {
					reply = endpoint.handle(request);
				}
			}
			if (!reply.has("error")) {
				reply.addProperty("error", 0);
			}
			send(exchange, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, "application/json;charset=UTF-8", GSON.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("error", 0);
		reply.addProperty("msg", "成功");
		return reply;
	}

	public static JsonObject fail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("error", 1);
		reply.addProperty("msg", msg);
		return reply;
	}
}
