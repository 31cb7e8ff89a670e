package app.auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.auth.fingerprint.FingerprintCallbacks;

/**
 * Fingerprint login through the platform FingerprintManager: tells whether this device can scan,
 * and runs one scan at a time through identification. The checks answer false where the device
 * has no fingerprint service.
 */
public class AuthCallback {

    public final FingerprintManager manager;
    public final FingerprintCallbacks.ErrorCallback errorCallback;
    public final Identification identification = new Identification();

    public AuthCallback(Context context, FingerprintCallbacks.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        // Null where the device has no fingerprint service; the checks below test for that before
        // each call.
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareDetected() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * A scan can run when the sensor is there and at least one finger is enrolled.
     */
    public boolean isFingerprintAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * Stops a running scan; it then reports nothing more.
     */
    public void cancel() {
        // Set before the signal is cancelled, so any callback that cancelling triggers is already
        // ignored.
        identification.canceled = true;
        if (identification.signal != null) {
            identification.signal.cancel();
            // Cleared so a second cancel() has no signal left to cancel.
            identification.signal = null;
        }
    }

    /**
     * One scan. The caller sets the fields, then calls start(); each finger that does not match
     * counts as a failure, and the scan ends as failed once failures reach maxAttempts.
     */
    public class Identification extends FingerprintManager.AuthenticationCallback {
        public int maxAttempts;
        public FingerprintCallbacks.SuccessCallback listener;
        public boolean canceled;
        public int failures;
        public CancellationSignal signal;

        public void start() {
            // Nothing in this class clears canceled, so after cancel() this object never starts
            // another scan.
            if (canceled) {
                return;
            }
            signal = new CancellationSignal();
            try {
                // Any runtime failure here, including a null manager, goes to errorCallback, and
                // the listener hears nothing.
                manager.authenticate(null, signal, 0, this, null);
            } catch (RuntimeException e) {
                signal = null;
                errorCallback.onError(e);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (canceled) {
                return;
            }
            signal = null;
            listener.onSucceed();
        }

        @Override
        public void onAuthenticationFailed() {
            if (canceled) {
                return;
            }
            failures++;
            if (failures >= maxAttempts) {
                // Cancelling first means the listener hears only one ending. With maxAttempts 3,
                // the first two failures report 2 and 1 tries left, and the third ends the scan.
                cancel();
                listener.onFailed(false);
            } else {
                listener.onNotMatch(maxAttempts - failures);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Cancelling the signal comes back as FINGERPRINT_ERROR_CANCELED, so it is not
            // reported as a second failure.
            if (canceled || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                return;
            }
            signal = null;
            listener.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                    || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
        }
    }
}
