package com.mibetia.mantao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every parser of model/, as the screens call them on the backend's answers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    private static final String ROW = "{\"nsa\":\"PONTIANAK\",\"bsc\":\"FB_PONTIANAK1\",\"ne\":\"PTK_KOTA\","
            + "\"count\":\"3\",\"alarm\":\"2\",\"btsid\":\"1001\",\"btsname\":\"PTK_KOTA\","
            + "\"datetime\":\"2026-12-16 04:00:00\",\"info\":\"POWER_FAILURE\",\"alarm_code\":\"7001\"}";

    private static final List<Function<String, List<?>>> PARSERS = List.of(
            NsaList::getNsaFragment, CellDownList::getCellDownListFragment,
            CellDown6HourPerNsa::getCellDown6HourFragment, CellDown6HourDetailList::getCellDown6HourDetail,
            BscList::getBscFragment, BscAlarmDetail::getBscAlarmFragment,
            EnvaPerNsa::getEasFragment, EnvaPerBsc::getEasFragment, EnvaDetailList::getEnvaDetailList,
            TrxFaultyPerNsa::getTrxFaultyFragment, TrxFaultyPerBsc::getTrxFaultyBscFragment,
            TrxFaultyDetailList::getTrxFaultyDetail, NsaListTrxFaulty::getTrxFaultyPerNSAFragment,
            BscListTrxFaulty::getTrxFaultyPerBscFragment);

    @Test
    public void oneRowPerDataElementWithItsKeys() {
        for (Function<String, List<?>> parser : PARSERS) {
            assertEquals(2, parser.apply("{\"data\":[" + ROW + "," + ROW + "]}").size());
        }
        String data = "{\"data\":[" + ROW + "]}";
        NsaList nsa = NsaList.getNsaFragment(data).get(0);
        assertEquals("PONTIANAK 3", nsa.getNsaName() + " " + nsa.getCountAlarm());
        assertEquals("PTK_KOTA", CellDownList.getCellDownListFragment(data).get(0).getNeName());
        for (BtsAlarmRow row : List.of(CellDown6HourDetailList.getCellDown6HourDetail(data).get(0),
                TrxFaultyDetailList.getTrxFaultyDetail(data).get(0))) {
            assertEquals("FB_PONTIANAK1 1001 PTK_KOTA 2026-12-16 04:00:00 POWER_FAILURE", row.getBsc() + " "
                    + row.getBtsid() + " " + row.getBtsname() + " " + row.getDatetime() + " " + row.getInfo());
        }
    }

    @Test
    public void nullForAnEmptyArrayOrUnreadableText() {
        for (Function<String, List<?>> parser : PARSERS) {
            assertNull(parser.apply("{\"data\":[]}"));
            assertNull(parser.apply("{\"rows\":[" + ROW + "]}"));
            assertNull(parser.apply("<html>Service Unavailable</html>"));
        }
    }

    @Test
    public void rowsBeforeABadElementAreKept() {
        for (Function<String, List<?>> parser : PARSERS) {
            assertEquals(2, parser.apply("{\"data\":[" + ROW + "," + ROW + ",\"oops\"," + ROW + "]}").size());
        }
    }
}
