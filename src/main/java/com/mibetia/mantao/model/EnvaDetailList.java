/*
 * Holds one detail record as six strings (bsc, btsid, btsname, datetime, alarm_code, info) and
 * parses a JSON response into a list of them. getEnvaDetailList fills each record through the
 * setters in array order. EnvaDetailAdapter later shows the record's values through the getters.
 */
package com.mibetia.mantao.model;

import android.app.Fragment;
import android.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvaDetailList extends Fragment {

	String bsc, btsid, btsname, datetime, alarm_code, info;

	public String getBsc() {
		return bsc;
	}

	public void setBsc(String bsc) {
		this.bsc = bsc;
	}

	public String getBtsid() {
		return btsid;
	}

	public void setBtsid(String btsid) {
		this.btsid = btsid;
	}

	public String getBtsname() {
		return btsname;
	}

	public void setBtsname(String btsname) {
		this.btsname = btsname;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getAlarm_code() {
		return alarm_code;
	}

	public void setAlarm_code(String alarm_code) {
		this.alarm_code = alarm_code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns null when the response is not JSON, lacks a "data" array or the array is empty. An
	 * element that is not an object ends the loop, but the records already added are kept.
	 */
	public static LinkedList<EnvaDetailList> getEnvaDetailList(
			String result) {
		LinkedList<EnvaDetailList> easlist = null;
		try {
			// The two verbose log lines mark progress before and after the "data" array is read.
			Log.v("tes", "5");
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("data");
			Log.v("tes", "6");
			if (array.length() > 0) {
				easlist = new LinkedList<EnvaDetailList>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					EnvaDetailList eas = new EnvaDetailList();
					eas.setBsc(jsonObj.optString("bsc"));
					eas.setBtsid(jsonObj.optString("btsid"));
					eas.setBtsname(jsonObj.optString("btsname"));
					eas.setDatetime(jsonObj.optString("datetime"));
					eas.setAlarm_code(jsonObj.optString("alarm_code"));
					eas.setInfo(jsonObj.optString("info"));
					easlist.add(eas);
				}
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
		return easlist;
	}

}
