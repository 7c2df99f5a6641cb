/*
 * Parses a backend answer into rows of cells down for more than six hours, reading each row as a
 * BtsAlarmRow through JsonRows.
 */
package com.mibetia.mantao.model;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * A cell down for more than six hours.
 */
public class CellDown6HourDetailList extends BtsAlarmRow {

	CellDown6HourDetailList(JSONObject jsonObj) {
		super(jsonObj);
	}

	public static LinkedList<CellDown6HourDetailList> getCellDown6HourDetail(String result) {
		return JsonRows.parse(result, CellDown6HourDetailList::new);
	}
}
