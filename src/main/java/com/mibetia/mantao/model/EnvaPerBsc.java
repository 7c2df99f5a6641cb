/*
 * Stores a BSC with a count, both as strings. getEasFragment builds a list of these from the
 * "data" array of a JSON response.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvaPerBsc extends Fragment {
	String bsc, count;

	public String getBsc() {
		return bsc;
	}

	public void setBsc(String bsc) {
		this.bsc = bsc;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Missing "bsc" or "count" keys become empty strings through optString. An empty array, or
	 * input that cannot be parsed, gives null.
	 */
	public static LinkedList<EnvaPerBsc> getEasFragment(
			String result) {
		LinkedList<EnvaPerBsc> easlist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				easlist = new LinkedList<EnvaPerBsc>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					EnvaPerBsc eas = new EnvaPerBsc();
					eas.setBsc(jsonObj.optString("bsc"));
					eas.setCount(jsonObj.optString("count"));
					easlist.add(eas);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return easlist;
	}
}
