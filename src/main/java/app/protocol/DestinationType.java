/*
 * Tags for destination kinds; DestinationList sets CARD, SHEBA and DEPOSIT on the records it
 * parses.
 */
package app.protocol;

public enum DestinationType {
    CARD, DEPOSIT, BILL, GIFT, TOPUP, CHEQUE, SHEBA, OTHER
}
