/*
 * Serializable holder for one loan's details; every field, dates and amounts included, is a raw
 * string with no parsing or checks.
 */
package app.statement;

import java.io.Serializable;

public class LoanDetails implements Serializable {
    public String endDate;
    public String installmentCount;
    public String installment;
    public String remainAmount;
    public String loanNumber;
    public String state;
    public String currency;
    public String loanDetailsTitle;
    public String amount;
    public String startDate;
    public String type;
}
