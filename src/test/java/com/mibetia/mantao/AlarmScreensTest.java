/*
 * Drives MainActivity under Robolectric through each alarm menu item, against the test backend
 * seeded for the KALIMANTAN region. Each test opens a count screen, checks its rows as text, taps
 * rows to reach the per-BSC and detail screens, and checks the toasts that the taps show. Screens
 * load over the network, so a list is read only after Host.idleUntil sees that its adapter is set.
 * Two more tests cover an empty or unreadable answer and a request that fails after its screen has
 * been left.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each alarm screen from MainActivity's menu, against the backend stand-in's seed for KALIMANTAN. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    private MainActivity main;

    @Before
    public void openMain() {
        // A fresh activity for each test, opened as a login of the seed's user; the home screen
        // comes first.
        main = Host.main();
    }

    private Fragment shown() {
        // Fragment commits are posted to the main looper, so the looper is idled before the
        // lookup; otherwise the old fragment would still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The shown screen, once its list has the backend's answer. */
    private ListView list(Class<? extends Fragment> screen, int listId) throws InterruptedException {
        Fragment fragment = shown();
        assertEquals(screen, fragment.getClass());
        // Looked up in the fragment's own view, because the screens use different list ids.
        ListView list = fragment.getView().findViewById(listId);
        // The adapter is set only once the answer has been parsed, so a non-null adapter means the
        // rows are in.
        Host.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Each row's text, its fields joined by spaces. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes every call inflate a fresh row, and every child of that row
            // must be a TextView or the cast fails.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                text.append(j > 0 ? " " : "").append(((TextView) row.getChildAt(j)).getText());
            }
            // Trimmed so that a row with an empty count, as in the cell down list, reads as its
            // name alone.
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void tap(ListView list, int position) {
        // Runs the list's item click listener as a real tap would.
        shadowOf(list).performItemClick(position);
    }

    /** Opens a count list from the menu and taps its last row, the one with no alarm. */
    private ListView counts(int menuItem, Class<? extends Fragment> screen, int listId, List<String> expected,
            String clearToast) throws InterruptedException {
        // The click goes through onOptionsItemSelected, so it also sets pageInfo for the EAS and
        // TRX faulty screens.
        shadowOf(main).clickMenuItem(menuItem);
        ListView list = list(screen, listId);
        assertEquals(expected, rows(list));
        // The last expected row has a count of 0, and tapping it must toast the screen's clear
        // message. The messages differ per screen, even in case, so each is given exactly.
        tap(list, expected.size() - 1);
        assertEquals(clearToast, ShadowToast.getTextOfLatestToast());
        return list;
    }

    @Test
    public void cellsDown() throws Exception {
        ListView nsas = counts(R.id.menu_cell_down, NsaFragment.class, R.id.lv_item,
                List.of("PONTIANAK 3", "BALIKPAPAN 0"), "GOOD JOB, alarm is clear...");

        // Tapping the first NSA opens its list of down cells; tapping a cell there toasts that
        // cell's NE name.
        tap(nsas, 0);
        ListView cells = list(CellDownFragment.class, R.id.lv_item);
        assertEquals(List.of("PTK_KOTA", "PTK_SELATAN", "SKW_BARAT"), rows(cells));
        tap(cells, 2);
        assertEquals("SKW_BARAT", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cellsDownOverSixHours() throws Exception {
        ListView nsas = counts(R.id.menu_cell_down_6_hour, CellDown6HourFragment.class, R.id.lv_item,
                List.of("PONTIANAK 2", "BALIKPAPAN 0"), "GOOD JOB, Alarm is clear...");

        tap(nsas, 0);
        // The datetime holds a date and a time separated by a space, so it shows as two words and
        // is matched by pattern rather than exact text.
        List<String> cells = rows(list(CellDown6HourDetailFragment.class, R.id.lv1));
        assertEquals(2, cells.size());
        assertTrue(cells.get(0), cells.get(0).matches("FB_PONTIANAK1 1001 PTK_KOTA [-0-9]+ [:0-9]+ POWER_FAILURE"));
        assertTrue(cells.get(1), cells.get(1).startsWith("FB_SINGKAWANG1 1101 SKW_BARAT "));
    }

    @Test
    public void bscAlarms() throws Exception {
        ListView bscs = counts(R.id.menu_bsc_alarm, BscFragment.class, R.id.lv_bsc_alarm_item,
                List.of("FB_PONTIANAK1 2", "FB_SINGKAWANG1 1", "FB_BALIKPAPAN1 0"), "GOOD JOB, BSC is clear");

        tap(bscs, 0);
        // The first BSC's detail list must hold both of its alarms; only the first row is checked
        // field by field.
        List<String> alarms = rows(list(BscAlarmDetailFragment.class, R.id.lv_bsc_alarm_detail));
        assertEquals(2, alarms.size());
        assertTrue(alarms.get(0), alarms.get(0).matches("FB_PONTIANAK1 BCSU-1 0 WO-EX LINK_DOWN [-0-9]+ [:0-9]+"));
    }

    @Test
    public void environmentAlarms() throws Exception {
        ListView nsas = counts(R.id.menu_eas, EasFragment.class, R.id.lv_enva_item,
                List.of("PONTIANAK 2", "BALIKPAPAN 0"), "GOOD JOB, Alarm is clear...");

        // From the NSA list, the EAS path goes to a per-BSC list and then to one BSC's detail;
        // here the second BSC, whose single alarm is checked.
        tap(nsas, 0);
        ListView bscs = list(EasPerBscFragment.class, R.id.lv_enva_item);
        assertEquals(List.of("FB_PONTIANAK1 1", "FB_SINGKAWANG1 1"), rows(bscs));
        tap(bscs, 1);
        List<String> alarms = rows(list(EasDetailFragment.class, R.id.lv_enva_detail));
        assertEquals(1, alarms.size());
        assertTrue(alarms.get(0), alarms.get(0).matches("FB_SINGKAWANG1 1101 SKW_BARAT [-0-9]+ [:0-9]+ 7203 HIGH_TEMPERATURE"));
    }

    @Test
    public void faultyTrx() throws Exception {
        ListView nsas = counts(R.id.menu_trx_faulty, TrxFaultyFragment.class, R.id.lv_item,
                List.of("PONTIANAK 2", "BALIKPAPAN 0"), "GOOD JOB, Alarm is clear...");

        // Same three-level path as EAS, but opened from the TRX faulty menu and continued from the
        // first BSC.
        tap(nsas, 0);
        ListView bscs = list(TrxFaultyPerBscFragment.class, R.id.lv1);
        assertEquals(List.of("FB_PONTIANAK1 1", "FB_SINGKAWANG1 1"), rows(bscs));
        tap(bscs, 0);
        List<String> trx = rows(list(TrxFaultyDetailFragment.class, R.id.lv1));
        assertEquals(1, trx.size());
        assertTrue(trx.get(0), trx.get(0).matches("FB_PONTIANAK1 1002 PTK_SELATAN [-0-9]+ [:0-9]+ TRX-2_FAULTY"));
    }

    @Test
    public void anEmptyOrUnreadableAnswerShowsTheScreensMessage() {
        shadowOf(main).clickMenuItem(R.id.menu_cell_down);
        NsaFragment nsas = (NsaFragment) shown();
        // parsingJson is fed directly, with no network involved; an empty data array and non-JSON
        // text must both give the same toast.
        nsas.parsingJson("{\"data\":[]}");
        assertEquals(" tidak ada data", ShadowToast.getTextOfLatestToast());
        // Reset so that the second check cannot pass on the first call's toast.
        ShadowToast.reset();
        nsas.parsingJson("<html>Service Unavailable</html>");
        assertEquals(" tidak ada data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAScreenBeforeItsRequestFailsIsNoCrash() throws Exception {
        FragmentManager fragments = main.getFragmentManager();
        // With the backend down, each screen's request fails; each screen is shown and then left
        // for home before that failure arrives.
        Host.backendDown(() -> {
            // CellDownFragment and EasPerBscFragment have no menu item, so all three screens are
            // put into the container directly.
            for (Fragment screen : List.of(new CellDownFragment(), new BscFragment(), new EasPerBscFragment())) {
                fragments.beginTransaction().replace(R.id.frame_container, screen).commit();
                // Runs the replace right away, so the screen has started before home replaces it.
                fragments.executePendingTransactions();
                shadowOf(main).clickMenuItem(R.id.menu_home);
                fragments.executePendingTransactions();
                // About half a second of 25 ms sleeps and looper idles lets the failed requests'
                // callbacks run after their screens are gone; any exception there fails the test.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        });
        // A screen that is already gone must not show its no-data toast either.
        assertFalse(ShadowToast.showedToast("Data tidak ada"));
    }
}
