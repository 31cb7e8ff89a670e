/*
 * Takes the user through each package listed in a detected-items map from Config, chosen by the
 * "dx_malware_remove_type" extra, and offers to uninstall each one through the system uninstall
 * screen. onCreate copies the package names into packageList and shows the first dialog. After
 * that, showNextPackage advances currentIndex after each answer. On Yes the system screen opens,
 * and its result arrives in onActivityResult, which advances. On No the code advances directly.
 * Once the list ends, or a null entry is reached, every map entry whose package is no longer
 * installed is removed, the module is told the type and the invoke extra, and the activity
 * finishes.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.melvivio.droidx3.common.Config;
import net.melvivio.droidx3.common.Logger;
import net.melvivio.droidx3.engine.DetectionResult;
import net.melvivio.droidx3.module.ModuleRegistry;

/**
 * 악성 패키지 삭제를 위한 Alert화면 Activity
 */
public class DialogUnInstall extends Activity {
	
	/** 로그출력용 TAG */
	private final String tag = DialogUnInstall.class.getSimpleName();

    /**
     * Package names in the map's iteration order, built once in onCreate; a null name stops the
     * walk when it is reached.
     */
    private List packageList = null;
    /**
     * Index of the package being shown; -1 means none yet, so the first step shows index 0.
     */
    private int currentIndex = -1;
    /**
     * Last valid index (size - 1); for an empty list it is -1, so the start check -1 < -1 fails
     * and the activity just finishes.
     */
    private int lastIndex = 0;
	private String titleText = null;
	private String messageText = null;
	private String positiveText = null;
	private String negativeText = null;
	private boolean uninstallType = true;
	/**
	 * Read from the "dx_invoke" extra and passed unchanged to the module at the end.
	 */
	private String invoke = null;
	
