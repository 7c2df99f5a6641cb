/*
 * Stores an NSA with a count as text. getTrxFaultyPerNSAFragment turns the "data" array of a JSON
 * response into a list of these, one item per element.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NsaListTrxFaulty extends Fragment {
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
	 * The count is kept as optString renders it, so a numeric 5 in the JSON becomes "5". An empty
	 * array or unreadable input returns null instead of a list.
	 */
	public static LinkedList<NsaListTrxFaulty> getTrxFaultyPerNSAFragment(String result){
		LinkedList<NsaListTrxFaulty> nsalist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if(array.length() > 0){
				nsalist = new LinkedList<NsaListTrxFaulty>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					NsaListTrxFaulty nsa = new NsaListTrxFaulty();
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
