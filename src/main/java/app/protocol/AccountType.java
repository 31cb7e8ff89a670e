/*
 * Enumerates account kinds, from saving and current through term, VIP and managed.
 */
package app.protocol;

public enum AccountType {
    SAVING, CURRENT, LONG_TERM, SHORT_TERM, LONG_TERM_VIP, SHORT_TERM_VIP, MANAGED, OTHER
}
