package net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.util.HashMap;

import net.melvivio.droidx3.common.DroidXConfig;
import net.melvivio.droidx3.common.Logger;
import net.melvivio.droidx3.common.ServiceHelper;
import net.melvivio.droidx3.listener.ResultCallback;
import net.melvivio.droidx3.module.ModuleManager;
import net.melvivio.droidx3.receiver.LibraryParentCheckReceiver;
import net.melvivio.droidx3.receiver.MediaMountReceiver;
import net.melvivio.droidx3.receiver.PackageAddedReceiver;
import net.melvivio.droidx3.registry.ModuleRegistry;
import net.melvivio.droidx3.view.DialogRemoveFile;
import net.melvivio.droidx3.view.DialogUnInstall;
import net.melvivio.droidx3.view.NoticeDialog;

public class DroidXLibraryService extends Service {

	final String tag = DroidXLibraryService.class.getSimpleName();
	static DroidXLibraryService instance = null;
	private static BroadcastReceiver packageReceiver = null; 
	private static BroadcastReceiver mediaReceiver = null;
	private ModuleCallback moduleCallback;

	private final IBinder binder = new ServiceBinder( this );
	private ServiceHandler serviceHandler = null;

	ResultCallback resultCallback = null;

	ScanTask scanTask = null;

    ServiceHelper serviceHelper = null;
    ModuleManager moduleManager = null;
    boolean initialized = false;
    int callbackType = 1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new MessageHandler( this );


	@Override
	public void onCreate() {
		super.onCreate();
		initComponents();
		registerModuleCallback();
	}

