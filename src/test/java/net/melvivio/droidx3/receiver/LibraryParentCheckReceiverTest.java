/*
 * Tests the service's parent check. Starting the service posts notification -60876 and schedules
 * one alarm, and the @Before step asserts both as a precondition of each test. Firing the alarm
 * then cancels both when no running service is listed in the app's own process, and leaves both
 * when one is.
 */
package net.melvivio.droidx3.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin.DroidXLibraryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryParentCheckReceiverTest {

    /**
     * Shared per test: the application and the shadows used to read posted notifications and
     * scheduled alarms.
     */
    private Application app;
    private NotificationManager notifications;
    private ShadowAlarmManager alarms;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first dx_action posts the icon and arms the parent check.
        Robolectric.buildService(DroidXLibraryService.class, new Intent()).create().startCommand(0, 1);
        // Runs what is queued on the main looper, so the notification and alarm are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(-60876));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void parentGoneCancelsIconAndAlarm() {
        // No running services have been set on the shadow activity manager, so firing the alarm
        // here finds no parent.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(-60876));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void parentRunningKeepsIcon() {
        // A running service whose process name equals the app's own process counts as the parent.
        // With it listed, the icon stays and one alarm is still scheduled after the check.
        ActivityManager.RunningServiceInfo parent = new ActivityManager.RunningServiceInfo();
        parent.process = app.getApplicationInfo().processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(parent));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(notifications).getNotification(-60876));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
