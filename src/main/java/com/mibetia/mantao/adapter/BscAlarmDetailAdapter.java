/*
 * Binds a list of BscAlarmDetail rows to a list widget and fills six text fields per row from the
 * item at the same position. getView inflates item_bsc_alarm only when it is given no recycled
 * row. It caches the six TextView lookups in a ViewHolder stored as the row's tag, so findViewById
 * runs once per row view.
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
import com.mibetia.mantao.model.BscAlarmDetail;

import java.util.LinkedList;

public class BscAlarmDetailAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, so the caller's later changes appear after notifyDataSetChanged. It must
	 * be non-null because getCount calls size() on it.
	 */
	LinkedList<BscAlarmDetail> list;
	Activity activity;
	public static String BASE_IMAGE_URL = "http://monitoring.example/api/json_bsc_alarm_per_ne.php?ne=FB_BODOK2";
	
	public BscAlarmDetailAdapter(Activity activity, LinkedList<BscAlarmDetail> list){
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
		
		if(convertView == null){
			
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder =  new ViewHolder();
			v = vi.inflate(R.layout.item_bsc_alarm, null);
			
			holder.txtBsc = v.findViewById(R.id.txt_bscname_bsc_alarm_detail);
			holder.txtModul = v.findViewById(R.id.txt_modul_bsc_alarm_detail);
			holder.txtPhys = v.findViewById(R.id.txt_phys_bsc_alarm_detail);
			holder.txtStatus = v.findViewById(R.id.txt_status_bsc_alarm_detail);
			holder.txtInfo = v.findViewById(R.id.txt_info_bsc_alarm_detail);
			holder.txtDateTime = v.findViewById(R.id.txt_datetime_bsc_alarm_detail);
			
			v.setTag(holder);
			
		}else{
			
			// A non-null convertView was built by this adapter's inflate branch, so its tag is the
			// ViewHolder set there.
			holder = (ViewHolder)v.getTag();
		}
		
		// Every field is overwritten on each call, so a reused row keeps no text from its earlier
		// position.
		holder.txtBsc.setText(list.get(position).getBsc());
		holder.txtModul.setText(list.get(position).getModul());
		holder.txtPhys.setText(list.get(position).getPhys());
		holder.txtStatus.setText(list.get(position).getStatus());
		holder.txtInfo.setText(list.get(position).getInfo());
		holder.txtDateTime.setText(list.get(position).getDateTime());
		return v;
	}
	
	static class ViewHolder{
		TextView txtBsc, txtModul, txtPhys, txtStatus, txtInfo, txtDateTime;
	}
}
