/*
 * Tests LoginActivity against the test backend. Starting it must launch push registration, a right
 * password from the registered device must open MainActivity and send the token, and a wrong
 * password or another device must be refused. start runs the registration service by hand, so the
 * token exists before any login sends it.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity start() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Robolectric records started services without running them, so the test takes the intent
        // and runs the service's onHandleIntent itself.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        return activity;
    }

    private static void logIn(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.txt_user)).setText(username);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        // The click starts the login request; each test waits for its outcome toast.
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void startRegistersForPushAndToastsOnTheFirstRunOnly() {
        // Cleared so that the non-null check below shows this start fetched the token.
        RegistrationIntentService.token = null;
        start();
        assertNotNull(RegistrationIntentService.token);
        assertEquals("Initializing configuration...", ShadowToast.getTextOfLatestToast());

        // Reset so that only the second start's toasts are checked; the message must not appear
        // again.
        ShadowToast.reset();
        start();
        assertFalse(ShadowToast.showedToast("Initializing configuration..."));
    }

    @Test
    public void validLoginOpensMainActivityAndSendsTheToken() throws Exception {
        // The registered device id, set before start so that the activity can read it.
        Host.phone(Host.IMEI);
        LoginActivity activity = start();
        logIn(activity, "andi", "rahasia123");

        // The wait ends on the token-update toast, by which time MainActivity has been started
        // with the login's region and username.
        Host.idleUntil(() -> ShadowToast.showedToast("update gcm success"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("KALIMANTAN", main.getStringExtra("region"));
        assertEquals("andi", main.getStringExtra("username"));
        // The backend must have stored the token that this run's service fetched.
        assertEquals(RegistrationIntentService.token, Host.storedUser("andi").get("gcm_id"));
    }

    @Test
    public void wrongPasswordOrAnotherDeviceIsRefused() throws Exception {
        Host.phone(Host.IMEI);
        LoginActivity activity = start();
        logIn(activity, "andi", "wrong");
        Host.idleUntil(() -> ShadowToast.showedToast("Invalid username or password, please register first.."));

        ShadowToast.reset();
        // The right password from a device id other than the registered one gets the same refusal,
        // and no screen opens.
        Host.phone("000000000000000");
        logIn(activity, "andi", "rahasia123");
        Host.idleUntil(() -> ShadowToast.showedToast("Invalid username or password, please register first.."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
