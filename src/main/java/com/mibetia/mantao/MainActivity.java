/*
 * Hosts the alarm screens as fragments swapped into one container: onCreate saves the login's
 * region and shows the home screen, and each menu choice replaces the shown fragment. The
 * fragments read shared state from the static region and pageInfo fields, which hold the latest
 * login's region and the latest EAS or TRX faulty choice.
 */
package com.mibetia.mantao;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The screen after login: HomeFragment first, then each alarm screen from the options menu, all
 * in frame_container.
 */
public class MainActivity extends Activity {

	/**
	 * Set from the login intent's "region" extra, and null if that extra is absent.
	 */
	public static String region;
	/** "eas" or "trx faulty": EasPerBscFragment picks its detail URL by it. */
	public static String pageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Read before the home screen is shown, so the home screen finds it already set.
		region = getIntent().getStringExtra("region");
		show(new HomeFragment());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_home) {
			show(new HomeFragment());
		} else if (id == R.id.menu_cell_down) {
			show(new NsaFragment());
		} else if (id == R.id.menu_cell_down_6_hour) {
			show(new CellDown6HourFragment());
		} else if (id == R.id.menu_bsc_alarm) {
			show(new BscFragment());
		} else if (id == R.id.menu_eas) {
			// Set before the fragment is created; the other menu items leave pageInfo as it was.
			pageInfo = "eas";
			show(new EasFragment());
		} else if (id == R.id.menu_trx_faulty) {
			pageInfo = "trx faulty";
			show(new TrxFaultyFragment());
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Drops whatever fragment is in frame_container; commit is asynchronous, so the swap happens
	 * after this method returns.
	 */
	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
