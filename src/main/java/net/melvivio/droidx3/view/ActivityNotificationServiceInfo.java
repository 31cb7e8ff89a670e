/*
 * Shows an untitled screen with the app version and the engine or pattern version. onCreate loads
 * the layout, creates the default engine, binds the logo and text views by resource name, then
 * either hands the views to the registered module (custom UI) or sets the stock logo. It writes
 * the version text last, because showVersionInfo needs infoView already bound. The EngineCallback
 * methods are empty here, except getHostPackageName.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.melvivio.droidx3.common.BuildInfo;
import net.melvivio.droidx3.common.Config;
import net.melvivio.droidx3.engine.Engine;
import net.melvivio.droidx3.engine.EngineCallback;
import net.melvivio.droidx3.engine.bengine.DefaultEngine;
import net.melvivio.droidx3.module.ModuleRegistry;

/**
 * 홈 윈도우 위에서 Notification Service  버전과 엔진정보를 출력해주는 Activity 
 */
public class ActivityNotificationServiceInfo extends Activity implements EngineCallback {
    
	/** 액티비티 객체 */
	private static Activity activityInstance;
	
	/** Droid X3 엔진 객체 */
	Engine engine;

	/** 로고 이미지 뷰 객체 */
	private ImageView logoView = null;
	/** 버전 및 엔진정보를 표시할 텍스트 뷰 */
	private TextView infoView = null;
	/** 모듈에 전달하는 버튼 (할당되지 않음) */
	private Button actionButton = null;
	
	/** 생성된 엔진 목록 */
	ArrayList engines = new ArrayList();
	
	/**
	 * Droid X3 엔진을 생성한다.
	 */
	private void initEngine() {
		this.engine = new DefaultEngine();
		// The engine is kept in a list as well as in the field.
		engines.add(this.engine);

		if (Config.isAdditionalEngineEnabled()) {
		}
	}

	/**
	 * 버전정보와 엔진정보를 출력한다.
	 */
	private void showVersionInfo() {
		// Starts empty; in mode 1, a failed package lookup skips the version line, so the text
		// then begins with the two blank lines below.
		String viewText = "";
		String version = Config.getEngineVersion();
		// Mode 1 reads the installed manifest, e.g. versionName "3.1" and versionCode 42 give
		// "Droid-X Version: 3.1 (Build: 42)". Any other mode uses the BuildInfo constants,
		// trimmed.
		if(Config.getVersionInfoMode() == 1){
			String buildDate = "";
			String buildVersion = "";
			PackageInfo pi;
			try {
				pi = getPackageManager().getPackageInfo(getPackageName(), 0);
				buildDate = pi.versionName;
				buildVersion = "" + pi.versionCode;
				viewText = "Droid-X Version: " + buildDate + " (Build: " + buildVersion + ")";
			} catch (PackageManager.NameNotFoundException e) {}	
		}else{
			viewText = "Droid-X Version: " + BuildInfo.version.trim() + " (Build: " + BuildInfo.build.trim() + ")";
		}
		
		// The same Config version string is labelled "Pattern Version" in engine mode 1 and
		// "Engine Version" in every other mode.
		if(Config.getEngineMode() == 1){
			viewText += "\n\nPattern Version: " + version;
		}else{
			viewText += "\n\nEngine Version: " + version;
		}

		infoView.setText(viewText);
		
		// The view is filled first, and then the module, if one is registered, gets both the
		// composed text and the view.
		if(ModuleRegistry.getInstance() != null){
			ModuleRegistry.getInstance().applyVersionText(viewText,this.infoView);
		}
	}
	
	@Override
	public String getHostPackageName() {
		// Reports the package of the app this activity runs in.
		String pkg = getApplicationInfo().packageName;
		return pkg;
	}

	@Override
	public void onEngineStart(int enginekey) {}

	@SuppressWarnings("rawtypes")
	@Override
	public void onDetectReport(List report) {}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onCompleteReport(List report) {}

	@Override
	public void onEngineError(int enginekey, int errorCode) {}

	@Override
	public void onProgress(int enginekey, int progress,	String detectedPath) {}

	/**
	 * 엑티비티 생성
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is resolved by name at runtime, so it must exist in the running app's
		// package; getIdentifier returns 0 when it does not.
		this.setContentView(this.getResources().getIdentifier("activity_notification_info", "layout", this.getPackageName()));
		
		// Static reference to the current instance, passed to the module as the host activity.
		activityInstance = this;

		this.initEngine();
		
		
		// Both fields start null, so the first onCreate always performs these lookups.
		if (this.logoView == null) {
			this.logoView = (ImageView)this.findViewById(this.getResources().getIdentifier("img_intro_logo", "id", this.getPackageName()));
		
		}

		if (this.infoView == null) {
			this.infoView = (TextView)this.findViewById(this.getResources().getIdentifier("tv_droidx_noti_info", "id", this.getPackageName()));
		}
		
		// With custom UI on, no logo is set here; the module receives both views and actionButton,
		// which is still null at this point.
		if(Config.isCustomUiEnabled()){
			if(ModuleRegistry.getInstance() != null){
				ModuleRegistry.getInstance().customizeInfoView(activityInstance, this.infoView, this.logoView, this.actionButton);
			}
		}else{
			this.logoView.setImageResource(this.getResources().getIdentifier("aboutdx3_logo", "drawable", this.getPackageName()));
		}
			
		// Must follow the view binding above, because it writes into infoView.
		this.showVersionInfo();
		
	}

}
