package app.login.ui;

import android.widget.ImageView;
import android.widget.TextView;

import fingerprint.callbacks.FingerprintCallbacks;

/**
 * Keeps the holder, views and listener; it declares no methods of its own here.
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
}
