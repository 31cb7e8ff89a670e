/*
 * Owner categories for a record: actual, legal, bank or other.
 */
package app.protocol;

public enum OwnerType {
    ACTUAL, LEGAL, BANK, OTHER
}
