/*
 * Fetches the GCM registration token on the service's worker thread and keeps it in the static
 * token field, where the login and registration screens read it.
 */
package com.mibetia.mantao;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

/**
 * Gets this install's GCM token, which LoginActivity and NetworkRegisterActivity send to the
 * backend.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	/**
	 * Null until a fetch succeeds; a failed fetch only logs and keeps the previous value.
	 */
	public static String token;

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_sender_id), "GCM");
			Log.i(TAG, "GCM registration token received");
		} catch (Exception e) {
			Log.d(TAG, "Failed to get the GCM registration token", e);
		}
	}
}
