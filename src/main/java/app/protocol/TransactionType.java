/*
 * Transaction categories such as cash withdrawal, bill payment and internet purchase.
 */
package app.protocol;

public enum TransactionType {
    CASH_WITHDRAWAL, CASH_DEPOSIT, BILL_PAYMENT, INTERNET_PURCHASE, RETURN, OTHER
}
