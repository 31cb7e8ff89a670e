package app.mapfragment.signature;

import java.util.Arrays;

/**
 * Holds a certificate hash set by the constructor as a byte array.
 *
 */
public class ByteCertHash extends CertHash {
  public final byte[] bytes;

  /** Creates a new hash from certificate bytes; the first 25 bytes seed the hash code. */
  public ByteCertHash(byte[] certSignatureOrHashBytes) {
    // Copying the first 25 bytes throws if the input is shorter than that; longer input is
    // accepted.
    super(Arrays.copyOfRange(certSignatureOrHashBytes, 0, 25));
    // The array is stored without copying, so changes made by the caller show up in equals.
    this.bytes = certSignatureOrHashBytes;
  }

  @Override
  public byte[] getCertBytes() {
    return bytes;
  }
}
