/*
 * Part of the server stand-in (see StubServer): the data the endpoints read and change, loaded
 * from stubs/server/seed.json (an object of tables, each an array of rows named as the app's
 * entity fields). Changes live in memory until reset().
 */
package com.symevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Store {
	private JsonObject tables;

	Store() throws Exception {
		reset();
	}

	/** Loads the seed file again, dropping every change. */
	public synchronized void reset() throws Exception {
		String file = System.getProperty("stub.seed", "stubs/server/seed.json");
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			tables = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** The rows of a table (an empty table when the seed has none). */
	public synchronized List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : array(table)) {
			rows.add(row.getAsJsonObject());
		}
		return rows;
	}

	/** The rows whose field holds the value (compared as text). */
	public synchronized List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : rows(table)) {
			if (value != null && value.equals(text(row, field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first row whose field holds the value, or null. */
	public synchronized JsonObject find(String table, String field, String value) {
		List<JsonObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized void insert(String table, JsonObject row) {
		array(table).add(row);
	}

	/** Deletes the rows whose field holds the value; tells how many went. */
	public synchronized int delete(String table, String field, String value) {
		JsonArray rows = array(table);
		int removed = 0;
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (value != null && value.equals(text(rows.get(i).getAsJsonObject(), field))) {
				rows.remove(i);
				removed++;
			}
		}
		return removed;
	}

	private JsonArray array(String table) {
		if (!tables.has(table)) {
			tables.add(table, new JsonArray());
		}
		return tables.getAsJsonArray(table);
	}

	/** A field as text, or null when absent or JSON null. */
	public static String text(JsonObject row, String field) {
		JsonElement value = row.get(field);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** The page of rows starting at offset num, at most pageSize long. */
	public static JsonArray page(List<JsonObject> rows, int num, int pageSize) {
		JsonArray page = new JsonArray();
		for (int i = Math.max(num, 0); i < rows.size() && page.size() < pageSize; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	public static JsonArray array(List<JsonObject> rows) {
		return page(rows, 0, Integer.MAX_VALUE);
	}

	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The date format every entity's Date field is read in. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
