/*
 * Represents one transaction, either parsed from a five-field reply or restored from stored
 * encrypted fields. The reply path formats the amount and the unsigned balance for display, while
 * the restore path copies the stored text unchanged. Neither constructor fills the display map.
 */
package app.deposit2;

import app.bank.model.EncryptedField;
import app.bank.model.response.BaseResponse;
import app.util.FormatUtils;
import app.protocol.ParamKey;

import java.util.List;

public class TransactionInfo extends BaseResponse {

	public static final long serialVersionUID = -3591621305201254213L;

	/**
	 * charityName is set only by the restore constructor.
	 */
	public String depositNo, referenceNo, amount, dateTime, balance,charityName;

	public TransactionInfo() {
	}

	public TransactionInfo(String[] _header) {
		depositNo = _header[0];
		// The amount's digits are turned into English digits, then insertSeparator inserts commas.
		amount = FormatUtils.insertSeparator(FormatUtils.toEnglishDigits(_header[1]),
				",", 3, 0);
		dateTime = _header[2];

		// Any leading + or - is removed before formatting, so "-500" and "500" both become "500".
		balance = FormatUtils.toEnglishDigits(_header[3]);

		if (balance.startsWith("+") || balance.startsWith("-"))
			balance = balance.substring(1);

		balance = FormatUtils.insertSeparator(balance, ",", 3, 0);
		// The reference number is the last of the five fields.
		referenceNo = _header[4];

	}

    /**
     * Restores a record from stored fields; the CHARITY_NAME field is stored in charityName.
     */
    public TransactionInfo(List data) {
        // The raw list is cast without a check, so a non-EncryptedField element fails with
        // ClassCastException when it is read. An unknown category throws from valueOf, and known
        // keys with no case are skipped.
        for (EncryptedField param : (List<EncryptedField>) data) {
            switch (ParamKey.valueOf(param.category)) {
                case DEPOSIT_NO:
                    depositNo = param.getSecretText();
                    break;
                case AMOUNT:
                    amount = param.getSecretText();
                    break;
                case REFERENCE_NO:
                    referenceNo = param.getSecretText();
                    break;
                case DATE_TIME:
                    dateTime = param.getSecretText();
                    break;
                case BALANCE:
                    balance = param.getSecretText();
                    break;
				case CHARITY_NAME:
					charityName = param.getSecretText();
					break;
            }
        }
    }
}
