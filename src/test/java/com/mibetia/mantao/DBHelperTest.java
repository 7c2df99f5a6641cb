/*
 * Checks DBHelper's user table on a real SQLite database under Robolectric: its file name, that a
 * full row inserts, and that a row without the phone column is refused.
 */
package com.mibetia.mantao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void userTableTakesWholeRowsOnly() {
        // getWritableDatabase creates the database file and its table on first use.
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(db.getPath().endsWith("dataUser.db"));

        ContentValues row = new ContentValues();
        row.put(DBHelper.COLUMN_USERNAME, "andi");
        row.put(DBHelper.COLUMN_REGION, "KALIMANTAN");
        row.put(DBHelper.COLUMN_NSA, "PONTIANAK");
        row.put(DBHelper.COLUMN_RTPO, "RTPO_PONTIANAK");
        row.put(DBHelper.COLUMN_PHONE, "081234567890");
        row.put(DBHelper.COLUMN_EMPLOYEE, "EMPLOYEE");
        // On success, insert returns the new row id, which is above 0.
        assertTrue(db.insert(DBHelper.TABLE_NAME, null, row) > 0);

        // The same values minus the phone.
        row.remove(DBHelper.COLUMN_PHONE);
        // insert reports the refusal by returning -1 instead of throwing, and the table still
        // holds only the first row.
        assertEquals(-1, db.insert(DBHelper.TABLE_NAME, null, row));
        assertEquals(1, db.query(DBHelper.TABLE_NAME, null, null, null, null, null, null).getCount());
    }
}
