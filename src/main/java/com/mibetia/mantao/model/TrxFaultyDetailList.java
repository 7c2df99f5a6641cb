/*
 * Parses a backend answer into faulty TRX detail rows, reading each row as a BtsAlarmRow through
 * JsonRows.
 */
package com.mibetia.mantao.model;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * A faulty TRX of one BTS.
 */
public class TrxFaultyDetailList extends BtsAlarmRow {

	TrxFaultyDetailList(JSONObject jsonObj) {
		super(jsonObj);
	}

	public static LinkedList<TrxFaultyDetailList> getTrxFaultyDetail(String result) {
		return JsonRows.parse(result, TrxFaultyDetailList::new);
	}
}
