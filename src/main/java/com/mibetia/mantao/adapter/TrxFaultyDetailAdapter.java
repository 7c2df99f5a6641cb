/*
 * Renders TrxFaultyDetailList items in a list widget as rows of five text fields: bsc, btsid,
 * btsname, datetime and info. The item_trx_faulty_detail layout is inflated only when no recycled
 * view is passed in. Its TextView lookups are kept in a ViewHolder set as the row's tag, so reused
 * rows skip findViewById and only have their text replaced.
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
import com.mibetia.mantao.model.TrxFaultyDetailList;

import java.util.LinkedList;

public class TrxFaultyDetailAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the constructor and must be non-null, because getCount and getView
	 * read it directly.
	 */
	LinkedList<TrxFaultyDetailList> list;
	Activity activity;
	public static String BASE_IMAGE_URL = "http://monitoring.example/api/json_trx_faulty_detail.php?region=PAPUA&bsc=FB_KUDAMATI";

	public TrxFaultyDetailAdapter(Activity activity, LinkedList<TrxFaultyDetailList> list) {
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
			v = vi.inflate(R.layout.item_trx_faulty_detail, null);

			holder.txtBsc = v.findViewById(R.id.txt_bsc);
			holder.txtBtsId = v.findViewById(R.id.txt_btsid);
			holder.txtBtsName = v.findViewById(R.id.txt_btsname);
			holder.txtDatetime = v.findViewById(R.id.txt_datetime);
			holder.txtInfo = v.findViewById(R.id.txt_info);

			v.setTag(holder);

		} else {

			holder = (ViewHolder) v.getTag();
		}

		// Each field calls list.get(position) again, and on a LinkedList each get walks from the
		// nearer end, so the cost grows toward the middle of long lists.
		holder.txtBsc.setText(list.get(position).getBsc());
		holder.txtBtsId.setText(list.get(position).getBtsid());
		holder.txtBtsName.setText(list.get(position).getBtsname());
		holder.txtDatetime.setText(list.get(position).getDatetime());
		holder.txtInfo.setText(list.get(position).getInfo());
		return v;
	}

	static class ViewHolder {
		TextView txtBsc, txtBtsId, txtBtsName, txtDatetime, txtInfo;
	}
}
