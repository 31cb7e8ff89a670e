package app.login.ui;

/**
 * Declares no methods; it serves as a marker type.
 */
public interface LoginListener {
}
