/*
 * Registers a user with the server from the choices on a registration screen. Tapping Send runs
 * onSend, which gathers the username and phone from the launching intent, the four spinner
 * choices, the device ID and a token into fields. It then starts three actions that don't wait for
 * one another: loadData posts everything to insert_user.php on a background thread, InsertUserLog
 * sends a Volley GET to insert_user_log.php, and SendSMSRegister sends a text message. Only
 * loadData's result decides what happens next: on success the screen returns to login, and on
 * failure it stays so the user can send again.
 */
package com.mibetia.mantao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NetworkRegisterActivity extends Activity {

    private static NetworkRegisterActivity mInstance;
    public static String KEY_USERNAME = "username";
    public static String KEY_PHONE = "phone";

    ProgressDialog PD;
    Spinner SpRegion;
    Spinner SpNsa;
    Spinner SpRtpo;
    Spinner SpEmployee;
    Button button;
    String username, phone, region, nsa, rtpo, employee, gcm_id, user_status, imei;

    /**
     * This is read once, when the activity object is built, so a token that
     * RegistrationIntentService gets later is not seen here. InsertUserLog reads the static value
     * again each time instead.
     */
    public final String gcmId = RegistrationIntentService.token ;
    private RequestQueue queue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because the no-title feature has to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_network_register);
    }

    //Call custom json ke server
    public void InsertUserLog(){
        String gcmUpdate = RegistrationIntentService.token;
        Log.v("GCMID", gcmUpdate != null ? "token available" : "token missing");
        // One queue for the screen, however often Send is tapped; it isn't stopped with the screen,
        // which closes while this request may still be under way.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        String url = "http://noc-portal.example/api/insert_user_log.php?username="+Uri.encode(username);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Every field that loadData sends must be set here before execute, since doInBackground reads
     * them from the activity. String.valueOf turns an empty spinner's null selection into the text
     * "null" instead of throwing, and trim removes padding around item labels.
     */
    public void onSend(View v) {
        SpRegion = findViewById(R.id.regRegion);
        SpNsa = findViewById(R.id.regNsa);
        SpRtpo = findViewById(R.id.regRTPO);
        SpEmployee = findViewById(R.id.regEmployee);

        // Both values are null when the launching intent carries no such extra.
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("phone");
        gcm_id = gcmId;
        // Every registration goes out with the status REQUEST.
        user_status = "REQUEST";

        TelephonyManager telephony = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID comes from TelephonyManager, which needs the phone-state permission.
        imei = telephony.getDeviceId();

        region = String.valueOf(SpRegion.getSelectedItem()).trim();
        employee = String.valueOf(SpEmployee.getSelectedItem()).trim();
        nsa = String.valueOf(SpNsa.getSelectedItem()).trim();
        rtpo = String.valueOf(SpRtpo.getSelectedItem()).trim();


        // None of the three calls waits on another, so the SMS and the log request go out while
        // the POST is still running, whatever its outcome.
        new loadData().execute();
        InsertUserLog();
        SendSMSRegister();
    }


    /**
     * Sends the fixed text "MANTAO <phone> REG" to a short number without sent or delivery
     * intents, so only an exception thrown at send time is reported, as a toast. For example,
     * phone 0812 gives "MANTAO 0812 REG", and a null phone gives "MANTAO null REG" through string
     * concatenation.
     */
    private void SendSMSRegister(){
        String phoneNo = "3935";
        String sms = "MANTAO "+ phone + " REG" ;
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, sms, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Sending SMS failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With CLEAR_TOP, if a LoginActivity is already on the back stack, every activity above it is
     * finished (this one included) and that instance comes to the front.
     */
    private void MoveToLoginPage(){
        Intent login_intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(login_intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_network_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The work is split by thread. onPreExecute shows a modal progress dialog on the UI thread,
     * doInBackground does the HTTP call off it, and onPostExecute closes the dialog and chooses
     * the next step from whether the returned string is null.
     */
    class loadData extends
            AsyncTask<String, Integer, String> {

        private HttpResponse req;
        private  InputStream is;
        private StringBuilder sb;
        private ProgressDialog pr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pr = ProgressDialog.show(NetworkRegisterActivity.this,
                    "Please wait", "Request on processing...", true);

        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("username", username));
            nameValuePairs.add(new BasicNameValuePair("phone", phone));
            nameValuePairs.add(new BasicNameValuePair("region", region));
            nameValuePairs.add(new BasicNameValuePair("nsa", nsa));
            nameValuePairs.add(new BasicNameValuePair("rtpo", rtpo));
            nameValuePairs.add(new BasicNameValuePair("employee", employee));
            nameValuePairs.add(new BasicNameValuePair("gcm_id", gcm_id));
            nameValuePairs.add(new BasicNameValuePair("user_status", user_status));
            nameValuePairs.add(new BasicNameValuePair("imei", imei));

            // The same nine values are sent twice: here in the query string, each escaped with
            // Uri.encode, and again as the form body set below.
            String url = "http://noc-portal.example/api/insert_user.php?username="+Uri.encode(username) +"&phone="+Uri.encode(phone)+"&region="+Uri.encode(region)+"&nsa="+Uri.encode(nsa)+"&rtpo="+Uri.encode(rtpo)+"&employee="+Uri.encode(employee)+"&gcm_id="+Uri.encode(gcm_id)+"&user_status="+Uri.encode(user_status)+"&imei=" + Uri.encode(imei);

            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost(url);
                // UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded
                // body. Its constructor can throw UnsupportedEncodingException, which the catch
                // below handles with the other failures.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                // Any status other than 200 becomes an IOException, so it takes the same path as a
                // network error.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new IOException(response.getStatusLine().toString());
                }
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

                InputStreamReader ireader = new InputStreamReader(is);
                BufferedReader bf = new BufferedReader(ireader);
                sb = new StringBuilder();

                String line = "";

                // readLine drops line endings, so sb ends up holding the body as one joined line.
                // The body is not passed on to onPostExecute.
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                bf.close();

                Log.e("pass 1", "connection success ");
            } catch (Exception e) {
                // Every failure here, whether connecting, a status other than 200 or reading the
                // body, shows the same toast and returns null.
                Log.e("Fail 1", e.toString());
                // Toasts can only be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Invalid IP Address",
                                Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }
            // On success this returns the username, not the response body. onPostExecute only
            // checks it against null.
            return NetworkRegisterActivity.this.username;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the null check so that it closes on both outcomes.
            pr.dismiss();
            // null: the request failed and the user was told so; the screen stays to send again.
            if (result == null) {
                return;
            }

            Toast.makeText(getApplicationContext(), "Complete...",
                    Toast.LENGTH_LONG).show();

            // The app reaches the login screen only after the server has answered 200 to the
            // registration.
            MoveToLoginPage();

        }
    }
}
