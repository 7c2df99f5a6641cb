/*
 * Checks that MainActivity's home screen shows the logged-in user and region. Each menu item must
 * put its fragment in frame_container, and the EAS and TRX faulty items must also set pageInfo.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsTheUserAndRegion() {
        MainActivity main = Host.main();
        // The home fragment's commit runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text ends with a comma and a space after the username.
        assertEquals("username : andi, ", ((TextView) main.findViewById(R.id.home_user)).getText().toString());
        assertEquals("region : KALIMANTAN", ((TextView) main.findViewById(R.id.home_region)).getText().toString());
    }

    @Test
    public void eachMenuItemShowsItsScreen() {
        MainActivity main = Host.main();
        // Home comes last, so it is also checked as the way back from another screen.
        Object[][] screens = {
            {R.id.menu_cell_down, NsaFragment.class},
            {R.id.menu_cell_down_6_hour, CellDown6HourFragment.class},
            {R.id.menu_bsc_alarm, BscFragment.class},
            {R.id.menu_eas, EasFragment.class},
            {R.id.menu_trx_faulty, TrxFaultyFragment.class},
            {R.id.menu_home, HomeFragment.class},
        };
        for (Object[] screen : screens) {
            shadowOf(main).clickMenuItem((Integer) screen[0]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getFragmentManager().findFragmentById(R.id.frame_container);
            assertEquals(screen[1], shown.getClass());
            if (screen[1] == EasFragment.class) {
                // assertSame holds because pageInfo is assigned the same interned string literal.
                assertSame("eas", MainActivity.pageInfo);
            } else if (screen[1] == TrxFaultyFragment.class) {
                assertSame("trx faulty", MainActivity.pageInfo);
            }
        }
    }
}
