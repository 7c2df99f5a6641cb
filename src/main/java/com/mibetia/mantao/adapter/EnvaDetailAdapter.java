/*
 * Shows EnvaDetailList entries in a list widget as rows of six text fields, one of them an alarm
 * code. getView inflates item_enva_detail only when convertView is missing and stores the six
 * TextView references in a ViewHolder attached as the view's tag. Later calls take the holder from
 * the tag and write the item at the given position into every field.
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
import com.mibetia.mantao.model.EnvaDetailList;

import java.util.LinkedList;

public class EnvaDetailAdapter extends BaseAdapter {
	
	/**
	 * Held by reference. getCount reports its size, so positions passed to getView run from 0 to
	 * size minus one, and the list must be non-null.
	 */
	LinkedList<EnvaDetailList> list;
	Activity activity;
	public static String BASE_IMAGE_URL = "http://monitoring.example/api/json_enva_detail.php?region=PAPUA&bsc=FB_KUDAMATI";
	
	public EnvaDetailAdapter(Activity activity, LinkedList<EnvaDetailList> list){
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
			v = vi.inflate(R.layout.item_enva_detail, null);
			
			holder.txtBsc = v.findViewById(R.id.txt_bscname_enva_detail);
			holder.txtBtsid = v.findViewById(R.id.txt_btsid_enva_detail);
			holder.txtBtsName = v.findViewById(R.id.txt_btsname_enva_detail);
			holder.txtDatetime = v.findViewById(R.id.txt_datetime_enva_detail);
			holder.txtAlarmCode = v.findViewById(R.id.txt_alarm_code_enva_detail);
			holder.txtInfo = v.findViewById(R.id.txt_info_enva_detail);
			
			v.setTag(holder);
			
		}else{
			
			holder = (ViewHolder)v.getTag();
		}
		
		// All six fields are set on each call, which replaces the values left from a recycled
		// row's previous position.
		holder.txtBsc.setText(list.get(position).getBsc());
		holder.txtBtsid.setText(list.get(position).getBtsid());
		holder.txtBtsName.setText(list.get(position).getBtsname());
		holder.txtDatetime.setText(list.get(position).getDatetime());
		holder.txtAlarmCode.setText(list.get(position).getAlarm_code());
		holder.txtInfo.setText(list.get(position).getInfo());
		return v;
	}
	
	static class ViewHolder{
		TextView txtBsc, txtBtsid, txtBtsName, txtDatetime, txtAlarmCode, txtInfo;
	}
}
