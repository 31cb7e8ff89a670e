/*
 * Parses one six-field history record: date, signed amount, one-letter type code, signed balance,
 * branch and description. The amount's sign picks a Direction and its label. Both amount and
 * balance are stored as unsigned, digit-normalised strings with separators. branchCode and id are
 * never set here.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import app.protocol.Direction;
import app.protocol.TransactionType;
import app.util.FormatUtils;

public class TransactionHistoryItem  extends BaseResponse {

    public static final long serialVersionUID = -8324527012098713913L;

    public String date;
    public String amount;
    public String persianDescription;
    public TransactionType type;
    public String balance;
    public String branch;
    public String branchCode;
    public String description;
    public String id;


    public TransactionHistoryItem(String[] depositTransactionHistoryResponse) {

        date = depositTransactionHistoryResponse[0];

        // The direction must be read from the raw field before the sign is stripped below, or
        // every row would look like a deposit. Only a leading "-" means withdrawal, so "+" or no
        // sign gives DEPOSIT.
        Direction direction = depositTransactionHistoryResponse[1].startsWith("-") ? Direction.WITHDRAWAL : Direction.DEPOSIT;
        persianDescription = Direction.toLabel(direction);

        amount = FormatUtils.toEnglishDigits(depositTransactionHistoryResponse[1]);

        // e.g. "-75000" gives WITHDRAWAL above and is stored as "75000" before separators are
        // inserted.
        if (amount.startsWith("+") || amount.startsWith("-")) {
            amount = amount.substring(1);
        }

        amount = FormatUtils.insertSeparator(amount, ",", 3, 0);


        String rawType = depositTransactionHistoryResponse[2];
        // Codes other than C, D, B, P, R and O leave type null.
        type = rawType.equals("C") ? TransactionType.CASH_WITHDRAWAL :
                rawType.equals("D") ? TransactionType.CASH_DEPOSIT :
                        rawType.equals("B") ? TransactionType.BILL_PAYMENT :
                                rawType.equals("P") ? TransactionType.INTERNET_PURCHASE :
                                        rawType.equals("R") ? TransactionType.RETURN :
                                                rawType.equals("O") ? TransactionType.OTHER :
                                                        null;

        balance = FormatUtils.toEnglishDigits(depositTransactionHistoryResponse[3]);
        if (balance.startsWith("+") || balance.startsWith("-")) {
            balance = balance.substring(1);
        }
        balance = FormatUtils.insertSeparator(balance, ",", 3, 0);

        branch = depositTransactionHistoryResponse[4];

        description = depositTransactionHistoryResponse[5];
    }

    public TransactionHistoryItem(){}

}
