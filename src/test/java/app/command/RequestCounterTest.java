/*
 * Builds two registration frames on a fresh app and checks the request counter each frame carries
 * and the value left stored in the database.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.database.AppDatabaseHelper;

import com.lorredex.mbs.ghavamin.BankRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestCounterTest {

    @Before
    public void freshApp() throws Exception {
        // Runs before each test so the counter starts where the assertions below expect, at 9999.
        BankRule.freshApp();
    }

    @Test
    public void counterCountsDownFrom9999AndIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        String first = new RegistrationCommand("09121234567").buildRequest(context);
        String second = new RegistrationCommand("09121234567").buildRequest(context);

        // RG frames are plain text: group, 4-char tracking id, version 313, counter, mobile.
        assertTrue(first, first.startsWith("RG") && first.substring(6).equals("3139999" + "09121234567"));
        // The second frame takes the next number down, 9998.
        assertEquals("3139998" + "09121234567", second.substring(6));
        Cursor cursor = AppDatabaseHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT number FROM ghavamin_counter", null);
        assertTrue(cursor.moveToFirst());
        // The stored number is the next one to use: 9999 and 9998 were spent, leaving 9997.
        assertEquals(9997, cursor.getInt(0));
        cursor.close();
    }
}
