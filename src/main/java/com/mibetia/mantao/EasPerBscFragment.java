/*
 * Fetches a per-BSC count list with Volley from whatever static URL holds, shows it in a ListView,
 * and on a tap points EasDetailFragment.URL at the chosen BSC and swaps that fragment in. The
 * lifecycle order matches EasFragment: onCreateView binds the views, onActivityCreated creates the
 * queue, starts the fetch and wires clicks, and onDestroyView cancels and stops the queue. Which
 * detail endpoint a tap uses depends on the static MainActivity.pageInfo.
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
import com.mibetia.mantao.adapter.EnvaBscAdapter;
import com.mibetia.mantao.model.EnvaPerBsc;

import java.util.LinkedList;

public class EasPerBscFragment extends  Fragment {
	
	private static final String TAG = "MyActivity";
    /**
     * This is only a default with no parameters; EasFragment overwrites it with region and nsa
     * before creating this fragment, and the value present when onActivityCreated runs is the one
     * fetched.
     */
    public  static String URL ="http://backend.example/api/json_count_enva_per_bsc.php?";
	private LinkedList<EnvaPerBsc> listItem;
	private ListView lvItem;
	private  ProgressBar indicator;
    private RequestQueue queue=null;
    
	   /**
	    * Same flow as EasFragment.getEnvaNsa: the spinner shows while loading, success shows the
	    * list and parses, and failure blanks both views and shows a toast.
	    */
	   private void getEnvaBsc(){
	    	
	        lvItem.setVisibility(View.GONE);
	        indicator.setVisibility(View.VISIBLE);
	        
	        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
	                new Response.Listener < String > () {
	                    @Override
	                    public void onResponse(String response) {
	                		lvItem.setVisibility(View.VISIBLE);
	            	        indicator.setVisibility(View.GONE);
	                        parsingJson(response);
	                    }
	                },
	                new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                		lvItem.setVisibility(View.GONE);
	                		indicator.setVisibility(View.GONE);
	                		Toast.makeText(getActivity(), "Data tidak ada",Toast.LENGTH_LONG).show();
	                    }
	                }
	        );
	        stringRequest.setTag(TAG);
	        queue.add(stringRequest);
	    }
	   

	   /**
	    * Unlike EasFragment, an empty or null result shows a "Clear..." toast rather than leaving
	    * the screen silent; a null result also becomes an empty list so taps never index null.
	    */
	   protected void parsingJson(String response) {
	    	
	        listItem = EnvaPerBsc.getEasFragment(response);
	        if (listItem == null) {
	            listItem = new LinkedList<>();
	        }
	        if(listItem.size() > 0){
	            EnvaBscAdapter adapter = new EnvaBscAdapter(getActivity(), listItem);
	            lvItem.setAdapter(adapter);
	        }else{
		        	Toast.makeText(getActivity(), "Clear...",Toast.LENGTH_LONG).show();
	        }  
	    
	    }
	    
    
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	 
        View rootView = inflater.inflate(R.layout.fragment_enva, container, false);
        
        lvItem  = rootView.findViewById(R.id.lv_enva_item);
        indicator = rootView.findViewById(R.id.pb_enva_indicator);

        return rootView;
    
     }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // listItem starts non-null so it is never null before parsingJson replaces it.
            listItem = new LinkedList<EnvaPerBsc>();
            queue = Volley.newRequestQueue(getActivity());
            getEnvaBsc();
           	        
             lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	 
         public void onItemClick(AdapterView<?> parent, View view,
                                 int position, long id) {
        	 
        	 // The detail URL is picked from MainActivity.pageInfo. When neither comparison holds,
        	 // EasDetailFragment.URL keeps whatever value it last had.
        	 if(MainActivity.pageInfo == "eas"){
        	 EasDetailFragment.URL =  "http://backend.example/api/json_enva_detail.php?region="+HomeFragment.region+"&bsc="+listItem.get(position).getBsc();
			 }
        	 else if(MainActivity.pageInfo == "trx faulty")
        	 {
        	 EasDetailFragment.URL =  "http://backend.example/api/json_trx_faulty_detail.php?region="+HomeFragment.region+"&bsc="+listItem.get(position).getBsc();
			 }
        	 
        	    // The detail fragment reads EasDetailFragment.URL when it loads, so the assignment
        	    // above has to come first.
        	    Fragment fragment = new EasDetailFragment();
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();
    
        } else {
            
            Log.e("MainActivity", "Error in creating fragment");
        }

                     // commit only schedules the transaction, so the activity is still there and
                     // this toast still shows the tapped BSC name.
                     Toast.makeText(getActivity(), listItem.get(position).getBsc(),Toast.LENGTH_LONG).show();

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
