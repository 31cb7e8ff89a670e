/*
 * Applies the server's answer to a fingerprint enable or disable request to the stored preference
 * and to the settings switch, then shows the outcome. A success stores the requested state; a
 * failure stores false whichever state was requested.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.setting.SettingActivity;

import app.bank.model.HistoryRecord;

public class FingerprintTask extends ResponseParseTask {

    /**
     * The requested state, kept after construction; the constructor itself reads the parameter of
     * the same name.
     */
    public boolean enabled;
    
    public FingerprintTask(Activity activity, String responseData, HistoryRecord historyRecord, boolean
            enabled) {
        super(activity, responseData, historyRecord);
        this.enabled = enabled;
        switch (status) {
            case "1"://SUCCESS
                preferences.edit().putBoolean("fingerprint_availability", enabled).apply();
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).setFingerprintChecked(enabled);
                }
                dialogTitle = enabled ? this.activity.getString(R.string.enable_fingerprint) :
                        this.activity.getString(R.string.disable_fingerprint);
                dialogMessage = this.activity.getString(R.string.msg_success_message);

                dialogShown = true;
                break;

            case "0"://FAILED
                // A failed disable request also ends with fingerprint use off, so the stored flag
                // is true only after a confirmed enable.
                preferences.edit().putBoolean("fingerprint_availability", false).apply();
                // Title and message are set only when the caller is the settings screen; from any
                // other activity the failure carries no dialog text.
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).setFingerprintChecked(false);

                    dialogTitle = enabled ? this.activity.getString(R.string.enable_fingerprint) :
                            this.activity.getString(R.string.disable_fingerprint);
                    if (!resolveErrorMessage()) {
                        switch (errorCode) {
                            default:
                                dialogMessage = this.activity.getString(R.string.msg_response_fail);
                        }
                    }
                }
                break;
        }
        // saveResult is not called here, unlike most sibling handlers.
        showResult();
    }
}
