/*
 * Lists cells down per BTS, fetched as JSON with Volley from the static URL. CellDownList parses
 * the reply and CellDownAdapter binds it to the list. Tapping a row toasts its NE name. A failed
 * request hides both the list and the spinner and shows a toast, and an empty result shows a
 * different toast.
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
import com.mibetia.mantao.adapter.CellDownAdapter;
import com.mibetia.mantao.model.CellDownList;

import java.util.LinkedList;

public class CellDownFragment extends Fragment {

    private static final String TAG = "MyActivity";
    /**
     * Built from MainActivity.region once, at class initialization. The default ends with an empty
     * nsa value, so a caller that wants one NSA must replace the whole string before the fragment
     * starts.
     */
    public static String URL = "http://monitor.example/api/json_cell_down_per_bts.php?region=" + MainActivity.region + "&nsa=";
    private ProgressBar indicator;
    private LinkedList<CellDownList> listItem;
    private ListView lvItem;
    private RequestQueue queue = null;


    private void getNsaData() {
        // The list hides and the spinner shows until a Volley callback, run on the main thread,
        // switches them back.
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
        // The tag lets onDestroyView cancel this request.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    /**
     * An empty parsed list toasts instead of silently showing nothing.
     */
    protected void parsingJson(String s) {
        // A null result becomes an empty list, so the size check below cannot throw and the empty
        // case reaches its toast.
        listItem = CellDownList.getCellDownListFragment(s);
        if (listItem == null) {
            listItem = new LinkedList<>();
        }

        if (listItem.size() > 0) {
            CellDownAdapter adapter = new CellDownAdapter(getActivity(), listItem);
            lvItem.setAdapter(adapter);
        } else {
            Toast.makeText(getActivity(), " tidak ada data", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "testtttt");
        // Android calls onCreateView before onActivityCreated, so these views are ready when the
        // request starts.
        View rootView = inflater.inflate(R.layout.fragment_nsa, container, false);

        lvItem = rootView.findViewById(R.id.lv_item);
        indicator = rootView.findViewById(R.id.pb_indicator);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listItem = new LinkedList<>();
        // The queue has to exist before getNsaData adds to it.
        queue = Volley.newRequestQueue(getActivity());
        getNsaData();
        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listItem, the list the adapter was built from, so the toast
                // matches the tapped row.
                Toast.makeText(getActivity(), listItem.get(position).getNeName(), Toast.LENGTH_LONG).show();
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
