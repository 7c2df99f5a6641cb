/*
 * Tests the two-step registration. Step one checks that the username is free and passes the
 * username and phone on to step two. Step two stores the user with the device id and region, sends
 * an SMS and returns to login. All tests share one backend for the run, so a name registered here
 * stays taken for later tests.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Step 1 from the login screen: the next activity that it starts, or null. */
    private static Intent stepOne(String username, String phone) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Reset so that the wait below is not ended by a toast from the login screen's start.
        ShadowToast.reset();
        // The intent this click starts is used below to build NameRegisterActivity.
        login.findViewById(R.id.btn_register).performClick();
        NameRegisterActivity activity = Robolectric.buildActivity(NameRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.regUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.regPhone)).setText(phone);
        activity.findViewById(R.id.btnStep1).performClick();
        // Ends on either outcome: a toast means refusal, and a started activity means step two.
        Host.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        // Null when step one showed a toast and started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stepOneGoesOnWithAFreeUsernameOnly() throws Exception {
        Intent next = stepOne("citra", "081311112222");
        assertEquals(NetworkRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("citra", next.getStringExtra("username"));
        assertEquals("081311112222", next.getStringExtra("phone"));

        // The seed's existing user already has this name.
        assertNull(stepOne("andi", "081311112222"));
        assertEquals("Sorry, username already used !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepTwoStoresTheUserSendsTheSmsAndReturnsToLogin() throws Exception {
        // The device id that step two must store with the user.
        Host.phone("867530912345678");
        NetworkRegisterActivity activity = Robolectric.buildActivity(NetworkRegisterActivity.class,
                stepOne("dewi", "081355556666")).setup().get();
        activity.findViewById(R.id.btnSend).performClick();

        // Step two ends by starting LoginActivity, so a pending start marks completion.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Complete...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The SMS destination and text must match exactly as the app builds them.
        assertEquals("3935", sms.getDestinationAddress());
        assertEquals("MANTAO 081355556666 REG", sms.getText());

        Map<String, String> user = Host.storedUser("dewi");
        // A newly stored user has status REQUEST.
        assertEquals("REQUEST", user.get("status"));
        assertEquals("867530912345678", user.get("imei"));
        assertEquals("KALIMANTAN", user.get("region"));
        // The log is polled until some line ends with the new username. BooleanSupplier cannot
        // throw checked exceptions, so a failed read is rethrown as an AssertionError.
        Host.idleUntil(() -> {
            try {
                return Host.userLog().stream().anyMatch(line -> line.endsWith(" dewi"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Once stored, the same name fails step one.
        assertNull(stepOne("dewi", "081355556666"));
        assertEquals("Sorry, username already used !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheBackendOutOfReachNeitherStepGoesOn() throws Exception {
        // Step two's intent is taken while the backend is up, so only step two's send meets the
        // outage.
        Intent stepTwo = stepOne("fajar", "081377778888");
        Host.backendDown(() -> {
            assertNull(stepOne("gita", "081399990000"));
            assertEquals("Cannot check username, please try again", ShadowToast.getTextOfLatestToast());

            NetworkRegisterActivity activity = Robolectric.buildActivity(NetworkRegisterActivity.class, stepTwo)
                    .setup().get();
            activity.findViewById(R.id.btnSend).performClick();
            // The send shows a dialog, and its dismissal marks the end of the request.
            Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Invalid IP Address", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
        // Checked after the backend is back: the failed send stored nothing.
        assertNull(Host.storedUser("fajar"));
    }
}
