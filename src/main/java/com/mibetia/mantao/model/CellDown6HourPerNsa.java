/*
 * Stores an NSA name with a count. getCellDown6HourFragment converts the "data" array of a JSON
 * response into a list of these, reading "nsa" and "count" from each element.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellDown6HourPerNsa extends Fragment {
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
	 * Example: {"data":[{"nsa":"A","count":"3"}]} gives one item with nsa "A" and count "3".
	 * {"data":[]}, or text that is not JSON, gives null.
	 */
	public static LinkedList<CellDown6HourPerNsa> getCellDown6HourFragment(
			String result) {
		LinkedList<CellDown6HourPerNsa> nsalist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				nsalist = new LinkedList<CellDown6HourPerNsa>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					CellDown6HourPerNsa nsa = new CellDown6HourPerNsa();
					nsa.setNsa(jsonObj.optString("nsa"));
					nsa.setCount(jsonObj.optString("count"));
					nsalist.add(nsa);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return nsalist;
	}

}
