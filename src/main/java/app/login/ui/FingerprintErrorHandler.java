/*
 * Handles a fingerprint reader error during login. It logs the throwable, switches the optional
 * icon and status text to the failure state, cancels the holder's pending authentication and
 * reports failure to the listener. A null icon or text is simply skipped. The listener must not be
 * null.
 */
package app.login.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.auth.fingerprint.FingerprintCallbacks;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;

public class FingerprintErrorHandler implements FingerprintCallbacks.ErrorCallback {

    public final LoginDialogHolder holder;
    public final ImageView icon;
    public final TextView statusText;
    public final LoginListener listener;

    public FingerprintErrorHandler(LoginDialogHolder holder, ImageView icon, TextView statusText,LoginListener listener) {
        this.holder = holder;
        this.icon = icon;
        this.statusText = statusText;
        this.listener=listener;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (icon != null)
            icon.setImageResource(R.drawable.ic_fingerprint_error);
        if (statusText != null)
            statusText.setText(holder.activity.getString(R.string.fingerprint_failed));

        if (holder.callback != null)
            holder.callback.cancel();
        this.listener.onFingerprintResult(false);

    }
}
