/*
 * Checks, each time the alarm fires, whether the parent app named in the broadcast is still
 * running, and if it is not, removes a fixed-id notification and cancels the alarm. onReceive
 * stores the Context in a field before calling checkParentApp, and cancelAlarm reads that field,
 * so both helpers depend on that order. The parent counts as running only if a running service's
 * process name equals the given name exactly.
 */
package net.melvivio.droidx3.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.melvivio.droidx3.common.Logger;

/**
 * 알람으로 호출되어 부모 앱의 실행 여부를 확인하는 수신기
 */
public class LibraryParentCheckReceiver extends BroadcastReceiver {
	
	/** 로그출력용 TAG */
	private final String tag = LibraryParentCheckReceiver.class.getSimpleName();
	/**
	 * Set by onReceive on every broadcast; the private helpers read it and must only run after it
	 * is stored.
	 */
	private Context context = null;
	/**
	 * 이 수신기를 호출하는 알람을 해제한다.
	 */
	private void cancelAlarm(){
		AlarmManager am = (AlarmManager)this.context.getSystemService("alarm");
		Intent intent = new Intent(this.context, LibraryParentCheckReceiver.class);
		// AlarmManager.cancel matches an alarm whose PendingIntent has the same request code (0)
		// and an equal intent (same target component; extras are not compared), so rebuilding it
		// here finds the scheduled alarm.
		PendingIntent alarm_sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
		
		am.cancel(alarm_sender);
	}
	
	/**
	 * 부모 앱이 실행 중이 아니면 알림과 알람을 해제한다.
	 */
	private void checkParentApp(Intent dx_intent){
		String parent = dx_intent.getStringExtra("dx_notification_parent_name");
        // A missing or blank name is handled exactly like a parent that is not running.
        if (parent == null || parent.trim().length() == 0) {
        	Logger.debug(this.tag, "Parent App Not exist");
			NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(-60876);
			this.cancelAlarm();
			return;
        }else{
			// Only running services are checked, up to 1000 of them; a parent process that runs no
			// service is treated as absent.
			List<ActivityManager.RunningServiceInfo> serviceInfos = ((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
	        boolean found = false;
	        for(ActivityManager.RunningServiceInfo serviceInfo : serviceInfos)
	        {
	            if(serviceInfo.process.equals(parent)){
	                found = true;
	                break;
	            }
	        }
	        // When a match is found nothing changes, and the alarm stays scheduled.
	        if(found == false){
	        	Logger.debug(this.tag, "Parent App Not exist");
				NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(-60876);
	        	this.cancelAlarm();
	        }
        }
		
	}
	/**
	 * 알람을 받는 메소드
	 * 
	 * @param context
	 *            실행 Context
	 * @param intent
	 *            수신 받은 인텐트
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		this.checkParentApp(intent);
	}
}
