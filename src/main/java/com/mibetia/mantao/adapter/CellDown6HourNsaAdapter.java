/*
 * Fills the shared count row with each NSA's name and its count of cells down for more than six
 * hours.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.CellDown6HourPerNsa;

import java.util.LinkedList;

public class CellDown6HourNsaAdapter extends CountAdapter<CellDown6HourPerNsa> {

	public CellDown6HourNsaAdapter(Activity activity, LinkedList<CellDown6HourPerNsa> list) {
		super(activity, list);
	}

	@Override
	String name(CellDown6HourPerNsa row) {
		return row.getNsa();
	}

	@Override
	String count(CellDown6HourPerNsa row) {
		return row.getCount();
	}
}
