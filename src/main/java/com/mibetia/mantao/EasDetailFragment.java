/*
 * Fetches a detail list for one BSC as JSON with Volley, parses it into EnvaDetailList items, and
 * shows them through EnvaDetailAdapter. A progress bar covers the wait and a toast reports a
 * failure. The static URL is read at request time, so whatever is assigned to it before
 * onActivityCreated is what gets fetched. Tapping a row toasts its BSC name.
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
import com.mibetia.mantao.adapter.EnvaDetailAdapter;
import com.mibetia.mantao.model.EnvaDetailList;

import java.util.LinkedList;

public class EasDetailFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Public and mutable. The default carries a fixed region and an empty bsc parameter, so a
     * caller supplies the BSC name by replacing the string.
     */
    public static String URL = "http://monitor.example/api/json_enva_detail.php?region=PAPUA&bsc=";
    private ProgressBar indicator;
    private LinkedList<EnvaDetailList> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getEnvaDetail() {
        // The list hides and the spinner shows until a Volley callback, delivered on the main
        // thread, reverses them.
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
        // A null parse becomes an empty list. Zero rows set no adapter, so the list keeps its
        // earlier contents.
        listItem = EnvaDetailList.getEnvaDetailList(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        Log.v("tes","2");
        if (listItem.size() > 0) {
            Log.v("tes","3");
            EnvaDetailAdapter adapter = new EnvaDetailAdapter(getActivity(), listItem);
            Log.v("tes","4");
            lvItem.setAdapter(adapter);
        }
        Log.v("tes","4a");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "testtttt");
        // These views are set here, before onActivityCreated sends the request.
        View rootView = inflater.inflate(R.layout.fragment_enva_detail, container, false);

        lvItem = rootView.findViewById(R.id.lv_enva_detail);
        indicator = rootView.findViewById(R.id.pb_enva_detail);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue must exist before getEnvaDetail adds to it.
        queue = Volley.newRequestQueue(getActivity());
        getEnvaDetail();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listItem, the list the adapter received, so the toast matches
                // the tapped row.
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
