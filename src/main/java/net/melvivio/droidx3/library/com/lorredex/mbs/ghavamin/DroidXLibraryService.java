/*
 * Runs as a bound and started Android service that takes numbered actions, runs package or file
 * scans on a worker thread, opens the removal screens and reports results to a host-supplied
 * ResultCallback. Start intents and sendAction both turn a dx_action into a message for
 * ServiceHandler on the main looper. Its first message registers the package and media receivers,
 * shows the notification and shows a notice if a permission is missing. While ScanTask runs the
 * engine, MessageHandler polls it with message 0 after the configured delay; once the scan
 * finishes, the task stores its detections in Config and calls sendResult. The host must set the
 * callback through ServiceBinder beforehand, or sendResult stops the service.
 */
package net.melvivio.droidx3.library.com.lorredex.mbs.ghavamin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.melvivio.droidx3.common.Config;
import net.melvivio.droidx3.common.DroidXConfig;
import net.melvivio.droidx3.common.Logger;
import net.melvivio.droidx3.common.ServiceHelper;
import net.melvivio.droidx3.engine.DetectionResult;
import net.melvivio.droidx3.engine.Engine;
import net.melvivio.droidx3.engine.EngineCallback;
import net.melvivio.droidx3.engine.bengine.DefaultEngine;
import net.melvivio.droidx3.listener.ResultCallback;
import net.melvivio.droidx3.module.ModuleManager;
import net.melvivio.droidx3.module.ModuleRegistry;
import net.melvivio.droidx3.receiver.LibraryParentCheckReceiver;
import net.melvivio.droidx3.receiver.MediaMountReceiver;
import net.melvivio.droidx3.receiver.PackageAddedReceiver;
import net.melvivio.droidx3.view.DialogRemoveFile;
import net.melvivio.droidx3.view.DialogUnInstall;
import net.melvivio.droidx3.view.NoticeDialog;

public class DroidXLibraryService extends Service {

	final String tag = DroidXLibraryService.class.getSimpleName();
	/**
	 * Set in initComponents and cleared in onDestroy; the removal-screen launchers use it as their
	 * Context, and getInstance returns null once the service is destroyed.
	 */
	static DroidXLibraryService instance = null;
	/**
	 * Both receivers are static and are nulled by unregisterReceivers, so the next
	 * registerReceivers creates fresh ones.
	 */
	private static BroadcastReceiver packageReceiver = null; 
	private static BroadcastReceiver mediaReceiver = null;
	/**
	 * Created and handed to ModuleRegistry in onCreate, which is how the removal screens' results
	 * reach this service.
	 */
	private ModuleCallback moduleCallback;

	private final IBinder binder = new ServiceBinder( this );
	private ServiceHandler serviceHandler = null;

	/**
	 * Set by ServiceBinder.setResultCallback; while it is null, sendResult stops the service
	 * instead of reporting.
	 */
	ResultCallback resultCallback = null;

	/**
	 * ServiceHandler.startScan replaces this for each new scan; the task made in initComponents is
	 * never started, so for it isRunning is false and report returns at once.
	 */
	ScanTask scanTask = null;

    ServiceHelper serviceHelper = null;
    ModuleManager moduleManager = null;
    /**
     * Guards the one-time startup in ServiceHandler.handleMessage, which runs only on the main
     * looper.
     */
    boolean initialized = false;
    /**
     * Passed to onResult as its first argument; this class never changes it from 1.
     */
    int callbackType = 1;

