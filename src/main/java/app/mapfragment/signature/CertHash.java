/*
 * Base for certificate identities that stores an int hash computed from exactly 25 bytes and
 * compares equal by the full bytes a subclass returns from getCertBytes. The two can differ:
 * ByteCertHash hashes the first 25 bytes of its array, but equals compares the whole array.
 */
package app.mapfragment.signature;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Abstract class for certificate hashes.
 *
 */
public abstract class CertHash {
  public int hash;

  public CertHash(byte[] hash) {
    // Any length other than 25 throws, so subclasses must pass exactly 25 bytes.
    boolean valid = hash.length == 25;
    if (!valid) {
      throw new IllegalArgumentException("cert hash data has incorrect length");
    }
    this.hash = Arrays.hashCode(hash);
  }

  /**
   * ISO-8859-1 maps each char up to U+00FF to one byte; every Java runtime must support it, so the
   * catch is not expected to run.
   */
  public static byte[] toIsoBytes(String string) {
    try {
      return string.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException ex) {
      throw new AssertionError(ex);
    }
  }

  /** Get the bytes that identify the certificate. */
  public abstract byte[] getCertBytes();

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof CertHash)) {
      return false;
    }
    CertHash other = (CertHash) o;
    // Any two CertHash instances compare equal when their bytes match, whatever their subclass.
    return Arrays.equals(getCertBytes(), other.getCertBytes());
  }

  @Override
  public int hashCode() {
    return hash;
  }
}
