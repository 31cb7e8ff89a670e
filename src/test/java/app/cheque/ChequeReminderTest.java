/*
 * Saves cheques on the due-date screen and follows each one through the alarm the app schedules.
 * It checks the trigger time, the AlertActivity the fired alarm opens, and the unread notification
 * row left in the app database. save reaches the screen through the cheque menu without logging
 * in, picks the date with the date-picker wheels, and must return to the menu.
 */
package app.cheque;

import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.database.AppDatabaseHelper;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeDueDateActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSubMenuActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.reminder.AlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The due-date reminder: saved on its screen, fired by the alarm, shown by AlertActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChequeReminderTest extends ChequeFlow {

    /** Saves a cheque due on a day of Farvardin 1403 from the cheque menu's due-date screen. */
    void save(String number, int day) throws Exception {
        // The cheque menu is built directly, so no login is needed before saving a reminder.
        ChequeSubMenuActivity menu = Robolectric.setupActivity(ChequeSubMenuActivity.class);
        tap(menu, R.string.cheque_menu_due_date);
        ChequeDueDateActivity screen = bank.next();
        type(screen, R.id.chequeNo, number);
        type(screen, R.id.amount, "2500000");
        type(screen, R.id.chequeBeneficiary, "Sara");
        type(screen, R.id.desc, "rent");
        screen.findViewById(R.id.dueDate).performClick();
        pickDate(1403, 1, day);
        // The field shows the date zero-padded, so day 5 appears as 1403/01/05.
        assertEquals(String.format("1403/01/%02d", day), text(screen, R.id.dueDate));
        tap(screen, R.string.cheque_btn_save);
        // Saving must return to the cheque menu.
        assertEquals(ChequeSubMenuActivity.class, bank.next().getClass());
    }

    @Test
    public void savedChequeIsShownByItsAlarmTheDayBefore() throws Exception {
        // 1 Farvardin 1403 is 20 March 2024; the day before is the last day of the old year.
        save("700123", 1);

        Context context = BankRule.app();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // clear() zeroes every field, including seconds and milliseconds, so the expected instant
        // of 09:00 on 19 March in the default time zone matches exactly.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2024, Calendar.MARCH, 19, 9, 0);
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        // Running the main looper lets the fired alarm's work finish and start the alert screen.
        shadowOf(Looper.getMainLooper()).idle();
        AlertActivity alert = bank.next();
        assertEquals("700123", text(alert, R.id.cheque_num));
        assertEquals("1403/01/01", text(alert, R.id.cheque_date));
        // The amount is shown grouped, although it was typed as 2500000.
        assertEquals("2,500,000", text(alert, R.id.cheque_amount));
        assertEquals("Sara", text(alert, R.id.chequeBeneficiary));
        // try-with-resources closes the cursor. The first unread notification must mention the
        // cheque number.
        try (Cursor saved = AppDatabaseHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT message FROM ghavamin_notification WHERE read = 0", null)) {
            saved.moveToFirst();
            assertEquals(true, saved.getString(0).contains("700123"));
        }
    }

    @Test
    public void eachSavedChequeKeepsItsOwnAlarm() throws Exception {
        save("700123", 1);
        save("700124", 5);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) BankRule.app().getSystemService(Context.ALARM_SERVICE));
        // Two saves leave two alarms, so a later save does not replace an earlier one.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }
}
