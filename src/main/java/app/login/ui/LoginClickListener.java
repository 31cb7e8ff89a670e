/*
 * Handles a click that gives up on fingerprint login. It cancels any pending authentication,
 * reports failure to the listener, then closes the dialog through the holder. A missing callback
 * is skipped.
 */
package app.login.ui;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.LoginActivity;

public class LoginClickListener implements View.OnClickListener {

    public final LoginDialogHolder holder;
    public final LoginListener listener;

    public LoginClickListener(LoginDialogHolder holder, LoginListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(holder.callback!=null)
            holder.callback.cancel();
        this.listener.onFingerprintResult(false);
        holder.close();
    }
}
