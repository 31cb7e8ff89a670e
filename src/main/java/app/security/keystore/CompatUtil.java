/*
 * Captures the device's SDK level once and answers API-level checks against it for the key store
 * code.
 */
package app.security.keystore;

import android.os.Build;

public final class CompatUtil {

    /* Public Constants */
    public static String logTag = "Scytale";

    public static final int sdkVersion = Build.VERSION.SDK_INT;


    public static boolean isPreMarshmallow() {
        return sdkVersion < Build.VERSION_CODES.M;
    }
}
