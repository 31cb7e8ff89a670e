package app.mapfragment.signature;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared global values.
 */
public class GmsGlobals {
  /**
   * An integer that identifies the version of the client.
   */
  @Deprecated
  public static final int GMS_VERSION_CODE = 8487000;

  public static String cachedValue;

  public static Integer cachedCode;

  /**
   * Shared lock object for the cached value and code fields.
   */
  public static final Object LOCK = new Object();

  static {
    new AtomicBoolean();
  }

  /**
   * Starts false; nothing shown here sets it.
   */
  public static final AtomicBoolean sChecked = new AtomicBoolean();

}
