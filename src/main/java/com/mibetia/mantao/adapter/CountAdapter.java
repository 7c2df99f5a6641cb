/*
 * Turns a list of model rows into item_count views. Each subclass picks the two strings for a row,
 * and getView puts them into the name and count text views. Views are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.mibetia.mantao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetia.mantao.R;

import java.util.LinkedList;

/**
 * Shows one row per item of an alarm list: a name (NSA, BSC or NE) and its count. Each subclass
 * says which fields of its model these are.
 */
abstract class CountAdapter<T> extends BaseAdapter {

	LinkedList<T> list;
	Activity activity;

	CountAdapter(Activity activity, LinkedList<T> list) {
		this.list = list;
		this.activity = activity;
	}

	abstract String name(T row);

	abstract String count(T row);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always returns 0, so a click handler can find its row only by
		// position in list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		// A new view is inflated only when there is none to reuse; a reused view already carries
		// its holder in its tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			// Inflated with no parent, so the layout root's own layout params are not applied.
			v = vi.inflate(R.layout.item_count, null);
			holder.txtName = v.findViewById(R.id.txt_name);
			holder.txtCount = v.findViewById(R.id.txt_count);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Both texts are set on every call, because a reused view still shows the previous row's
		// strings.
		holder.txtName.setText(name(list.get(position)));
		holder.txtCount.setText(count(list.get(position)));
		return v;
	}

	static class ViewHolder {
		TextView txtName, txtCount;
	}
}
