/*
 * First registration step. onNext asks the backend whether the typed username is free, and only
 * when the answer's status is "ok" are the username and phone passed as extras to
 * NetworkRegisterActivity. The Volley queue is made on the first check, reused after that, and
 * stopped in onDestroy. Views are looked up when used rather than in onCreate.
 */
package com.mibetia.mantao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class NameRegisterActivity extends Activity {
	
	EditText edtUsername;
	EditText edtPhone;
	Button btnStep1;
	String username;
	String phone;
	String status;
	RequestQueue queue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_name_register);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_name_register, menu);
		return true;
	}
	
	public void onNext(View v) {
		CheckUserNameStatus();

	}
	
	/**
	 * Runs from the response listener, so it reads the fields as they stand when the answer
	 * arrives; an edit made while the check was pending is what gets passed on. The phone is
	 * trimmed but not checked, so an empty string goes through.
	 */
	public void MoveToNetworkRegister(){
		
		edtUsername = findViewById(R.id.regUsername);
		edtPhone = findViewById(R.id.regPhone);
		btnStep1 = findViewById(R.id.btnStep1);
		
		username = edtUsername.getText().toString().trim();
		phone = edtPhone.getText().toString().trim();
		
		Intent intent = new Intent(NameRegisterActivity.this,
				NetworkRegisterActivity.class);
		intent.putExtra(NetworkRegisterActivity.KEY_USERNAME, username);
		intent.putExtra(NetworkRegisterActivity.KEY_PHONE, phone);
		startActivity(intent);
    
	}
	
	/**
	 * Only queues the check; the decision to continue is made in the listener below.
	 */
	public void CheckUserNameStatus() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        
        edtUsername = findViewById(R.id.regUsername);
		username = edtUsername.getText().toString().trim();
		
		// The trimmed username is Uri-encoded so characters like spaces or '&' stay inside the
		// parameter.
		String url = "http://backend.example/api/check_username_status.php?username="+Uri.encode(username);
        
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener < JSONObject > () {
                    @Override
                    public void onResponse(JSONObject response) {
                    	try {
                            
                            // Only the first element of "data" is read; a missing array, element
                            // or key throws JSONException and shows the retry toast.
                            JSONObject obj = response.getJSONArray("data")
                                    .getJSONObject(0);
                            status = obj.getString("status");
                            
                            // Any status other than "ok", including an empty string, is treated as
                            // a taken username.
                            if(status.equals("ok")){
                            	MoveToNetworkRegister();
                            }else
                   		    Toast.makeText(NameRegisterActivity.this,"Sorry, username already used !!!",Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            Toast.makeText(NameRegisterActivity.this,"Cannot check username, please try again",Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(NameRegisterActivity.this,"Cannot check username, please try again",Toast.LENGTH_LONG).show();
                    }
                }
        );

        queue.add(jsonReq);
        
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
