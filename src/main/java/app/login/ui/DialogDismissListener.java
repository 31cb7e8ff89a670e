/*
 * When the login dialog is dismissed in any way, cancels the holder's pending authentication
 * callback, if one is set.
 */
package app.login.ui;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final LoginDialogHolder holder;

    public DialogDismissListener(LoginDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(holder.callback!=null)
            holder.callback.cancel();
    }
}