	/**
	 * Drives the scan polling loop on the main looper through message 0.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MessageHandler( this );


	@Override
	public void onCreate() {
		super.onCreate();
		// initComponents must run before any intent is handled, because postMessage uses
		// serviceHandler.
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
		// Unregisters the receivers and interrupts any running scan thread; clearing instance
		// afterwards makes getInstance return null.
		unregisterReceivers();
		if( scanTask!=null ) {
			scanTask.stop();
		}
		if( resultCallback!=null ) {
			resultCallback = null;
		}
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
		// START_NOT_STICKY: if the process is killed, the system does not restart the service
		// until a new start intent arrives.
		return START_NOT_STICKY;
	}

	private void handleIntent( Intent intent, int startId ){

		// A null intent posts nothing; an intent without the extra posts action 0, which only
		// triggers first-time startup.
		if( intent != null ) {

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


	/**
	 * Models 17 and 21 (package scan and uninstall) use result-info types 1 and 3, and every other
	 * model uses 2 and 4; malware picks the lower type of each pair. Example: a file scan, model
	 * 18, with isMalware false sends type 4 info.
	 */
	final void sendResult( boolean isMalware, int whichModel, int result ){

		if( resultCallback==null ) {
			 Logger.error( tag, "mDroidXCallbackListener is null.(sendResultList)");
			 stopSelf();
		 } else {

			 HashMap obj     = null;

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

	         // Each case forwards callbackType unchanged, so values 1 to 4 reach onResult and any
	         // other value drops the result.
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

	/**
	 * Builds a four-digit binary string in which "1" marks a missing permission, then parses it in
	 * base 2. Example: only storage denied gives "0100", which is 4; only when every permission is
	 * granted is the result 0, the single value that suppresses the notice.
	 */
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

		// Storage also counts as missing when the permission is granted but /mnt/sdcard cannot be
		// read; an exception leaves the flag as it was.
		try {
			if( "0".equals( per_s )) {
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
			// Every digit is "0" or "1", so the parse yields a value from 0 to 15.
			xValue = Integer.parseInt( x, 2 );
		} catch( Exception e ) {
			xValue = 0;
		}

		return xValue;
	}

	// Re-posts message 0 on the handler after the configured delay
	final void scheduleMessage(){
		// Removing the pending message first leaves at most one poll queued, however often this is
		// called.
		handler.removeMessages( 0 );
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessageDelayed( msg, DroidXConfig.getHandlerDelay() );
	}

	/**
	 * Each enabled monitor gets its own receiver: one for package additions with the package
	 * scheme, and one for media mounts plus the custom SD-card scan action with the file scheme.
	 * ServiceHandler calls this once, behind the initialized flag.
	 */
	public void registerReceivers(){

		if( DroidXConfig.isPackageMonitorEnabled() ) {
			if( packageReceiver == null ) {
				packageReceiver = new PackageAddedReceiver();
			}

			IntentFilter packageFilter = new IntentFilter();
			packageFilter.addAction( "android.intent.action.PACKAGE_ADDED" );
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
			media_filter.addDataScheme( "file" );
			registerReceiver( mediaReceiver, media_filter );
		}
	}


	/**
	 * When serviceHandler is null, meaning onCreate has not run yet, the action is only logged and
	 * dropped.
	 */
	public void sendAction( Bundle data ){

		if( serviceHandler != null ) {
			postMessage( data );
		} else {
			 Logger.error( tag, "DX Service init fail");
		 }
	}

	/**
	 * NEW_TASK is needed because a Service has no activity task of its own; the extra tells the
	 * dialog whether to act on malware or on suspicious items.
	 */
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


	/**
	 * Queues the message for ServiceHandler on the main looper, so actions run there one at a
	 * time, in the order they were posted.
	 */
	private void postMessage( Bundle data ) {

		Message msg = serviceHandler.obtainMessage();
		msg.setData( data );
		serviceHandler.sendMessage( msg );
	}


 	/**
 	 * If unregistering throws IllegalArgumentException, for example for a receiver that was never
 	 * registered, the exception is logged and the remaining receiver is left as it is.
 	 */
 	public void unregisterReceivers() {

		 try {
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

 	 /**
 	  * Runs when the user removes the app's task: cancels the notification with id -60876 and the
 	  * parent-check alarm.
 	  */
 	 @Override
 	 @SuppressLint("NewApi")
	 public void onTaskRemoved(Intent rootIntent) {
		 super.onTaskRemoved(rootIntent);
		 Logger.debug(tag, "onTaskRemoved was called. Droid-X notification icon will be removed");
		 NotificationManager manager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
		 manager.cancel(-60876);

		 cancelAlarm();
	 }

	 private void cancelAlarm() {
		 AlarmManager alarmManager = (AlarmManager) instance.getSystemService(ALARM_SERVICE);

		 Intent intent = new Intent(instance, LibraryParentCheckReceiver.class);
		 // cancel finds the alarm only if this PendingIntent matches the one it was set with: the
		 // same receiver component and request code 0.
		 PendingIntent pendingIntent = PendingIntent.getBroadcast(instance, 0, intent, 0);
		 alarmManager.cancel(pendingIntent);
	 }

	/**
	 * 바인드한 호스트 앱이 결과 리스너를 넘겨주는 바인더
	 */
	public static class ServiceBinder extends Binder {

		/**
		 * Holding the service here lets a bound host reach it directly, which works only when the
		 * host runs in the same process.
		 */
		private final DroidXLibraryService service;

		ServiceBinder( DroidXLibraryService service ) {
			this.service = service;
		}

		/**
		 * The host must call this before any scan or removal finishes, or sendResult stops the
		 * service.
		 */
		public void setResultCallback( ResultCallback callback ) {
			service.resultCallback = callback;
		}
	}

	/**
	 * dx_action 처리. The first message also starts the library: package and media monitors,
	 * the notification icon, and the notice when a permission is missing.
	 */
	public static class ServiceHandler extends Handler {

		/** no dx_action: start the library only */
		public static final int ACTION_INIT = 0x00;
		/** scan installed packages; reported as model 17 */
		public static final int ACTION_SCAN_PACKAGES = 0x11;
		/** scan files on external storage; reported as model 18 */
		public static final int ACTION_SCAN_FILES = 0x12;
		/** ask to uninstall each malware package; reported as model 21 */
		public static final int ACTION_UNINSTALL_MALWARE = 0x15;
		/** ask to delete each malware file; reported as model 22 */
		public static final int ACTION_REMOVE_MALWARE_FILES = 0x16;
		/** ask to uninstall each suspicious package; reported as model 21 */
		public static final int ACTION_UNINSTALL_SUSPICIOUS = 0x19;
		/** ask to delete each suspicious file; reported as model 22 */
		public static final int ACTION_REMOVE_SUSPICIOUS_FILES = 0x1A;

		/**
		 * The handler is built on the main looper, so actions run on the UI thread whichever
		 * thread posts them.
		 */
		private final DroidXLibraryService service;

		ServiceHandler( DroidXLibraryService service ) {
			super( Looper.getMainLooper() );
			this.service = service;
		}

		/**
		 * Startup runs on the first message of any action, so the first start intent both
		 * initializes the service and performs its own action.
		 */
		@Override
		public void handleMessage( Message msg ) {
			if( !service.initialized ) {
				service.registerReceivers();
				service.serviceHelper.showNotification();
				if( service.getPermissionFlags() != 0 ) {
					service.showNotice();
				}
				service.initialized = true;
			}

			// A message without dx_action, or with an unknown value, reaches the default branch
			// and is only logged.
			int action = msg.getData().getInt( "dx_action", ACTION_INIT );
			switch( action ) {
				case ACTION_SCAN_PACKAGES:
					startScan( 1 );
					break;
				case ACTION_SCAN_FILES:
					startScan( 2 );
					break;
				case ACTION_UNINSTALL_MALWARE:
					service.startUninstallActivity( true );
					break;
				case ACTION_UNINSTALL_SUSPICIOUS:
					service.startUninstallActivity( false );
					break;
				case ACTION_REMOVE_MALWARE_FILES:
					service.startRemoveFileActivity( true );
					break;
				case ACTION_REMOVE_SUSPICIOUS_FILES:
					service.startRemoveFileActivity( false );
					break;
				default:
					Logger.debug( service.tag, "dx_action " + action );
			}
		}

		/**
		 * A request made while a scan is running is ignored; otherwise a new task replaces the
		 * finished one, its thread starts and polling begins.
		 */
		private void startScan( int scanType ) {
			if( service.scanTask != null && service.scanTask.isRunning() ) {
				Logger.debug( service.tag, "scan already running" );
				return;
			}
			service.scanTask = new ScanTask( service, scanType );
			service.scanTask.start();
			service.scheduleMessage();
		}
	}

	/**
	 * Message 0: checks the running scan; reports it once done, else checks again after the
	 * configured delay.
	 */
	static class MessageHandler extends Handler {

		/**
		 * Posting message 0 with no scan task, or sending any other message code, does nothing.
		 */
		private final DroidXLibraryService service;

		MessageHandler( DroidXLibraryService service ) {
			super( Looper.getMainLooper() );
			this.service = service;
		}

		/**
		 * The poll re-arms itself until the worker sets finished, then reports once on the main
		 * thread, where the task's reported flag blocks a repeat.
		 */
		@Override
		public void handleMessage( Message msg ) {
			if( msg.what != 0 || service.scanTask == null ) {
				return;
			}
			if( service.scanTask.isRunning() ) {
				service.scheduleMessage();
			} else {
				service.scanTask.report();
			}
		}
	}

	/**
	 * Receives the removal screens' results (through ModuleRegistry) and reports them.
	 */
	public class ModuleCallback {

		/**
		 * Reports as model 21 with result 0, and with isMalware taken from the removal type, so
		 * sendResult picks info type 1 or 3.
		 */
		public void onUninstallFinished( boolean malwareRemoveType, String invoke ) {
			Logger.debug( tag, "uninstall finished, invoke: " + invoke );
			// DialogUnInstall has already dropped the packages that are gone.
			sendResult( malwareRemoveType, ServiceHandler.ACTION_UNINSTALL_MALWARE, 0 );
		}

		/**
		 * Lists 2 and 4 are the ones a file scan fills, 2 for malware and 4 for suspicious files;
		 * removing keys through keySet's iterator deletes the entries from the underlying map.
		 */
		public void onFileRemoveFinished( boolean malwareRemoveType ) {
			// Drops the files that are gone, so the report lists what is left.
			Iterator it = Config.getDetectedItems( malwareRemoveType ? 2 : 4 ).keySet().iterator();
			while( it.hasNext() ) {
				if( !new File( (String) it.next() ).exists() ) {
					it.remove();
				}
			}
			sendResult( malwareRemoveType, ServiceHandler.ACTION_REMOVE_MALWARE_FILES, 0 );
		}

		/** The info screen's text is kept as it is. */
		public void applyVersionText( String text, TextView view ) {
		}

		/**
		 * The logo drawable is looked up by name at runtime, so it must exist in the host
		 * package's resources.
		 */
		public void customizeInfoView( Activity activity, TextView info, ImageView logo, Button button ) {
			logo.setImageResource( activity.getResources().getIdentifier( "aboutdx3_logo", "drawable", activity.getPackageName() ) );
		}
	}

	/**
	 * Runs the engine on a worker thread; the results are stored and reported on the main thread.
	 */
	static class ScanTask implements EngineCallback, Runnable {

		/**
		 * Each task belongs to one scan and owns its own DefaultEngine, so a new scan starts from
		 * a fresh engine.
		 */
		private final DroidXLibraryService service;
		/** 1: packages, 2: files */
		private final int scanType;
		private final Engine engine = new DefaultEngine();
		private Thread thread = null;
		/**
		 * volatile because the worker thread writes it and isRunning reads it on the main thread.
		 */
		private volatile boolean finished = false;
		private boolean reported = false;
		private List detected = new ArrayList();
		private int error = 0;

		ScanTask( DroidXLibraryService service, int scanType ) {
			this.service = service;
			this.scanType = scanType;
		}

		/**
		 * Must be called at most once per task, because isRunning and report both depend on thread
		 * being set.
		 */
		void start() {
			thread = new Thread( this, "DroidXScan" );
			thread.start();
		}

		/**
		 * Returns false both before start and after run ends.
		 */
		boolean isRunning() {
			return thread != null && !finished;
		}

		/**
		 * Interrupting only sets the thread's interrupt flag; the scan stops early only if the
		 * engine reacts to it.
		 */
		void stop() {
			if( thread != null ) {
				thread.interrupt();
			}
		}

		/**
		 * The finally block sets finished even if the scan throws, so the poll can end and report.
		 */
		@Override
		public void run() {
			try {
				// The engine reports back through this task's callback methods on the worker
				// thread.
				engine.scan( service, this, scanType );
			} finally {
				finished = true;
			}
		}

		/** Stores the detections and reports them, or the engine's error. */
		void report() {
			// reported makes report run at most once per task, and tasks that were never started
			// are skipped.
			if( thread == null || reported ) {
				return;
			}
			reported = true;
			// Example: scanType 2 reports as model 18, which sendResult treats as a file scan.
			int model = scanType == 1 ? ServiceHandler.ACTION_SCAN_PACKAGES : ServiceHandler.ACTION_SCAN_FILES;
			// A nonzero engine error skips storing the detections and sends one result that
			// carries the error code.
			if( error != 0 ) {
				service.sendResult( true, model, error );
				return;
			}
			// Clears both lists for this scan kind (types 1 and 3 for packages, 2 and 4 for
			// files), then files each result under its own type and key, so with a duplicate key
			// the last result is kept.
			Config.getDetectedItems( scanType ).clear();
			Config.getDetectedItems( scanType + 2 ).clear();
			for( Object o : detected ) {
				DetectionResult r = (DetectionResult) o;
				Config.getDetectedItems( r.getType() ).put( r.getKey(), r );
			}
			// Two reports follow: malware first, then suspicious.
			service.sendResult( true, model, 0 );
			service.sendResult( false, model, 0 );
		}

		@Override
		public String getHostPackageName() {
			return service.getPackageName();
		}

		@Override
		public void onEngineStart( int enginekey ) {
			Logger.debug( service.tag, "engine " + enginekey + " started" );
		}

		@Override
		public void onDetectReport( List report ) {
			Logger.debug( service.tag, "detected: " + report.size() );
		}

		/**
		 * Replaces the list rather than appending to it, so only the last complete report is
		 * stored.
		 */
		@Override
		public void onCompleteReport( List report ) {
			detected = report;
		}

		/**
		 * Only the latest error code is kept, and any nonzero value makes report send that error.
		 */
		@Override
		public void onEngineError( int enginekey, int errorCode ) {
			Logger.error( service.tag, "engine " + enginekey + " error " + errorCode );
			error = errorCode;
		}

		@Override
		public void onProgress( int enginekey, int progress, String detectedPath ) {
			Logger.debug( service.tag, progress + "% " + detectedPath );
		}
	}
}
