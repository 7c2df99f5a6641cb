/*
 * Logs a user in. onClickLogin sends the username, password and device id to the backend with
 * Volley, and the JSON answer fills the public fields that StatusLogin checks. A login succeeds
 * only when status is "valid" and the returned imei equals this device's id; then MainActivity
 * starts with region and username extras, and UpdateGcmId sends the token from
 * RegistrationIntentService. onCreate starts that service only when Play Services is available,
 * and onResume records the first run in private preferences. Both requests share one lazily
 * created queue, which onDestroy stops.
 */
package com.mibetia.mantao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mibetia.mantao.model.DataUser;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity  {

	private static final String TAG = "MainActivity";
	/**
	 * getLoginStatus rebuilds this before every request, so this initial value is never the one
	 * sent.
	 */
	public static String URL = "http://backend.example/api/json_login.php?username=USERNAME&password=PASSWORD&imei=";
	private EditText edtUsername;
	private EditText edtPassword;
	private ListView lvItem;
	private Button btnLogin;
	private ProgressBar indicator;
	
	Location location; // location
	double latitude; // latitude
	double longitude; // longitude
	
	/**
	 * Copies the token once, when the activity object is built; UpdateGcmId reads
	 * RegistrationIntentService.token again so that a token set later is used.
	 */
	public final String gcmUpdate = RegistrationIntentService.token;
	public String employee;
	public String region;
	public String rtpo;
	public String nsa;
	public String phone;
	public String username;
	public String password;
	public String status;
	public String user_status;
	public String gcm_id;
	public String imei;
	DataUser datauser = new DataUser();

	private RequestQueue queue = null;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	public SharedPreferences prefs = null;
	private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
			
		edtUsername = findViewById(R.id.txt_user);
		edtPassword = findViewById(R.id.txt_password);
		btnLogin = findViewById(R.id.btn_login);	

	    // Private preferences file that holds only the firstrun flag here.
	    prefs = getSharedPreferences("info.androidhive.mantao", MODE_PRIVATE);
	    
	    // Check device for Play Services APK.
        if (checkPlayServices()) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    
		
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // The flag defaults to true when absent, so only the first resume after install shows the
	    // toast and builds the receiver; the flag is then written false.
	    if (prefs.getBoolean("firstrun", true)) {
	    	
	        // Do first run stuff here then set 'firstrun' as false
	    	Toast.makeText(this, "Initializing configuration...",Toast.LENGTH_LONG).show();
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SharedPreferences sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(context);
                    // A missing SENT_TOKEN_TO_SERVER key reads as false.
                    boolean sentToken = sharedPreferences
                            .getBoolean(GcmPreferences.SENT_TOKEN_TO_SERVER, false);
                    
                }
            };
            
            

	    
	    // commit writes synchronously, so the flag is stored before the next resume checks it.
	    prefs.edit().putBoolean("firstrun", false).commit();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	 /**
	  * Returns true only for ConnectionResult.SUCCESS. A recoverable error shows the system dialog
	  * with request code 9000, and any other error logs and closes this activity; both return
	  * false, so onCreate starts no registration service.
	  */
	 private boolean checkPlayServices() {
	        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	        if (resultCode != ConnectionResult.SUCCESS) {
	            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
	            } else {
	                Log.i(TAG, "This device is not supported.");
	                finish();
	            }
	            return false;
	        }
	        return true;
	    }

	/**
	 * Trims and Uri-encodes the typed credentials so spaces or '&' cannot split the query; for
	 * example, "a b" becomes "a%20b". The device id is appended without encoding. The queue is
	 * created on first use and reused after that.
	 */
	private void getLoginStatus() {

		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		String input_username = edtUsername.getText().toString().trim();
		String input_password = edtPassword.getText().toString().trim();
		
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);   
	    String imei_device = telephony.getDeviceId();
		
	

		URL = "http://backend.example/api/json_get_login.php?username="
				+ Uri.encode(input_username) + "&password=" + Uri.encode(input_password)+"&imei="+imei_device;

		JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, URL,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {

							// Only the first element of "data" is read; a missing array, element
							// or key throws JSONException, which ends in the failure toast without
							// calling StatusLogin.
							JSONObject obj = response.getJSONArray("data")
									.getJSONObject(0);
							status = obj.getString("status");
							username = obj.getString("username");
							password = obj.getString("password");
							phone = obj.getString("phone");
							region = obj.getString("region");
							employee = obj.getString("employee");
							gcm_id = obj.getString("gcm_id");
							imei = obj.getString("imei");
							nsa = obj.getString("nsa");
							rtpo = obj.getString("rtpo");
							

							Log.v("status", "username :" + username);
							Log.v("status", "region :" + region);
							
							// Volley delivers responses on the main thread, so StatusLogin can
							// touch views and start activities directly.
							StatusLogin();

						} catch (JSONException e) {
							Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_LONG).show();
						}
						

					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_LONG).show();
					}
				});

		queue.add(jsonReq);

	}

