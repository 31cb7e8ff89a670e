package app.cheque.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.Calendar;

/**
 * shared state of the cheque alarm
 */
public class ChequeReminderAlarm
{
    /**
     * cheque alarm object
     */
    public static PendingIntent alarmPendingIntent;

    /**
     * system alarm manger
     */
    public static AlarmManager alarmManager;

    /**
     * calendar object for set alarm date and time
     */
    public static Calendar alarmCalendar;

}
