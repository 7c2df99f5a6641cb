/*
 * Helpers shared by the Robolectric tests. They pump the main looper until a condition holds, open
 * MainActivity as a logged-in user, and set the phone's device id. They also reach the test
 * backend by reflection to stop it, restart it or read what it stored.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests ask of the host (Robolectric, as the phone) and of the backend stand-in. */
final class Host {

    /**
     * Device id registered for the seed's user; the login tests set it so the backend accepts the
     * login.
     */
    static final String IMEI = "356938035643809";

    private Host() {
    }

    /** Runs the main looper, where Volley and AsyncTask answer, until done or about ten seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of idling and a 25 ms sleep, about 10 s in all. Network answers
        // arrive on other threads and reach the code only when work posted to the main looper
        // runs.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** MainActivity as a login of the seed's user andi, of KALIMANTAN, opens it. */
    static MainActivity main() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("region", "KALIMANTAN").putExtra("username", "andi");
        // setup runs create, start and resume; the home fragment's transaction is committed but
        // may still be pending on the looper.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The phone's IMEI, readable by the app. */
    static void phone(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first so that the app may read the device id set below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
    }

    /** The backend stand-in runs outside Robolectric's sandbox: its state is read through the class that BackendRun loaded. */
    private static Object backend(String method, Object... args) throws Exception {
        // The system class loader returns the class BackendRun started. Robolectric's sandbox
        // loader would load a second copy with its own unset static fields.
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("standin.Backend");
        Class<?>[] types = new Class<?>[args.length];
        // Every argument is typed as a String, so only methods whose parameters are all Strings
        // can be called this way.
        Arrays.fill(types, String.class);
        // Invoked on the running instance held in the class's static running field.
        return backend.getMethod(method, types).invoke(backend.getField("running").get(null), args);
    }

    /** Runs the steps while the backend stand-in is down, as for a phone out of reach of it. */
    static void backendDown(Steps steps) throws Exception {
        backend("stop");
        try {
            steps.run();
        } finally {
            // Restarted in finally, so the backend serves the next tests even when the steps fail.
            backend("serve");
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Returns the stored user's fields, or null when the backend has no such user.
     */
    @SuppressWarnings("unchecked")
    static Map<String, String> storedUser(String username) throws Exception {
        return (Map<String, String>) backend("user", username);
    }

    @SuppressWarnings("unchecked")
    static List<String> userLog() throws Exception {
        return (List<String>) backend("userLog");
    }
}