/**
 * Sends the current token with the username from the last login response; a null token is
 * concatenated as the text "null". Success only shows a toast, and errors are ignored.
 */
public void UpdateGcmId() {
		

		String gcmUpdate = RegistrationIntentService.token;
		Log.v("GCMID", gcmUpdate != null ? gcmUpdate : "token missing");
		
		if (queue == null) {
			queue = Volley.newRequestQueue(this);
		}
		String url = "http://backend.example/api/json_update_gcm_login.php?username="+username+"&gcmid="+gcmUpdate;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
		        new Response.Listener < String > () {
		            @Override
		            public void onResponse(String response) {             
		                Toast.makeText(LoginActivity.this,"update gcm success",Toast.LENGTH_LONG).show();
                
		            }
		        },
		        new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {}
		        }
		);
		queue.add(stringRequest);

	}

public void UpdateUserLog() {

}

	/**
	 * The device id is read again and compared with the imei the server returned. For example,
	 * status "valid" with imei "123" on a device reporting "123" proceeds, and the same answer on
	 * a device reporting "456" shows the invalid toast.
	 */
	public void StatusLogin() {
		Toast.makeText(this, "LOADING...",Toast.LENGTH_LONG).show();

		// imei user
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);   
	    String imei_device = telephony.getDeviceId();
	    
		String input_username = edtUsername.getText().toString().trim();

		Log.v("status", "input_username : " + input_username);
		Log.v("status", "username_valid : " + username);

		if (status.equals("valid") && imei.equals(imei_device)) {
			// Set before MainActivity starts, so screens that read the static region have it even
			// before HomeFragment copies it from the extras.
			HomeFragment.region = region;
			
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			intent.putExtra("region", region);
			intent.putExtra("username", username);
			datauser.setUsername(username);
			datauser.setRegion(region);
			startActivity(intent);

			// Runs after startActivity on this activity's queue; the token update is not ordered
			// with MainActivity's startup.
			UpdateGcmId();

		} else {
			Toast.makeText(this, "Invalid username or password, please register first..",Toast.LENGTH_LONG).show();
		}

	}

	public void onClickRegister(View v) {

		Intent intent = new Intent(LoginActivity.this,
				NameRegisterActivity.class);
		startActivity(intent);

	}

	/**
	 * getLoginStatus only queues the request, and the outcome arrives later in its listener, so
	 * nothing after this call sees whether login worked.
	 */
	public void onClickLogin(View v) {

		getLoginStatus();
		
		String identifier = null; 
	    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);      
	    if (tm != null)      
	        identifier = tm.getDeviceId();  
	    String tel = tm.getLine1Number();
	    // When the telephony id is null or empty, the identifier falls back to
	    // Settings.Secure.ANDROID_ID.
	    if (identifier == null || identifier .length() == 0)
	        identifier = Settings.Secure.getString(getContentResolver(),  
	                Settings.Secure.ANDROID_ID); 
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
}
