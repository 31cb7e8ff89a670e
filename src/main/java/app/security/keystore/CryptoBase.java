package app.security.keystore;

/**
 * Common base of the key store classes. Their failures are caught where they happen and answered
 * with null or false, so nothing is kept here.
 */
public class CryptoBase {
}
