/*
 * Shows alarm counts per BSC for one region and lets the user drill into the alarms of one BSC. A
 * Volley GET fetches JSON, BscList parses it, and BscAdapter binds it to the list. A tapped row
 * writes its detail URL into BscAlarmDetailFragment's static field and then swaps that fragment
 * into frame_container. The URL must be written first because the new fragment reads it when it
 * starts its own request. A row whose alarm count is the string "0" only shows a toast.
 */
package com.mibetia.mantao;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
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
import com.mibetia.mantao.adapter.BscAdapter;
import com.mibetia.mantao.model.BscList;

import java.util.LinkedList;

public class BscFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Built once, when the class is initialized, from whatever HomeFragment.region holds at that
     * moment. Later changes to the region do not reach this string.
     */
    public static String URL = "http://monitor.example/api/json_count_bsc_alarm.php?region=" + HomeFragment.region;
    private String[] BscDownNav;
    private ProgressBar indicator;
    private LinkedList<BscList> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getBscData() {
        // The list hides while the spinner shows. Volley runs both callbacks on the main thread,
        // so they may change views.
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
                Toast.makeText(getActivity(), "Data tidak ada", Toast.LENGTH_LONG
                ).show();
            }
        });
        // The tag lets onDestroyView cancel this request if the view goes away first.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    protected void parsingJson(String s) {
        // A null result becomes an empty list, and zero rows leave the adapter untouched. listItem
        // is the same list the adapter receives, so click positions index exactly the rows shown.
        listItem = BscList.getBscFragment(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }

        if (listItem.size() > 0) {
            BscAdapter adapter = new BscAdapter(getActivity(), listItem);
            lvItem.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bsc_alarm, container, false);

        lvItem = rootView.findViewById(R.id.lv_bsc_alarm_item);
        indicator = rootView.findViewById(R.id.pb_bsc_alarm_indicator);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue has to be created before getBscData calls queue.add.
        queue = Volley.newRequestQueue(getActivity());
        getBscData();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This runs on every tap, before the alarm check, so a cleared BSC still leaves
                // its name in the detail URL. For example, a row named X with alarm "5" sets the
                // URL to end in ne=X and opens the detail view.
                BscAlarmDetailFragment.URL = "http://monitor.example/api/json_bsc_alarm_per_ne.php?ne=" + listItem.get(position).getBscName();

                // The count is compared as text, so only the exact string "0" counts as clear.
                if (!listItem.get(position).getAlarm().equals("0")) {
                    Fragment fragment = new BscAlarmDetailFragment();

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        // Replacing without a back stack removes this fragment, which runs its
                        // onDestroyView and stops its queue.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else {
                    Toast.makeText(getActivity(), "GOOD JOB, BSC is clear", Toast.LENGTH_LONG).show();
                }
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
