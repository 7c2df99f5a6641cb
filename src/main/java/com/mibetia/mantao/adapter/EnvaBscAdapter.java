/*
 * Fills the shared count row with each EnvaPerBsc row's BSC name and count, as the strings the
 * model holds.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.EnvaPerBsc;

import java.util.LinkedList;

public class EnvaBscAdapter extends CountAdapter<EnvaPerBsc> {

	public EnvaBscAdapter(Activity activity, LinkedList<EnvaPerBsc> list) {
		super(activity, list);
	}

	@Override
	String name(EnvaPerBsc row) {
		return row.getBsc();
	}

	@Override
	String count(EnvaPerBsc row) {
		return row.getCount();
	}
}
