/*
 * Pairs a bsc with a count, both kept as strings. getTrxFaultyPerBscFragment parses a JSON
 * response's "data" array into a list of these pairs, using the "bsc" and "count" keys of each
 * element.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BscListTrxFaulty extends Fragment {
	String bsc, count;

	public String getbsc() {
		return bsc;
	}

	public void setbsc(String bsc) {
		this.bsc = bsc;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Returns null for an empty array or when the "data" array cannot be read. If an element that
	 * is not an object throws inside the loop, the items added before it are still returned.
	 */
	public static LinkedList<BscListTrxFaulty> getTrxFaultyPerBscFragment(
			String result) {
		LinkedList<BscListTrxFaulty> bsclist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				bsclist = new LinkedList<BscListTrxFaulty>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					BscListTrxFaulty bsc = new BscListTrxFaulty();
					bsc.setbsc(jsonObj.optString("bsc"));
					bsc.setCount(jsonObj.optString("count"));
					bsclist.add(bsc);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return bsclist;
	}

}
