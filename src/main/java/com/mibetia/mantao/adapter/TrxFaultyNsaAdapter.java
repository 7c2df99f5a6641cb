/*
 * Fills the shared count row with each TrxFaultyPerNsa row's NSA name and its count of faulty TRX,
 * as strings.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.TrxFaultyPerNsa;

import java.util.LinkedList;

public class TrxFaultyNsaAdapter extends CountAdapter<TrxFaultyPerNsa> {

	public TrxFaultyNsaAdapter(Activity activity, LinkedList<TrxFaultyPerNsa> list) {
		super(activity, list);
	}

	@Override
	String name(TrxFaultyPerNsa row) {
		return row.getNsa();
	}

	@Override
	String count(TrxFaultyPerNsa row) {
		return row.getCount();
	}
}
