/*
 * Holds the five string fields of one BTS alarm detail row, read once from a JSON object. The
 * detail list types reuse this class and add only their parsers.
 */
package com.mibetia.mantao.model;

import org.json.JSONObject;

/**
 * A detail row of one BTS in alarm: bsc, btsid, btsname, datetime and info.
 */
public class BtsAlarmRow {

	String bsc, btsid, btsname, datetime, info;

	/**
	 * optString gives an empty string for a missing key, so no field is ever null.
	 */
	BtsAlarmRow(JSONObject jsonObj) {
		bsc = jsonObj.optString("bsc");
		btsid = jsonObj.optString("btsid");
		btsname = jsonObj.optString("btsname");
		datetime = jsonObj.optString("datetime");
		info = jsonObj.optString("info");
	}

	public String getBsc() {
		return bsc;
	}

	public String getBtsid() {
		return btsid;
	}

	public String getBtsname() {
		return btsname;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getInfo() {
		return info;
	}
}
