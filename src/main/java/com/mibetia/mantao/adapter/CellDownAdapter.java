/*
 * Fills the shared count row with each down cell's NE name; the count text is always empty, so a
 * row shows only the name.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.CellDownList;

import java.util.LinkedList;

public class CellDownAdapter extends CountAdapter<CellDownList> {

	public CellDownAdapter(Activity activity, LinkedList<CellDownList> list) {
		super(activity, list);
	}

	@Override
	String name(CellDownList row) {
		return row.getNeName();
	}

	@Override
	String count(CellDownList row) {
		return "";
	}
}
