/*
 * Fills the shared count row with each TrxFaultyPerBsc row's BSC name and its count of faulty TRX,
 * as strings.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.TrxFaultyPerBsc;

import java.util.LinkedList;

public class TrxFaultyBscAdapter extends CountAdapter<TrxFaultyPerBsc> {

	public TrxFaultyBscAdapter(Activity activity, LinkedList<TrxFaultyPerBsc> list) {
		super(activity, list);
	}

	@Override
	String name(TrxFaultyPerBsc row) {
		return row.getBsc();
	}

	@Override
	String count(TrxFaultyPerBsc row) {
		return row.getCount();
	}
}
