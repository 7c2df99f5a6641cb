/*
 * Holds a BSC and a count as strings. getTrxFaultyBscFragment creates one instance per element of
 * a JSON response's "data" array and returns them as a list.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrxFaultyPerBsc extends Fragment {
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
	 * Example: {"data":[{"bsc":"X","count":"2"},{"bsc":"Y"}]} gives two items, and the second has
	 * count "" because optString fills a missing key with an empty string.
	 */
	public static LinkedList<TrxFaultyPerBsc> getTrxFaultyBscFragment(String result) {
		LinkedList<TrxFaultyPerBsc> bsclist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				bsclist = new LinkedList<TrxFaultyPerBsc>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					TrxFaultyPerBsc bsc = new TrxFaultyPerBsc();
					bsc.setBsc(jsonObj.optString("bsc"));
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
