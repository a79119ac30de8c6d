/*
 * Checks that DatabaseManager's shared instance can be fetched again after close with its rows
 * intact, and that dropTable removes the table so a later lookup throws SQLiteException.
 */
package com.ixnevio.gamecenter.DB;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void reopensAfterCloseAndDropsTheUpdateList() {
        Context c = RuntimeEnvironment.getApplication();
        // Clears the cached static instance so a manager closed by an earlier test is not reused.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "db", null);
        DatabaseManager db = DatabaseManager.getIntence(c);
        ContentValues values = new ContentValues();
        values.put("file", "a.txt");
        values.put("hash", "h1");
        assertTrue(db.insert(values));
        db.close();
        // Fetching after close must give a working handle that still finds h1.
        db = DatabaseManager.getIntence(c);
        assertEquals("h1", db.SelectHash("a.txt"));
        db.dropTable();
        try {
            db.SelectHash("a.txt");
            fail("the list is still there");
        } catch (SQLiteException expected) {
        } finally {
            db.close();
        }
    }
}
