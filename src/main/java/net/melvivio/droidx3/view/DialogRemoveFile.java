/*
 * Asks the user, one path at a time, whether to delete each file listed in a detected-items map
 * from Config; the boolean extra picks which map. onCreate builds an iterator over the map's keys
 * and opens the first dialog. Each button calls showNextFile, which either opens the next dialog
 * or, once the iterator is used up, passes the extra's flag to the module and finishes. The window
 * is transparent and undimmed, so only the dialogs appear over the previous screen.
 */
package net.melvivio.droidx3.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Iterator;

import net.melvivio.droidx3.common.Config;
import net.melvivio.droidx3.module.ModuleRegistry;

/**
 * 악성파일 삭제를 위한 Alert화면 Activity
 */
public class DialogRemoveFile extends Activity {

    /**
     * Iterates the keySet of the map chosen in onCreate; showNextFile advances it one key per
     * call.
     */
    Iterator fileIterator = null;
    private String titleText = null;
    private String messageText = null;
    private String positiveText = null;
    private String negativeText = null;
    /**
     * Taken from the extra, default true; it selects map 2 or 4 and is returned to the module at
     * the end.
     */
    private boolean malwareRemoveType = true;

    /**
     * 남은 파일이 있으면 다음 삭제 다이얼로그를 띄우고, 없으면 결과를 전달하고 종료한다.
     */
    final void showNextFile() {
        // Each call consumes exactly one key, so every path gets at most one dialog.
        if(this.fileIterator != null && this.fileIterator.hasNext()){
        	showRemoveDialog((String) this.fileIterator.next());	
        } else {
        	//Malware action 결과 전달
        	if(ModuleRegistry.getInstance() != null){
        		ModuleRegistry.getInstance().onFileRemoveFinished(this.malwareRemoveType);
        	}
        	this.finishActivity();
        }
       
    }
    
    private void showRemoveDialog(final String path){

        // Reloaded for every file because the message embeds that file's path.
        loadStrings(path);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.titleText);
        builder.setMessage(this.messageText);
        builder.setPositiveButton(this.positiveText,new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

                File file = new File(path);
                // The next file follows whether or not the delete succeeded.
                file.delete();
                showNextFile();
            }

        });
        builder.setNegativeButton(this.negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showNextFile();
            }
        });
        // Not cancelable, so the dialog closes only through a button; dismissing it any other way
        // would leave this activity open with no dialog and no way forward.
        builder.setCancelable(false);
        builder.show();
        
    }
    
    private void finishActivity(){
    	finish();
    	// Zero animations make the finish happen without a visible transition.
    	overridePendingTransition(0, 0);
    }
	
	
    /**
     * 다이얼로그에 사용되는 문자열을 로드하는 메소드
     */
    private void loadStrings(String path) {
    	
    	// For an unknown name getIdentifier returns 0, getString then throws, and the empty string
    	// set here triggers the built-in fallback below.
    	try{
    		this.titleText = this.getString(this.getResources().getIdentifier("remove_file_title", "string", this.getPackageName()));
    	}catch(Exception e){
    		this.titleText="";
    	}
    	
    	try{
    		this.messageText = this.getString(this.getResources().getIdentifier("remove_file_message", "string", this.getPackageName()));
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
    	

    	// Blank or missing resources fall back to built-in text.
    	if (this.titleText == null || this.titleText.trim().equals("")) {
    		this.titleText = "\uc758\uc2ec\ub418\ub294 \ud30c\uc77c \uc0ad\uc81c";
    	}
    	
    	if (this.messageText == null || this.messageText.trim().equals("")) {
    		this.messageText = "\uc758\uc2ec\ub418\ub294 \ud30c\uc77c\uc774 \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n\uc0ad\uc81c \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n(\ud30c\uc77c \uacbd\ub85c: %@)";
    	}
    	
    	if (this.positiveText == null || this.positiveText.trim().equals("")) {
    		this.positiveText = "\ud655\uc778";
    	}
    	
    	if (this.negativeText == null || this.negativeText.trim().equals("")) {
    		this.negativeText = "\ucde8\uc18c";
    	}
    	
    	// Replaces every "%@" with the path, e.g. a message ending "(%@)" and the path
    	// /sdcard/a.apk give "(/sdcard/a.apk)"; a custom message without "%@" shows no path.
    	this.messageText = this.messageText.replace("%@", path);
    	
    }
	
    /**
     * 액티비티 생성 후 호출되는 메소드
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// Transparent background and no dimming leave the earlier screen visible around the
		// dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		this.malwareRemoveType = getIntent().getBooleanExtra("dx_malware_remove_type",true);
		Display d = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		LinearLayout r = new LinearLayout(this);
		// An empty full-screen layout sized from the display's width and height.
		addContentView(r, new LinearLayout.LayoutParams(d.getWidth(), d.getHeight()));
				
		if(malwareRemoveType){
			this.fileIterator = Config.getDetectedItems(2).keySet().iterator();
		}else{
			this.fileIterator = Config.getDetectedItems(4).keySet().iterator();
		}
		
		// With an empty map the activity finishes at once, and onFileRemoveFinished is not called
		// on this path.
		if (fileIterator.hasNext()) {
			showRemoveDialog((String) this.fileIterator.next());	
		} else {
			this.finishActivity();
		}

	}

    /**
     * 액티비티가 종료될때 호출되는 메소드 
     */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
	
}
