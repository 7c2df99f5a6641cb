/*
 * Holds one BSC alarm record as six strings and parses a JSON response into a list of such
 * records. getBscAlarmFragment reads the "data" array and copies bsc, modul, phys, status, info
 * and datetime through the setters. BscAlarmDetailAdapter reads them back through the getters.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BscAlarmDetail extends Fragment {
	
	String bsc, dateTime, modul, info, status, phys;
	
	public String getBsc() {
		return bsc;
	}
	public void setBsc(String bsc) {
		this.bsc = bsc;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getModul() {
		return modul;
	}
	public void setModul(String modul) {
		this.modul = modul;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getPhys() {
		return phys;
	}
	public void setPhys(String phys) {
		this.phys = phys;
	}
	
	/**
	 * Returns null, not an empty list, when the text is not JSON, has no "data" array or the array
	 * is empty. If an element that is not an object throws inside the loop, the records added
	 * before it are still returned.
	 */
	public static LinkedList<BscAlarmDetail> getBscAlarmFragment(String result) {
		LinkedList<BscAlarmDetail> bsclist = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			if (array.length() > 0) {
				bsclist = new LinkedList<BscAlarmDetail>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					BscAlarmDetail bsc = new BscAlarmDetail();
					// optString gives an empty string for a missing key, so absent fields become
					// "" rather than null.
					bsc.setBsc(jsonObj.optString("bsc"));
					bsc.setModul(jsonObj.optString("modul"));
					bsc.setPhys(jsonObj.optString("phys"));
					bsc.setStatus(jsonObj.optString("status"));
					bsc.setInfo(jsonObj.optString("info"));
					bsc.setDateTime(jsonObj.optString("datetime"));
					bsclist.add(bsc);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return bsclist;
	}
	
}
