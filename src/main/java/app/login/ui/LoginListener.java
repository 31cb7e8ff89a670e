package app.login.ui;

/**
 * Told whether the fingerprint login check passed.
 */
public interface LoginListener {
    void onFingerprintResult(boolean status);
}
