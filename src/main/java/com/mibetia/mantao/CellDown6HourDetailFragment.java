/*
 * Lists the cells down per BTS for a region, and optionally one NSA, fetched as JSON with Volley.
 * The static URL is read when the request is built, and CellDown6HourFragment replaces it with one
 * that carries the chosen NSA before swapping this fragment in. Parsed CellDown6HourDetailList
 * items reach the list through CellDown6HourDetailAdapter, and tapping a row toasts its BSC name.
 */
package com.mibetia.mantao;

import android.app.Fragment;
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
import com.mibetia.mantao.adapter.CellDown6HourDetailAdapter;
import com.mibetia.mantao.model.CellDown6HourDetailList;

import java.util.LinkedList;

public class CellDown6HourDetailFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Copied from HomeFragment.region once, at class initialization. The default URL below is
     * built from that copy, so neither follows later changes to the region.
     */
    static String region = HomeFragment.region;
    public static String URL = "http://monitor.example/api/json_cell_down_6_hour_per_bts.php?region=" + region;
    private ProgressBar indicator;
    private LinkedList<CellDown6HourDetailList> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getCellDown6HourDetail() {
        // The list hides and the spinner shows until a Volley callback, run on the main thread,
        // swaps them back.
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
        // The tag lets onDestroyView cancel a request that is still pending.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    protected void parsingJson(String s) {
        Log.v("tes","1");
        // A null parse becomes an empty list. Zero rows set no adapter, so earlier contents stay.
        // The "tes" log lines mark how far this method got.
        listItem = CellDown6HourDetailList.getCellDown6HourDetail(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        Log.v("tes","2");
        if (listItem.size() > 0) {
            Log.v("tes","3");
            CellDown6HourDetailAdapter adapter = new CellDown6HourDetailAdapter(getActivity(), listItem);
            Log.v("tes","4");
            lvItem.setAdapter(adapter);
        }
        Log.v("tes","4a");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "testtttt");
        // These views exist before onActivityCreated starts the request, because Android calls
        // onCreateView first.
        View rootView = inflater.inflate(R.layout.fragment_cell_down_6_hour_detail, container, false);

        lvItem = rootView.findViewById(R.id.lv1);
        indicator = rootView.findViewById(R.id.pb1);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue must exist before getCellDown6HourDetail adds to it.
        queue = Volley.newRequestQueue(getActivity());
        getCellDown6HourDetail();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listItem, the same list the adapter was built from, so the
                // toast names the tapped row.
                Toast.makeText(getActivity(), listItem.get(position).getBsc(), Toast.LENGTH_LONG).show();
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
