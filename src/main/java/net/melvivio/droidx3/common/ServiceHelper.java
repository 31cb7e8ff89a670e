package net.melvivio.droidx3.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.melvivio.droidx3.receiver.LibraryParentCheckReceiver;
import net.melvivio.droidx3.view.ActivityNotificationServiceInfo;

/**
 * Droid-X 알림 아이콘과 부모 앱 확인 알람
 */
public class ServiceHelper {

	/** LibraryParentCheckReceiver and the service cancel the icon under this id. */
	private static final int NOTIFICATION_ID = -60876;
	/**
	 * 60 * 1000 = 60 000 ms, one minute.
	 */
	private static final long CHECK_INTERVAL = 60 * 1000L;

	private final Context context;

	public ServiceHelper(Context context) {
		this.context = context;
	}

	/**
	 * Posts the icon, which opens the info screen, and arms the alarm that removes it once the
	 * host app's process is gone.
	 */
	public void showNotification() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating the "droidx" channel again on a
		// later call leaves the existing one in place.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("droidx", "Droid-X", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, "droidx");
		} else {
			builder = new Notification.Builder(context);
		}
		Intent info = new Intent(context, ActivityNotificationServiceInfo.class);
		// The info screen is started from outside an activity, so it needs a task of its own.
		info.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The icon and text are looked up by name in the host package. If the text is missing,
		// getIdentifier gives 0 and getString throws Resources.NotFoundException.
		builder.setSmallIcon(context.getResources().getIdentifier("aboutdx3_logo", "drawable", context.getPackageName()))
				.setContentTitle("Droid-X")
				.setContentText(context.getString(context.getResources().getIdentifier("notification_text", "string", context.getPackageName())))
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, info, 0));
		// Posting again under the same id replaces the icon instead of adding a second one.
		manager.notify(NOTIFICATION_ID, builder.build());

		// Same intent and request code 0 as the cancels in the service and the receiver.
		Intent check = new Intent(context, LibraryParentCheckReceiver.class);
		// The receiver compares this process name against the running processes to tell whether
		// the host app is gone.
		check.putExtra("dx_notification_parent_name", context.getApplicationInfo().processName);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device. The first check comes one minute from now, then one every
		// minute. An equal PendingIntent replaces any alarm armed by an earlier call.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + CHECK_INTERVAL, CHECK_INTERVAL,
				PendingIntent.getBroadcast(context, 0, check, 0));
	}
}
