/*
 * Lists the NSAs of the region stored in HomeFragment, with alarm counts fetched from a cell-down
 * JSON endpoint. onCreateView inflates the layout and finds the list and progress bar.
 * onActivityCreated then creates a Volley queue, starts the fetch and sets the click handler, so
 * getNsaData runs only after both views and the queue exist. The response goes through parsingJson
 * into listItem and an NsaAdapter. Tapping an NSA with alarms writes a per-NSA URL into
 * CellDownFragment's static URL and swaps that fragment into frame_container.
 */
package com.mibetia.mantao;

import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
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
import com.mibetia.mantao.adapter.NsaAdapter;
import com.mibetia.mantao.model.NsaList;

import java.util.LinkedList;

public class NsaFragment extends Fragment {

    /**
     * Both values are copied from HomeFragment's static fields when this fragment is constructed,
     * so later changes there don't reach this instance.
     */
    String user = HomeFragment.user;
    String region = HomeFragment.region;
    /**
     * This is static and built once, when the class first loads, so it keeps the region
     * HomeFragment had at that moment even if the region changes later.
     */
    public static String URL = "http://noc-portal.example/api/json_cell_down.php?region="+Uri.encode(HomeFragment.region);
    private LinkedList<NsaList> listItem;
    private ListView lvItem;
    private String[] NsaDownNav;
    private ProgressBar indicator;
    private RequestQueue queue = null;
    private static final String TAG = "MyActivity";


    /**
     * The list is hidden and the progress bar shown until the request ends. Both the success and
     * the error listener hide the progress bar, so it doesn't stay up after an answer.
     */
    private void getNsaData(){
        lvItem.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        lvItem.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.GONE);
                        parsingJson(response);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //error response
                        lvItem.setVisibility(View.GONE);
                        indicator.setVisibility(View.GONE);
                        Toast.makeText(getActivity() , "Data tidak ada", Toast.LENGTH_LONG).show();
                    }
                }
        );

        // The tag lets onDestroyView cancel this request when the view goes away.
        stringRequest.setTag(TAG);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * A null result from getNsaFragment is replaced by an empty list, so the size check and later
     * clicks never meet a null listItem. An empty result sets no adapter and shows a "no data"
     * toast instead.
     */
    protected void parsingJson(String response){
        listItem =  NsaList.getNsaFragment(response);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        if(listItem.size() > 0){
            NsaAdapter adapter = new NsaAdapter(getActivity(),listItem);
            lvItem.setAdapter(adapter);
            Log.v("oka",listItem.toString());
        }
        else {
            Toast.makeText(getActivity() , " tidak ada data", Toast.LENGTH_LONG).show();
        }

    }


    public NsaFragment() {
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        Log.v(TAG,"testtttt");
        View rootView = inflater.inflate(R.layout.fragment_nsa, container, false);

            lvItem = rootView.findViewById(R.id.lv_item);
            indicator = rootView.findViewById(R.id.pb_indicator);

            return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The list starts empty so listItem is not null before the response arrives.
        listItem = new LinkedList<NsaList>();

        queue = Volley.newRequestQueue(getActivity());
        getNsaData();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position,long id){

                // The alarm count is compared as text: only exactly "0" counts as clear, so "00"
                // would still open the cell-down screen.
                if (!(listItem.get(position).getCountAlarm().equals("0"))){

                    Fragment fragment = null ;

                    // CellDownFragment reads its static URL, so the URL is set before the new
                    // fragment is created and committed. For example, region R and NSA "A B" give
                    // ...?region=R&nsa=A%20B.
                    CellDownFragment.URL = "http://noc-portal.example/api/json_cell_down_per_bts.php?region="+Uri.encode(region)+"&nsa="+Uri.encode(listItem.get(position).getNsaName());
                    fragment = new CellDownFragment();

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.frame_container, fragment).commit();
                    } else {
                        // error in creating fragment
                        Log.e("MainActivity", "Error in creating fragment");
                    }

                }
                else{

                    Toast.makeText(getActivity(), "GOOD JOB, alarm is clear...", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still under way would reach a screen that is gone; the queue's threads end here.
        queue.cancelAll(TAG);
        // A fresh queue is created in onActivityCreated if the fragment gets a new view.
        queue.stop();
    }
}
