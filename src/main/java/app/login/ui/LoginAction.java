/*
 * Lists the login actions. LOGIN is its only value.
 */
package app.login.ui;

public enum LoginAction {
    LOGIN
}
