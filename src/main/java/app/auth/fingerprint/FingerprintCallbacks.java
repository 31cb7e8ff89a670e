package app.auth.fingerprint;

/**
 * What a fingerprint scan reports back.
 */
public interface FingerprintCallbacks {

    /**
     * Told when the scan could not be started.
     */
    interface ErrorCallback {
        void onError(Throwable throwable);
    }

    /**
     * Told how a running scan ends, or that a finger did not match and how many tries are left.
     */
    interface SuccessCallback {
        void onSucceed();

        /**
         * From AuthCallback, triesLeft is always at least 1. The last try ends through
         * onFailed(false) instead.
         */
        void onNotMatch(int triesLeft);

        /**
         * The scan stopped without a match; locked is true when the sensor refuses further tries
         * for a while.
         */
        void onFailed(boolean locked);
    }
}
