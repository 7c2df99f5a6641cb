/*
 * Fills the shared count row with each BSC's name and its alarm count, both as the strings the
 * model holds.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.BscList;

import java.util.LinkedList;

public class BscAdapter extends CountAdapter<BscList> {

	public BscAdapter(Activity activity, LinkedList<BscList> list) {
		super(activity, list);
	}

	@Override
	String name(BscList row) {
		return row.getBscName();
	}

	@Override
	String count(BscList row) {
		return row.getAlarm();
	}
}
