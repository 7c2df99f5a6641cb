/*
 * Shows counts of cells down per NSA for the current region and lets the user open the per-BTS
 * detail for one NSA. Volley fetches the JSON, CellDown6HourPerNsa parses it, and
 * CellDown6HourNsaAdapter binds it to the list. On a tap with a nonzero count, the detail
 * fragment's static URL is rewritten with the region and the NSA, and the detail fragment replaces
 * this one in frame_container. The URL has to be written first, since the new fragment reads it
 * when it sends its request.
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
import com.mibetia.mantao.adapter.CellDown6HourNsaAdapter;
import com.mibetia.mantao.model.CellDown6HourPerNsa;

import java.util.LinkedList;

public class CellDown6HourFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Built from HomeFragment.region once, when the class is initialized, so this default does not
     * follow later changes to the region.
     */
    public static String URL = "http://monitor.example/api/json_cell_down_6_hour.php?region=" + HomeFragment.region;
    private ProgressBar indicator;
    private LinkedList<CellDown6HourPerNsa> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getCellDown6Hour() {
        lvItem.setVisibility(View.GONE);
        // The spinner stays up until a Volley callback, delivered on the main thread, hides it
        // again.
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
        // onDestroyView cancels by this tag.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    protected void parsingJson(String s) {
        // A null parse becomes an empty list, so the size check cannot throw. With zero rows no
        // adapter is set.
        listItem = CellDown6HourPerNsa.getCellDown6HourFragment(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }

        if (listItem.size() > 0) {
            CellDown6HourNsaAdapter adapter = new CellDown6HourNsaAdapter(getActivity(), listItem);
            lvItem.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cell_down_6_hour, container, false);
        lvItem = rootView.findViewById(R.id.lv_item);
        indicator = rootView.findViewById(R.id.pb_indicator);
        // The action bar icon is set again each time the view is created.
        getActivity().getActionBar().setIcon(R.drawable.outage);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue must exist before getCellDown6Hour adds its request.
        queue = Volley.newRequestQueue(getActivity());
        getCellDown6Hour();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The count is compared as text, so only the exact string "0" counts as clear.
                if (!listItem.get(position).getCount().equals("0")) {
                    // Unlike the static URL above, this reads HomeFragment.region at tap time.
                    // Region R and NSA N give a query ending in region=R&nsa=N.
                    CellDown6HourDetailFragment.URL = "http://monitor.example/api/json_cell_down_6_hour_per_bts.php?region="+ HomeFragment.region+"&nsa="+listItem.get(position).getNsa();
                    Fragment fragment = new CellDown6HourDetailFragment();

                    if (fragment != null) {
                        FragmentManager fragmentManager = getFragmentManager();
                        // Replacing this fragment runs its onDestroyView, which cancels any
                        // request still pending.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    } else {
                        Log.e("MainActivity", "Error in creating fragment");
                    }
                } else {
                    Toast.makeText(getActivity(), "GOOD JOB, Alarm is clear...", Toast. LENGTH_LONG).show();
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
