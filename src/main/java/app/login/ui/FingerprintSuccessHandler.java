package app.login.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

import app.auth.fingerprint.FingerprintCallbacks;

/**
 * Shows how a fingerprint scan went and tells the listener whether the login may go on.
 */
public class FingerprintSuccessHandler implements FingerprintCallbacks.SuccessCallback {

    public final LoginDialogHolder holder;
    public final ImageView icon;
    public final TextView statusText;
    public final LoginListener listener;

    public FingerprintSuccessHandler(LoginDialogHolder holder, ImageView icon, TextView statusText, LoginListener listener) {
        this.holder = holder;
        this.icon = icon;
        this.statusText = statusText;
        this.listener = listener;
    }

    /**
     * A matching finger closes the dialog and lets the login go on.
     */
    @Override
    public void onSucceed() {
        holder.close();
        listener.onFingerprintResult(true);
    }

    /**
     * The scan keeps running; the user is told to try again.
     */
    @Override
    public void onNotMatch(int triesLeft) {
        if (icon != null)
            icon.setImageResource(R.drawable.ic_fingerprint_error);
        if (statusText != null)
            statusText.setText(holder.activity.getString(R.string.fingerprint_not_match, triesLeft));
    }

    @Override
    public void onFailed(boolean locked) {
        if (icon != null)
            icon.setImageResource(R.drawable.ic_fingerprint_error);
        if (statusText != null)
            statusText.setText(holder.activity.getString(locked ? R.string.fingerprint_locked : R.string.fingerprint_failed));
        listener.onFingerprintResult(false);
    }
}