	/**
	 * 다음 패키지로 넘어가는 메소드
	 * 남은 패키지가 없으면 삭제된 패키지를 탐지 목록에서 제거하고 결과를 전달한 뒤 종료한다.
	 */
	final void showNextPackage() {
		// Example with three packages: lastIndex is 2, and calls made at currentIndex -1, 0 and 1
		// show entries 0, 1 and 2. The call at 2 takes the outer else branch and runs the cleanup.
		if(currentIndex < lastIndex){
			// A null name at the next index ends the walk early; later entries are never shown,
			// but the cleanup and notification still run.
			if(this.packageList.get(currentIndex+1) != null){
				currentIndex++;
				showUninstallDialog((String) this.packageList.get(currentIndex));
			}else{
				if(this.uninstallType){
					// Keys and package names are copied into two parallel lists first, so the map
					// is not modified while its entry set is being iterated.
					List prepackageList = new ArrayList();
					List preentrykeyList = new ArrayList();
					
					Set<Map.Entry<String, DetectionResult>> pre_entries = Config.getDetectedItems(1).entrySet();
					for (Map.Entry<String, DetectionResult> entry : pre_entries) {
						DetectionResult result = entry.getValue();
	                    prepackageList.add(result.getPackageName());
	                    preentrykeyList.add(entry.getKey());
	                }
					
					for(int i = 0;  preentrykeyList.size() > i; i++){
						String packageName = (String) prepackageList.get(i);
						try {
							// getPackageInfo throws NameNotFoundException only for a package that
							// is not installed; that entry is then dropped, while entries for
							// packages the user kept stay in the map.
							getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
						} catch (PackageManager.NameNotFoundException e) {
		                    Config.getDetectedItems(1).remove(preentrykeyList.get(i));
		                }
					}
					
				}else{
					// The same pruning, applied to map 3 when the type flag is false.
					List prepackageList = new ArrayList();
					List preentrykeyList = new ArrayList();
					
					Set<Map.Entry<String, DetectionResult>> pre_entries = Config.getDetectedItems(3).entrySet();
					for (Map.Entry<String, DetectionResult> entry : pre_entries) {
						DetectionResult result = entry.getValue();
	                    prepackageList.add(result.getPackageName());
	                    preentrykeyList.add(entry.getKey());
	                }
					
					for(int i = 0;  preentrykeyList.size() > i; i++){
						String packageName = (String) prepackageList.get(i);
						try {
							getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
						} catch (PackageManager.NameNotFoundException e) {
		                    Config.getDetectedItems(3).remove(preentrykeyList.get(i));
		                }
					}
				}
				
				//Malware action 결과 전달
        		if(ModuleRegistry.getInstance() != null){
        			// Called after the pruning, so the map no longer holds uninstalled packages
        			// when the module runs.
        			ModuleRegistry.getInstance().onUninstallFinished(this.uninstallType, this.invoke);	
        		}	
				
				
				this.finishActivity();
			}
		}else{
			// Reached after the last index has been handled; the pruning and notification repeat
			// those of the null-entry branch above.
			if(this.uninstallType){
				List prepackageList = new ArrayList();
				List preentrykeyList = new ArrayList();
				
				Set<Map.Entry<String, DetectionResult>> pre_entries = Config.getDetectedItems(1).entrySet();
				for (Map.Entry<String, DetectionResult> entry : pre_entries) {
					DetectionResult result = entry.getValue();
                    prepackageList.add(result.getPackageName());
                    preentrykeyList.add(entry.getKey());
                }
				
				for(int i = 0;  preentrykeyList.size() > i; i++){
					String packageName = (String) prepackageList.get(i);
					try {
						getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
	                    Config.getDetectedItems(1).remove(preentrykeyList.get(i));
	                }
				}
				
			}else{
				List prepackageList = new ArrayList();
				List preentrykeyList = new ArrayList();
				
				Set<Map.Entry<String, DetectionResult>> pre_entries = Config.getDetectedItems(3).entrySet();
				for (Map.Entry<String, DetectionResult> entry : pre_entries) {
					DetectionResult result = entry.getValue();
                    prepackageList.add(result.getPackageName());
                    preentrykeyList.add(entry.getKey());
                }
				
				for(int i = 0;  preentrykeyList.size() > i; i++){
					String packageName = (String) prepackageList.get(i);
					try {
						getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
	                    Config.getDetectedItems(3).remove(preentrykeyList.get(i));
	                }
				}
			}
			//Malware action 결과 전달
    		if(ModuleRegistry.getInstance() != null){
    			ModuleRegistry.getInstance().onUninstallFinished(this.uninstallType, this.invoke);	
    		}	
			
			// Finishing happens last, after the Config map has been updated and the module
			// notified.
			this.finishActivity();
		}
	}
	
