/*
 * Parses a backend answer into down cells and keeps only each element's "ne" value, which is empty
 * when the key is absent.
 */
package com.mibetia.mantao.model;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * One cell down: the NE (BTS) name.
 */
public class CellDownList {

	String neName;

	CellDownList(JSONObject jsonObj) {
		neName = jsonObj.optString("ne");
	}

	public String getNeName() {
		return neName;
	}

	public static LinkedList<CellDownList> getCellDownListFragment(String result) {
		return JsonRows.parse(result, CellDownList::new);
	}
}
