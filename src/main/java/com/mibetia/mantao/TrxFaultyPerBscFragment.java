/*
 * Shows faulty-TRX counts per BSC for one NSA, fetched from the static URL that TrxFaultyFragment
 * sets before creating this fragment. onCreateView finds the list and progress bar.
 * onActivityCreated then creates a Volley queue, starts the GET and sets the click handler. The
 * response goes through parsingJson into listItem and a TrxFaultyBscAdapter. Tapping a BSC writes
 * a region-and-BSC URL into TrxFaultyDetailFragment's static URL, swaps that fragment into
 * frame_container and toasts the BSC name.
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
import com.mibetia.mantao.adapter.TrxFaultyBscAdapter;
import com.mibetia.mantao.model.TrxFaultyPerBsc;

import java.util.LinkedList;

public class TrxFaultyPerBscFragment extends Fragment {

    /**
     * This fixed query is used only until TrxFaultyFragment assigns URL. Because the field is
     * static, every later instance uses whatever URL was assigned last.
     */
    public static String URL = "http://noc-portal.example/api/json_count_trx_faulty_per_bsc.php?region=KALIMANTAN&nsa=PONTIANAK" ;

    private LinkedList<TrxFaultyPerBsc> listItem;
    private ListView lvItem;
    private ProgressBar indicator;
    private RequestQueue queue = null;
    private static final String TAG = "MyActivity";

    /**
     * The list is hidden and the progress bar shown until one of the two listeners runs, and both
     * of them hide the bar.
     */
    private void getTrxFaultyBsc(){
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
     * A null result becomes an empty list so that clicks never meet null. An empty result means no
     * BSC has faults, which is reported with the "Clear..." toast.
     */
    protected void parsingJson(String response){
        listItem =  TrxFaultyPerBsc.getTrxFaultyBscFragment(response);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        if(listItem.size() > 0){
            TrxFaultyBscAdapter adapter = new TrxFaultyBscAdapter(getActivity(),listItem);
            lvItem.setAdapter(adapter);
        }
        else {
            Toast.makeText(getActivity() , "Clear...", Toast.LENGTH_LONG).show();
        }

    }



    public TrxFaultyPerBscFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trx_faulty_bsc, container, false);
        lvItem = rootView.findViewById(R.id.lv1);
        indicator = rootView.findViewById(R.id.pb1);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The list starts empty so listItem is not null before the answer arrives.
        listItem = new LinkedList<TrxFaultyPerBsc>();
        queue = Volley.newRequestQueue(getActivity());
        getTrxFaultyBsc();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position,long id){

                // TrxFaultyDetailFragment reads its static URL when it starts its request, so the
                // URL is set before that fragment is created. For example, region R and BSC B give
                // ...detail.php?region=R&bsc=B.
                TrxFaultyDetailFragment.URL = "http://noc-portal.example/api/json_trx_faulty_detail.php?region="+ Uri.encode(HomeFragment.region) +"&bsc="+Uri.encode(listItem.get(position).getBsc());
                Fragment fragment = new TrxFaultyDetailFragment ();

                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();
                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }
                // commit only schedules the swap, so this fragment is still attached and listItem
                // still holds its rows when the toast is shown.
                Toast.makeText(getActivity(), listItem.get(position).getBsc(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still under way would reach a screen that is gone; the queue's threads end here.
        queue.cancelAll(TAG);
        // A new queue is created in onActivityCreated if the fragment gets a new view.
        queue.stop();
    }
}
