/*
 * Builds a deposit balance either from a server reply or from a stored history record. The reply
 * path strips the sign, formats the amount and fills the display map. The history path takes the
 * date from the record and the deposit number and balance from decrypted fields, and it fills no
 * map. In both paths availableBalance is given the same value as balance.
 */
package app.deposit2;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.util.FormatUtils;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;
import java.util.List;

public class DepositBalance extends BaseResponse {

	public static final long serialVersionUID = 9175672852526689479L;

	public String depositNo, dateTime, balance,availableBalance, currency;

	public DepositBalance() {
	}

	public DepositBalance(String[] _header) {
		depositNo = _header[0];
		dateTime = _header[1];

		balance = FormatUtils.toEnglishDigits(_header[2]);

		// The sign is dropped and not kept anywhere, so "-2500" and "+2500" end up as the same
		// unsigned text.
		if (balance.startsWith("+") || balance.startsWith("-"))
			balance = balance.substring(1);

		availableBalance = balance = FormatUtils.insertSeparator(balance, ",", 3, 0);

		// Position 3 is not read; the currency comes from position 4.
		currency = _header[4];

		map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_deposit_no, depositNo);
		map.put(R.string.lbl_date_time, dateTime);
		map.put(R.string.lbl_balance, balance);
		map.put(R.string.lbl_available_balance, availableBalance);
	}

    public DepositBalance(HistoryRecord record, List<EncryptedField> data) {
        // The record's date is parsed and rewritten as a Jalali string.
        dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(record.date), true);

        for (EncryptedField param : data) {
            // An unknown category makes ParamKey.valueOf throw, and other known keys are ignored.
            // The stored balance is used as it is, without the sign stripping or separators of the
            // reply path.
            switch (ParamKey.valueOf(param.category)) {
                case DEPOSIT_NO:
                    depositNo = param.getSecretText();
                    break;
                case BALANCE:
                    availableBalance = balance = param.getSecretText();
                    break;
            }
        }
    }
}
