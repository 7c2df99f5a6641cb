/*
 * Fetches a per-NSA count list for the current region with Volley, shows it in a ListView, and on
 * a tap of a row with a nonzero count sends the user on to EasPerBscFragment. onCreateView binds
 * the list and progress bar, and onActivityCreated then builds the request queue and starts the
 * fetch, so both views and the queue exist before getEnvaNsa runs. onDestroyView cancels and stops
 * that queue. Data passes between screens only through static fields: HomeFragment.region comes
 * in, and EasPerBscFragment.URL goes out.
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
import com.mibetia.mantao.adapter.EnvaNsaAdapter;
import com.mibetia.mantao.model.EnvaPerNsa;

import java.util.LinkedList;

public class EasFragment extends  Fragment{
	
	private static final String TAG = "MyActivity";
    /**
     * Set once, when the class is initialized, so it holds HomeFragment.region as it was at that
     * moment; later changes to region do not reach this string.
     */
    public  static String URL = "http://backend.example/api/json_count_enva_per_nsa.php?region="+HomeFragment.region;	
	private LinkedList<EnvaPerNsa> listItem;
	private ListView lvItem;
	private String[] EnvaNsa;
	private  ProgressBar indicator;
    private RequestQueue queue=null;
    
    
   /**
    * Hides the list and shows the spinner while the request runs. Success reverses that and passes
    * the raw body to parsingJson. Failure hides both views and shows a toast, so the screen is
    * left blank.
    */
   private void getEnvaNsa(){
    	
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
        // The tag is what lets onDestroyView drop this request with cancelAll(TAG).
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }
   

   /**
    * Replaces listItem with the parsed rows, turning a null result into an empty list so the click
    * handler never indexes null. An empty result sets no adapter, so the list shows nothing new
    * and no message appears.
    */
   protected void parsingJson(String response) {
    	
        listItem = EnvaPerNsa.getEasFragment(response);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }
        if(listItem.size() > 0){
            EnvaNsaAdapter adapter = new EnvaNsaAdapter(getActivity(), listItem);
            lvItem.setAdapter(adapter);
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
            // Starts empty so listItem is never null before the first response replaces it.
            listItem = new LinkedList<EnvaPerNsa>();
            // Each fragment instance gets its own queue; onDestroyView stops it.
            queue = Volley.newRequestQueue(getActivity());
            getEnvaNsa();
           
        
             // position indexes listItem, the same list handed to the adapter, so rows and entries
             // line up.
             lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	 
         public void onItemClick(AdapterView<?> parent, View view,
                                 int position, long id) {
                
        	 // The count is compared as text: "0" only shows a toast, and any other value, such as
        	 // "3", navigates.
        	 if (listItem.get(position).getCount().equals("0")){
			    	
        		  Toast.makeText(getActivity(), "GOOD JOB, Alarm is clear...",Toast.LENGTH_LONG).show();

			    }else{
		     
                  // This must be set before the new fragment starts, because EasPerBscFragment
                  // fetches whatever its static URL holds in onActivityCreated; for example,
                  // region R1 and nsa N2 give ...?region=R1&nsa=N2.
                  EasPerBscFragment.URL = "http://backend.example/api/json_count_enva_per_bsc.php?region="+HomeFragment.region+"&nsa="+listItem.get(position).getNsa();
               	         
                Fragment fragment = new EasPerBscFragment ();
                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // replace removes this fragment, which runs its onDestroyView and stops the
                    // queue. With no back-stack entry, Back does not return here.
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();
    
        } else {
            
            Log.e("MainActivity", "Error in creating fragment");
        }
			    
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
