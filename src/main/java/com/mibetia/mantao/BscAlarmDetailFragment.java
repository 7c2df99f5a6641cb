/*
 * Fetches the alarm rows for one network element as JSON with Volley and shows them in a list. The
 * request goes out once the host activity exists. The answer is parsed into BscAlarmDetail items
 * and bound through BscAlarmDetailAdapter, and a progress bar covers the wait. The static URL is
 * read when the request is built, so a caller must assign it, with the element name appended,
 * before the fragment reaches onActivityCreated.
 */
package com.mibetia.mantao;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mibetia.mantao.adapter.BscAlarmDetailAdapter;
import com.mibetia.mantao.model.BscAlarmDetail;

import java.util.LinkedList;

public class BscAlarmDetailFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Public and mutable: BscFragment overwrites it on every row tap. The default ends in an empty
     * ne parameter.
     */
    public static String URL = "http://monitor.example/api/json_bsc_alarm_per_ne.php?ne=";
    private ProgressBar indicator;
    private LinkedList<BscAlarmDetail> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getBscAlarmDetail() {
        // The list hides while the spinner shows. Volley delivers both callbacks below on the main
        // thread, so they can touch the views directly.
        lvItem.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        lvItem.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.GONE);
                        parsingJson(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lvItem.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                // After a failed request both views stay hidden and only the long toast tells the
                // user anything.
                Toast.makeText(getActivity(), "Data tidak ada", Toast.LENGTH_LONG
                ).show();
            }
        });
        // onDestroyView cancels everything under this tag, so a reply that arrives after the view
        // is gone never reaches the callbacks.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    protected void parsingJson(String s) {
        // A null from the parser becomes an empty list, so the size check cannot throw. With zero
        // rows no adapter is set, and the list keeps whatever it showed before.
        listItem = BscAlarmDetail.getBscAlarmFragment(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }

        if (listItem.size() > 0) {
            BscAlarmDetailAdapter adapter = new BscAlarmDetailAdapter(getActivity(), listItem);
            lvItem.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Android calls onCreateView before onActivityCreated, so these views are set by the time
        // the request starts.
        View rootView = inflater.inflate(R.layout.fragment_bsc_alarm_detail, container, false);

        lvItem = rootView.findViewById(R.id.lv_bsc_alarm_detail);
        indicator = rootView.findViewById(R.id.pb_bsc_alarm_indicator_detail);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue must exist before getBscAlarmDetail adds its request to it.
        queue = Volley.newRequestQueue(getActivity());
        getBscAlarmDetail();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still under way would reach a screen that is gone; the queue's threads end here.
        queue.cancelAll(TAG);
        queue.stop();
    }
}
