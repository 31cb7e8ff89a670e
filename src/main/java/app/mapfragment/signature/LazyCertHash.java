package app.mapfragment.signature;

import java.lang.ref.WeakReference;

/**
 * A certificate hash that keeps its encoded bytes only weakly, recomputing them when they have been released.
 *
 */
public abstract class LazyCertHash extends CertHash {
  /**
   * One shared empty reference makes the first getCertBytes call compute the bytes.
   */
  public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
  public WeakReference<byte[]> cachedBytes = EMPTY_REF;

  public LazyCertHash(byte[] hash) {
    super(hash);
  }

  /** Implement to compute the bytes when they are needed. */
  public abstract byte[] computeCertBytes();

  @Override
  public byte[] getCertBytes() {
    // Locking keeps two threads from recomputing at once and from replacing the reference while it
    // is read.
    synchronized (this) {
      byte[] computed = cachedBytes.get();
      if (computed == null) {
        computed = computeCertBytes();
        // Only a weak reference is held, so the bytes may be collected and computed again later.
        cachedBytes = new WeakReference<>(computed);
      }
      return computed;
    }
  }
}