	/**
	 * 다이얼로그를 보여주기 위한 메소드 
	 * @param packageName 삭제를 묻는 패키지 이름
	 */
	private void showUninstallDialog(final String packageName){
		ApplicationInfo app = null;
		try {
			// A package that is no longer installed is skipped. showNextPackage and this method
			// call each other, so each run of missing packages adds one level of recursion per
			// skipped entry.
			app = getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			showNextPackage();
			return;
		}
		if (app == null) {
			showNextPackage();
			return;
		}
		
		// The message shows the app's display label, not its package name.
		String appName = (String) app.loadLabel(getPackageManager());

        this.loadStrings(appName);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.titleText);
        builder.setMessage(this.messageText);
        builder.setPositiveButton(this.positiveText,new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	Intent uninstall = new Intent(Intent.ACTION_DELETE);
            	// The "package:" URI names the package for the system uninstall screen.
            	uninstall.setData(Uri.parse("package:" + packageName));
            	uninstall.addCategory(Intent.CATEGORY_DEFAULT);
            	// The result of the system uninstall screen returns through onActivityResult with
            	// request code 1.
            	startActivityForResult(uninstall, 1);
            }

        });
        builder.setNegativeButton(this.negativeText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            	showNextPackage();
            }
        });
        // Not cancelable, so the walk advances only through a button or the uninstall result.
        builder.setCancelable(false);
        builder.show();
	}
    
    private void finishActivity(){
    	finish();
    	overridePendingTransition(0, 0);
    }
	/**
	 * 텍스트 로드
	 * @param appName 메시지에 표시할 앱 이름
	 */
    private void loadStrings(String appName) {
    	
    	// An unknown resource name makes getString throw; the empty string set in the handler then
    	// falls back to the built-in text below.
    	try{
    		this.titleText = this.getString(this.getResources().getIdentifier("uninstall_title", "string", this.getPackageName()));
    	}catch(Exception e){
    		this.titleText="";
    	}
    	
    	try{
    		this.messageText = this.getString(this.getResources().getIdentifier("uninstall_message", "string", this.getPackageName()));
    	}catch(Exception e){
    		this.messageText="";
    	}
    	
    	try{
    		this.positiveText = this.getString(this.getResources().getIdentifier("alert_yes", "string", this.getPackageName()));
    	}catch(Exception e){
    		this.positiveText="";
    	}
    	
    	try{
    		this.negativeText = this.getString(this.getResources().getIdentifier("alert_no", "string", this.getPackageName()));
    	}catch(Exception e){
    		this.negativeText="";
    	}
    	

    	if (this.titleText == null || this.titleText.trim().equals("")) {
    		this.titleText = "\uc758\uc2ec\ub418\ub294 \ud504\ub85c\uadf8\ub7a8 \uc0ad\uc81c";
    	}
    	
    	if (this.messageText == null || this.messageText.trim().equals("")) {
    		this.messageText = "\uc758\uc2ec\ub418\ub294 \ud504\ub85c\uadf8\ub7a8\uc774 \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n(\uc124\uce58\ub41c \ud328\ud0a4\uc9c0: %@)";
    	}
    	
    	if (this.positiveText == null || this.positiveText.trim().equals("")) {
    		this.positiveText = "\ud655\uc778";
    	}
    	
    	if (this.negativeText == null || this.negativeText.trim().equals("")) {
    		this.negativeText = "\ucde8\uc18c";
    	}
    	
    	// Every "%@" becomes the app label; a custom message without it shows no name.
    	this.messageText = this.messageText.replace("%@", appName);
    	
    } 
    
    /**
     * 액티비티에서 결과값을 받기 위한 메소드
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Logger.debug(this.tag, "Malware UnInstall!!!" + resultCode); 
    	// Any result code, including backing out of the system screen, moves on; whether the
    	// package was really removed is checked later by the installed-package pruning.
    	if (requestCode == 1) {
        	this.showNextPackage();
        }	
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 액티비티 생성 후 메소드
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// True selects map 1 and false selects map 3, both here and in the final pruning.
		this.uninstallType = getIntent().getBooleanExtra("dx_malware_remove_type",true);
		this.invoke = getIntent().getStringExtra("dx_invoke");
		Display d = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		LinearLayout r = new LinearLayout(this);
		addContentView(r, new LinearLayout.LayoutParams(d.getWidth(), d.getHeight()));

		// A fresh list is built on each creation; entries added to the map after this point are
		// not shown.
		this.packageList = new ArrayList();

		if(this.uninstallType){
			Set<Map.Entry<String, DetectionResult>> entries = Config.getDetectedItems(1).entrySet();
			
			for (Map.Entry<String, DetectionResult> entry : entries) {
				DetectionResult result = entry.getValue();
                this.packageList.add(result.getPackageName());
            }
			lastIndex = packageList.size()-1;
		}else{
			Set<Map.Entry<String, DetectionResult>> entries = Config.getDetectedItems(3).entrySet();
			
			for (Map.Entry<String, DetectionResult> entry : entries) {
				DetectionResult result = entry.getValue();
                this.packageList.add(result.getPackageName());
            }
			lastIndex = packageList.size()-1;
		}
		
		// Same first step as showNextPackage, but an empty list or a null first entry only
		// finishes, without pruning or notifying the module.
		if(currentIndex < lastIndex){
			if(this.packageList.get(currentIndex+1) != null){
				currentIndex++;
				showUninstallDialog((String) this.packageList.get(currentIndex));
			}else{
				this.finishActivity();
			}
		}else{
			this.finishActivity();
		}
	}

    /**
     * 액티비티 종료 처리
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
