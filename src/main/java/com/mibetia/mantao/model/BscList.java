/*
 * Pairs a BSC name with an alarm value, both as strings. getBscFragment builds a list of such
 * pairs from a JSON response's "data" array, taking each element's "bsc" and "alarm" keys.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BscList extends Fragment {

	String bscName, alarm;

	public String getBscName() {
		return bscName;
	}

	public void setBscName(String bscName) {
		this.bscName = bscName;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	/**
	 * Yields null for an empty array or for input whose "data" array cannot be read. A missing key
	 * inside an element becomes an empty string through optString.
	 */
	public static LinkedList<BscList> getBscFragment(String result) {
		LinkedList<BscList> bsclist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				bsclist = new LinkedList<BscList>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					BscList bsc = new BscList();
					bsc.setBscName(jsonObj.optString("bsc"));
					bsc.setAlarm(jsonObj.optString("alarm"));
					bsclist.add(bsc);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return bsclist;
	}

}
