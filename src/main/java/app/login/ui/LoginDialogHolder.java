/*
 * Holds the activity, login dialog and pending authentication callback shared by the login UI
 * handlers. close dismisses the dialog only while it is showing, then cancels the callback.
 */
package app.login.ui;

import android.app.Activity;
import android.app.AlertDialog;

import app.auth.AuthCallback;

public class LoginDialogHolder {
    public final Activity activity;
    public AlertDialog dialog=null;
    public AuthCallback callback;

    public LoginDialogHolder(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback != null)
            callback.cancel();
    }
}
