package app.mapfragment.signature;

import android.content.pm.PackageInfo;
import android.util.Base64;
import android.util.Log;

/**
 * Signature verification routines.
 *
 */
public class SignatureVerifier {
  private static final String TAG = "GoogleSignatureVerifier";

  /**
   * Determine if the signature of a package matches one of the given certificates. Only packages with a single
   * signature are accepted.
   *
   * @param packageInfo package info of the package to verify. This package info must contain signatures.
   * @param validCerts list of valid certificates.
   * @return member instance of the matching certificate on success. Returns {@code null} on failure.
   */
  public static CertHash findMatchingSignature(PackageInfo packageInfo, CertHash... validCerts) {
    // Packages with no signature or with more than one are rejected outright.
    if (packageInfo.signatures.length != 1) {
      return null;
    }

    // The full signature bytes are used for comparison; only the first 25 bytes feed the hash
    // code.
    ByteCertHash hash = new ByteCertHash(packageInfo.signatures[0].toByteArray());
    for (int i = 0; i < validCerts.length; i++) {
      // The first matching certificate in argument order wins, and the caller gets the instance it
      // passed in.
      if (validCerts[i].equals(hash)) {
        return validCerts[i];
      }
    }

    // With verbose logging enabled the signature is base64-encoded; the result is not used.
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Base64.encodeToString(hash.bytes, Base64.DEFAULT);
    }

    // Null also results when validCerts is empty.
    return null;
  }
}
