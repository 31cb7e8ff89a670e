package app.mapfragment.signature;

/**
 * Holds the client library version code.
 */
public class ClientVersion {
  /**
   * A shared instance; the version itself is read from the static field below.
   */
  public static final ClientVersion INSTANCE = new ClientVersion();

  /**
   * The version code of the client library.
   */
  public static final int clientVersion = GmsGlobals.GMS_VERSION_CODE;
}
