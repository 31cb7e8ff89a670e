/*
 * Turns three strings into one display row: a signed amount, a compact timestamp and a
 * description.
 */
package app.bank.model.response.transaction;

import app.util.FormatUtils;
import app.bank.model.response.BaseResponse;
import app.protocol.Direction;
import app.util.JalaliDateUtils;

public class TransactionItem extends BaseResponse {

	public String persianDescription;
	public String amount;
	public String transactionTime;
    public String description;


    public static final long serialVersionUID = -8555438924343111658L;

    public TransactionItem(String[] args) {
        // The sign is read from the raw text: a leading minus gives the WITHDRAWAL label, while a
        // plus or no sign gives DEPOSIT.
        this.persianDescription = Direction.toLabel(args[0].startsWith("-") ? Direction.WITHDRAWAL : Direction.DEPOSIT);
        this.amount = FormatUtils.toEnglishDigits(args[0]);
        if (amount.startsWith("+") || amount.startsWith("-")) {
            this.amount = amount.substring(1);
        }
        this.amount = FormatUtils.insertSeparator(amount, ",", 3, 0);

        String timeTemp = args[1];
        this.transactionTime = timeTemp;
        // args[1] needs at least 14 characters. They are split into groups of 4, 2, 2, 2, 2 and 2
        // and joined with slashes, a space and colons before parsing.
        this.transactionTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(timeTemp.substring(0, 4) + "/" + timeTemp.substring(4, 6) + "/" + timeTemp.substring(6, 8) + " " + timeTemp.substring(8, 10) + ":" + timeTemp.substring(10, 12) + ":" + timeTemp.substring(12, 14)), true);
        this.description = args[2];
    }

	public TransactionItem() {

    }

}
