/*
 * Holds the cipher transformation name, AES in CBC mode with PKCS7 padding, as a shared static
 * value.
 */
package app.security.keystore;

import android.os.Build;

public final class CipherConstants {

    public static String TRANSFORMATION = "AES/CBC/PKCS7Padding";

    static {
        if (CompatUtil.sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR2) {
        }
    }
}
