/*
 * Parses a backend answer into NSA rows and keeps the "nsa" name and the "count" value as unparsed
 * text; a missing key reads as an empty string.
 */
package com.mibetia.mantao.model;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Cells down of one NSA: its name and count.
 */
public class NsaList {

	String nsaName, countAlarm;

	NsaList(JSONObject jsonObj) {
		nsaName = jsonObj.optString("nsa");
		countAlarm = jsonObj.optString("count");
	}

	public String getNsaName() {
		return nsaName;
	}

	public String getCountAlarm() {
		return countAlarm;
	}

	public static LinkedList<NsaList> getNsaFragment(String result) {
		return JsonRows.parse(result, NsaList::new);
	}
}
