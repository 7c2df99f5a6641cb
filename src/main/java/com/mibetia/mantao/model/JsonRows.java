/*
 * Shared parser behind the model classes' static parse methods; each of those passes its own
 * constructor as the Row.
 */
package com.mibetia.mantao.model;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the "data" array of a backend answer into one row per element, as the parsers beside it
 * do: null for an empty array or unreadable text, and a bad element keeps the rows read before it.
 */
class JsonRows {

	/** Makes one row from one element. */
	interface Row<T> {
		T read(JSONObject jsonObj);
	}

	static <T> LinkedList<T> parse(String result, Row<T> row) {
		LinkedList<T> list = null;
		try {
			// Throws, and so gives null, when the text is not a JSON object or "data" is missing
			// or not an array.
			JSONArray array = new JSONObject(result).getJSONArray("data");
			if (array.length() > 0) {
				list = new LinkedList<T>();
				for (int i = 0; i < array.length(); i++) {
					// Example: for [{...}, 5, {...}], getJSONObject throws on the number, so the
					// result holds only the one row read before it.
					list.add(row.read(array.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return list;
	}
}
