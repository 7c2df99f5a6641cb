/*
 * Fills the shared count row with each NSA's name and alarm count, as NsaList read them from "nsa"
 * and "count".
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.NsaList;

import java.util.LinkedList;

public class NsaAdapter extends CountAdapter<NsaList> {

	public NsaAdapter(Activity activity, LinkedList<NsaList> list) {
		super(activity, list);
	}

	@Override
	String name(NsaList row) {
		return row.getNsaName();
	}

	@Override
	String count(NsaList row) {
		return row.getCountAlarm();
	}
}
