/*
 * Fills transfer details in one of two ways. One takes a history record plus its list of encrypted
 * fields: it dispatches each field by its ParamKey ordinal and stores the decrypted text
 * unchanged. The other takes a seven-element positional array and also normalises digits and adds
 * separators to the amount and balance.
 */
package app.deposit2;

import app.bank.model.HistoryRecord;
import app.bank.model.EncryptedField;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;
import app.util.FormatUtils;
import java.util.List;

public class DepositTransferDetails extends BaseResponse {

    public static final long serialVersionUID = -3591621305201254213L;

    public String depositNo;
    public String destinationDepositNo;
    public String amount;
    public String referenceNo;
    public String balance;
    public String currency;
    public String dateTime;
    public String destinationDepositOwner;


    public DepositTransferDetails(HistoryRecord record, List<EncryptedField> response) {

        // The timestamp comes from the record rather than from the field list, parsed and
        // re-rendered as a Jalali string.
        dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(record.date), true);

        // A repeated key overwrites the earlier value, and keys not listed are skipped; currency
        // is never set on this path.
        for (EncryptedField item : response) {
            // Enum valueOf throws IllegalArgumentException for a category name with no matching
            // ParamKey, which aborts construction.
            ParamKey paramKey = ParamKey.valueOf(item.category);
            // cases are ParamKey ordinals
            switch (paramKey.ordinal()) {
                case 0:
                    depositNo = item.getSecretText();
                    break;
                case 2:
                    destinationDepositNo = item.getSecretText();
                    break;
                case 18:
                    destinationDepositOwner = item.getSecretText();
                    break;
                case 4:
                    referenceNo = item.getSecretText();
                    break;
                case 9:
                    balance = item.getSecretText();
                    break;
                case 6:
                    amount = item.getSecretText();
                    break;
                default:
                    break;
            }
        }
    }

    public DepositTransferDetails(){}

    public DepositTransferDetails(String[] transferMoneyDonmestResponse) {

        // Expected order: source deposit, amount, destination deposit, date-time, balance,
        // currency, reference number.
        depositNo = transferMoneyDonmestResponse[0];

        amount = FormatUtils.toEnglishDigits(transferMoneyDonmestResponse[1]);
        amount = FormatUtils.insertSeparator(amount, ",", 3, 0);

        destinationDepositNo = transferMoneyDonmestResponse[2];

        dateTime = transferMoneyDonmestResponse[3];

        balance = FormatUtils.toEnglishDigits(transferMoneyDonmestResponse[4]);
        // Only the magnitude is kept; e.g. "-2500" becomes "2500" before separators are added.
        if (balance.startsWith("+") || balance.startsWith("-")) {
            balance = balance.substring(1);
        }
        balance = FormatUtils.insertSeparator(balance, ",", 3, 0);

        currency = transferMoneyDonmestResponse[5];

        referenceNo = transferMoneyDonmestResponse[6];
    }
}
