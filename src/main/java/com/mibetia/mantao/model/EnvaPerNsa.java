/*
 * Keeps an NSA name and a count as strings. getEasFragment builds a list of them from the "data"
 * array of a JSON string.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvaPerNsa extends Fragment {
	String nsa, count;

	public String getNsa() {
		return nsa;
	}

	public void setNsa(String nsa) {
		this.nsa = nsa;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Each element's "nsa" and "count" are copied in array order, so the list order matches the
	 * response. Null is returned for an empty array or for input whose array cannot be read.
	 */
	public static LinkedList<EnvaPerNsa> getEasFragment(String result) {
		LinkedList<EnvaPerNsa> easlist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				easlist = new LinkedList<EnvaPerNsa>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					EnvaPerNsa eas = new EnvaPerNsa();
					eas.setNsa(jsonObj.optString("nsa"));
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
