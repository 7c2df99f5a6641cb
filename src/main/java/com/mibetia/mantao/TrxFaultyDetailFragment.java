/*
 * Shows the detailed list of faulty TRX entries from the URL held in the static URL field, which
 * TrxFaultyPerBscFragment sets to a region-and-BSC query before creating this fragment.
 * onCreateView finds the list and progress bar. onActivityCreated then builds the Volley queue,
 * starts the GET and adds a click handler that toasts the tapped row's BSC. The response passes
 * through parsingJson into listItem and a TrxFaultyDetailAdapter. onDestroyView cancels the tagged
 * request and stops the queue.
 */
package com.mibetia.mantao;

import android.app.Fragment;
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
import com.mibetia.mantao.adapter.TrxFaultyDetailAdapter;
import com.mibetia.mantao.model.TrxFaultyDetailList;

import java.util.LinkedList;

public class TrxFaultyDetailFragment extends Fragment {

    /**
     * This static value is evaluated once, when the class loads, and takes the region HomeFragment
     * holds at that moment.
     */
    static String region = HomeFragment.region;
    /**
     * This is the default until another screen assigns URL. It can use region because static
     * fields are initialized in the order they are declared, and region comes first.
     */
    public static String URL = "http://noc-portal.example/api/json_trx_faulty_detail.php?region="+Uri.encode(region);
    private LinkedList<TrxFaultyDetailList> listItem;
    private ListView lvItem;
    private ProgressBar indicator;
    private RequestQueue queue = null;
    private static final String TAG = "MyActivity";


    /**
     * The list stays hidden behind the progress bar until one of the two listeners runs, and both
     * of them hide the bar.
     */
    private void getTrxFaultyDetail(){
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

        stringRequest.setTag(TAG);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * The numbered Log.v calls trace how far parsing got. A null result becomes an empty list.
     * Unlike the NSA and BSC screens, an empty result shows no toast and sets no adapter, so the
     * list stays empty.
     */
    protected void parsingJson(String response){

        Log.v("tes", "1");
        listItem =  TrxFaultyDetailList.getTrxFaultyDetail(response);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        Log.v("tes", "2");
        if(listItem.size() > 0){
            Log.v("tes", "3");
            TrxFaultyDetailAdapter adapter = new TrxFaultyDetailAdapter(getActivity(),listItem);
            Log.v("tes", "4");
            lvItem.setAdapter(adapter);

        }
        Log.v("tes", "4a");

    }


    public TrxFaultyDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.v(TAG,"testtttt");
        View rootView = inflater.inflate(R.layout.fragment_trx_faulty_detail, container, false);
        lvItem = rootView.findViewById(R.id.lv1);
        indicator = rootView.findViewById(R.id.pb1);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The list starts empty so that listItem is not null before the answer arrives.
        listItem = new LinkedList<TrxFaultyDetailList>();
        queue = Volley.newRequestQueue(getActivity());
        getTrxFaultyDetail();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position,long id){
                // position indexes listItem directly, because the adapter was built from this same
                // list, so the rows and the list entries line up.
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