	private void initComponents(){
		instance = this;
		serviceHandler = new ServiceHandler( this );
		serviceHelper = new ServiceHelper( instance );
        moduleManager = new ModuleManager( instance );
        scanTask = new ScanTask( this, 1 );
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceivers();
		if( scanTask!=null ) {
			scanTask.stop();
		}
		if( resultCallback!=null ) {
			resultCallback = null;
		}
		// Clearing instance makes getInstance() return null once the service is gone, so callers
		// must check for null.
		if( instance!=null ) {
			instance = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleIntent( intent, startId );
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent( intent, startId );
		// START_NOT_STICKY means the system will not restart the service with a null intent after
		// killing it; handleIntent also ignores a null intent.
		return START_NOT_STICKY;
	}

	private void handleIntent( Intent intent, int startId ){

		if( intent != null ) {

			// A missing dx_action is forwarded as 0.
			int action = intent.getIntExtra( "dx_action", 0x00 );
			Bundle data = new Bundle();
			data.putInt( "dx_action", action );

			postMessage( data );
		}
	}

	public static DroidXLibraryService getInstance(){
		return instance;
	}

    private void registerModuleCallback() {
        moduleCallback = new ModuleCallback();

        ModuleRegistry.register( moduleCallback );
        Logger.debug( "DroidXLibraryService", "ModuleCallback registered successfully." );
    }


	final void sendResult( boolean isMalware, int whichModel, int result ){

		// With no listener there is nobody to report to, so the service stops itself.
		if( resultCallback==null ) {
			 Logger.error( tag, "mDroidXCallbackListener is null.(sendResultList)");
			 stopSelf();
		 } else {

			 HashMap obj     = null;

	         // Models 17 and 21 map to result codes 0x01/0x03; every other model maps to
	         // 0x02/0x04, each pair split by isMalware.
	         if( whichModel!=17 && whichModel!=21 ) {
	             if ( isMalware ) {
	                 obj = DroidXConfig.getResultInfo(0x02);
	             } else {
	                 obj = DroidXConfig.getResultInfo(0x04);
	             }
	         } else {
	             if ( isMalware ) {
	                 obj = DroidXConfig.getResultInfo(0x01);
	             } else {
	                 obj = DroidXConfig.getResultInfo(0x03);
	             }
	         }

	         // callbackType is passed straight through; a value outside 1 to 4 sends no result at
	         // all.
	         switch( callbackType ) {
	             case 1:
	                 resultCallback.onResult( 1, result, obj );
	                 break;
	             case 2:
	                 resultCallback.onResult( 2, result, obj );
	                 break;
	             case 3:
	                 resultCallback.onResult( 3, result, obj );
	                 break;
	             case 4:
	                 resultCallback.onResult( 4, result, obj );
	                 break;
	         }
         }
	}

	final void showNotice() {

		NoticeDialog nd = new NoticeDialog( getApplicationContext() );
		nd.show();
	}

	final int getPermissionFlags() {

		String per_i = "0";
		String per_s = "0";
		String per_t = "0";
		String per_n = "0";

		if ( getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED ) {
			per_i = "0";
		} else {
			per_i = "1";
		}

		if ( getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED ) {
			per_t = "0";
		} else {
			per_t = "1";
		}

		if ( getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
			per_s = "0";
		} else {
			per_s = "1";
		}

		if ( getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED ) {
			per_n = "0";
		} else {
			per_n = "1";
		}

		try {
			if( "0".equals( per_s )) {
				// Storage counts as missing when the permission is granted but /mnt/sdcard cannot
				// be read.
				if( new File("/mnt/sdcard").canRead() == false ) {
					per_s = "1";
				}
			}
		} catch( Exception e ) {
			// ignored
		}

		// one bit per missing permission: network, storage, tasks, internet
		String x      = per_n + per_s + per_t + per_i;
		int     xValue = 0;

		try {
			// x is always four binary digits, so parsing cannot fail in practice and the result is
			// in the range 0 to 15.
			xValue = Integer.parseInt( x, 2 );
		} catch( Exception e ) {
			xValue = 0;
		}

		return xValue;
	}

	// Re-posts message 0 on the handler after the configured delay
	final void scheduleMessage(){
		// Removing pending message 0 first keeps at most one scheduled message, so repeated calls
		// push the delay back instead of stacking up messages.
		handler.removeMessages( 0 );
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessageDelayed( msg, DroidXConfig.getHandlerDelay() );
	}

	public void registerReceivers(){

		if( DroidXConfig.isPackageMonitorEnabled() ) {
			// The receivers are static and reused across service instances; a second call
			// registers the same receiver again without unregistering it.
			if( packageReceiver == null ) {
				packageReceiver = new PackageAddedReceiver();
			}

			IntentFilter packageFilter = new IntentFilter();
			packageFilter.addAction( "android.intent.action.PACKAGE_ADDED" );
			// PACKAGE_ADDED broadcasts carry a package: URI, and without this data scheme the
			// filter would match none of them.
			packageFilter.addDataScheme( "package" );
			registerReceiver( packageReceiver, packageFilter );
		}

		if( DroidXConfig.isMediaMonitorEnabled() ) {
			if( mediaReceiver == null ) {
				mediaReceiver = new MediaMountReceiver();
			}

			// MediaReceiver 등록시작
			IntentFilter media_filter = new IntentFilter();
			media_filter.addAction( "android.intent.action.MEDIA_MOUNTED" );
			media_filter.addAction( "net.melvivio.DroidXEnterprise.action.SDCARD_SCAN" );
			// MEDIA_MOUNTED carries a file: URI; the custom SDCARD_SCAN action must also be sent
			// with a file: URI to match.
			media_filter.addDataScheme( "file" );
			registerReceiver( mediaReceiver, media_filter );
		}
	}


	public void sendAction( Bundle data ){

		if( serviceHandler != null ) {
			postMessage( data );
		} else {
			 Logger.error( tag, "DX Service init fail");
		 }
	}

	private void startRemoveFileActivity( boolean malwareRemoveType ) {

		Intent     action = null;

		try {
			action = new Intent( instance, DialogRemoveFile.class );
			action.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
			action.putExtra( "dx_malware_remove_type", malwareRemoveType );
			instance.startActivity( action );
		} catch( Exception e ) {
			Logger.error( tag, "DX Service remove file fail");
		}
	}

	private void startUninstallActivity( boolean malwareRemoveType ) {

		Intent     action = null;

		try {
			action = new Intent( instance, DialogUnInstall.class );
			action.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
			action.putExtra( "dx_malware_remove_type", malwareRemoveType );
			instance.startActivity( action );
		} catch( Exception e ) {
			Logger.error( tag, "DX Service remove package fail");
		}
	}


	private void postMessage( Bundle data ) {

		// serviceHandler is created in onCreate; calling this before then throws a
		// NullPointerException, which sendAction guards against.
		Message msg = serviceHandler.obtainMessage();
		msg.setData( data );
		serviceHandler.sendMessage( msg );
	}


 	public void unregisterReceivers() {

		 try {
			// Each receiver is set to null once unregistered, so a second call does nothing; an
			// IllegalArgumentException from the first unregister skips the second one.
			if (packageReceiver != null) {
				unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}
			if (mediaReceiver != null) {
				unregisterReceiver(mediaReceiver);
				mediaReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			Logger.error(tag, "receiverClose" + e.getMessage());
		}
	}

 	 @Override
 	 @SuppressLint("NewApi")
	 public void onTaskRemoved(Intent rootIntent) {
		 super.onTaskRemoved(rootIntent);
		 Logger.debug(tag, "onTaskRemoved was called. Droid-X notification icon will be removed");
		 NotificationManager manager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
		 // The notification ID must match the one used when the icon was posted.
		 manager.cancel(-60876);

		 cancelAlarm();
	 }

	 private void cancelAlarm() {
		 AlarmManager alarmManager = (AlarmManager) instance.getSystemService(ALARM_SERVICE);

		 Intent intent = new Intent(instance, LibraryParentCheckReceiver.class);
		 // The cancel only matches if this intent and request code 0 are equal to those used when
		 // the alarm was set.
		 PendingIntent pendingIntent = PendingIntent.getBroadcast(instance, 0, intent, 0);
		 alarmManager.cancel(pendingIntent);
	 }
}
