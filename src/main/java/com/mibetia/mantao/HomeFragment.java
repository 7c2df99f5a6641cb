/*
 * Shows the logged-in username and region from the launching activity's intent extras, and copies
 * both into static fields that other screens read when they build request URLs.
 */
package com.mibetia.mantao;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HomeFragment extends Fragment {
	TextView txtUser;
	TextView txtRegion;

	/**
	 * Written by LoginActivity.StatusLogin and again on each onCreateView below; EasFragment and
	 * EasPerBscFragment read it.
	 */
	public static String region;
	public static String user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		
		txtUser = rootView.findViewById(R.id.home_user);
		txtRegion = rootView.findViewById(R.id.home_region);
		

		// Runs every time the view is built, so the intent extra overwrites region each time; a
		// missing extra gives null, which the concatenation below shows as "null".
		region = getActivity().getIntent().getStringExtra("region"); 
		user = getActivity().getIntent().getStringExtra("username");
		
		txtUser.setText("username : "+user+", ");
		txtRegion.setText("region : "+region);

		return rootView;
	}
}
