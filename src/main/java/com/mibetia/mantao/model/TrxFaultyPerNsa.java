/*
 * Keeps an NSA name with a count in text form. getTrxFaultyFragment reads the "data" array of a
 * JSON response and produces one item per element, in the same order as the array.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrxFaultyPerNsa extends Fragment {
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
	 * Null, not an empty list, comes back when the array is empty or the input cannot be parsed up
	 * to the array. Callers must check for null before calling size() on the result.
	 */
	public static LinkedList<TrxFaultyPerNsa> getTrxFaultyFragment(String result) {
		LinkedList<TrxFaultyPerNsa> trxFaultyList = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				trxFaultyList = new LinkedList<TrxFaultyPerNsa>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					TrxFaultyPerNsa trxFaulty = new TrxFaultyPerNsa();
					trxFaulty.setNsa(jsonObj.optString("nsa"));
					trxFaulty.setCount(jsonObj.optString("count"));
					trxFaultyList.add(trxFaulty);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return trxFaultyList;
	}
}
