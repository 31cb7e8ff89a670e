/*
 * Dismiss handler that ties a dialog to its AlertDialogActivity. Whenever the dialog is dismissed,
 * by a button or any other way, the held activity is finished.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.lorredex.mbs.ghavamin.activity.AlertDialogActivity;

public class AlertDialogDismissListener implements DialogInterface.OnDismissListener {

    public final AlertDialogActivity activity;

    public AlertDialogDismissListener(AlertDialogActivity alertDialogActivity) {
        activity = alertDialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
