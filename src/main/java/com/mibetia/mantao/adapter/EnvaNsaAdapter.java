/*
 * Fills the shared count row with each EnvaPerNsa row's NSA name and count, as the strings the
 * model holds.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;

import com.mibetia.mantao.model.EnvaPerNsa;

import java.util.LinkedList;

public class EnvaNsaAdapter extends CountAdapter<EnvaPerNsa> {

	public EnvaNsaAdapter(Activity activity, LinkedList<EnvaPerNsa> list) {
		super(activity, list);
	}

	@Override
	String name(EnvaPerNsa row) {
		return row.getNsa();
	}

	@Override
	String count(EnvaPerNsa row) {
		return row.getCount();
	}
}
