package app.mapfragment.signature;

/**
 * Exception that carries an error code.
 */
public final class ApiException extends Exception {
  /**
   * The code is kept public and final so callers can read it after catching the exception.
   */
  public final int errorCode;

  /**
   * <p>Creates a new exception with the provided error code.
   *
   * @param errorCode the error code
   */
  public ApiException(int errorCode) {
    this.errorCode = errorCode;
  }
}
