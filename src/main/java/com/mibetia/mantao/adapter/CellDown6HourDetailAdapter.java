/*
 * Feeds CellDown6HourDetailList items into a list widget, one row per item, each showing five
 * fields. The item_cell_down_6_hour_detail layout is inflated only when the widget offers no
 * recycled view. The five TextView lookups are cached in a ViewHolder kept as the row tag and
 * reused on later calls.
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
import com.mibetia.mantao.model.CellDown6HourDetailList;

import java.util.LinkedList;

public class CellDown6HourDetailAdapter extends BaseAdapter {

	/**
	 * Shared by reference with the caller and must be non-null, since getCount calls size() on it.
	 */
	LinkedList<CellDown6HourDetailList> list;
	Activity activity;
	public static String BASE_IMAGE_URL = "http://monitoring.example/api/json_cell_down_6_hour_per_bts.php?region=KALIMANTAN&nsa=PONTIANAK";

	public CellDown6HourDetailAdapter(Activity activity, LinkedList<CellDown6HourDetailList> list) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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

		if (convertView == null) {

			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			v = vi.inflate(R.layout.item_cell_down_6_hour_detail, null);

			holder.txtBsc = v.findViewById(R.id.txt_bsc);
			holder.txtBcf = v.findViewById(R.id.txt_bcf);
			holder.txtBtsName = v.findViewById(R.id.txt_btsname);
			holder.txtDatetime = v.findViewById(R.id.txt_datetime);
			holder.txtInfo = v.findViewById(R.id.txt_info);

			v.setTag(holder);

		} else {

			// A recycled view came from the inflate branch above, so its tag holds the ViewHolder.
			holder = (ViewHolder) v.getTag();
		}

		holder.txtBsc.setText(list.get(position).getBsc());
		// The txtBcf view is filled from getBtsid, so that column shows the item's btsid value.
		holder.txtBcf.setText(list.get(position).getBtsid());
		holder.txtBtsName.setText(list.get(position).getBtsname());
		holder.txtDatetime.setText(list.get(position).getDatetime());
		holder.txtInfo.setText(list.get(position).getInfo());
		return v;
	}

	static class ViewHolder {
		TextView txtBsc, txtBcf, txtBtsName, txtDatetime, txtInfo;
	}
}
