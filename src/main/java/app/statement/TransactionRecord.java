/*
 * Builds one statement line from a history record and its typed parameters, converting the record
 * date to a Jalali string and then routing each parameter's secret text into the field its
 * category names.
 */
package app.statement;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.io.Serializable;
import java.util.List;

public class TransactionRecord implements Serializable {
    public String date;
    public String refNumber;
    public String amount;
    public String balance;

    public String depositNo;
    public String loanNumber;

    public TransactionRecord(HistoryRecord record, List<EncryptedField> params) {
        super();
        this.date = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(record.date), true);

        for (EncryptedField pro : params) {
            // ParamKey.valueOf throws when a category is null or names no constant; known
            // categories without a case are ignored, and a repeated category overwrites the
            // earlier value.
            switch (ParamKey.valueOf(pro.category)) {
                case REFERENCE_NO:
                    refNumber = pro.getSecretText();
                    break;
                case AMOUNT:
                    amount = pro.getSecretText();
                    break;
                case BALANCE:
                    // A null balance stays null; otherwise every plus sign is stripped, so "+1500"
                    // becomes "1500".
                    if(pro.getSecretText()!=null)
                        balance = pro.getSecretText().replace("+", "");
                    break;
                case DEPOSIT_NO:
                    depositNo = pro.getSecretText();
                    break;
                // the loan number is carried in the destination deposit field
                case DESTINATION_DEPOSIT_NO:
                    loanNumber = pro.getSecretText();
                    break;
            }
        }

    }
    /**
     * Leaves every field null, for callers that fill the fields themselves.
     */
    public TransactionRecord(){}
}
