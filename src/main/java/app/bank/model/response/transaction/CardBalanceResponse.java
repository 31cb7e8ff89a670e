/*
 * Holds a card balance built in one of two ways: from a positional server array, which also fills
 * the display map, or from stored history fields decoded by category.
 */
package app.bank.model.response.transaction;

import app.util.FormatUtils;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;
import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardBalanceResponse extends BaseResponse {

    public String cardNo;
    public String balance;
    public String availableBalance;
    public String currency;
    public String dateTime;

    public static final long serialVersionUID = -382620238432725545L;

    public CardBalanceResponse(String[] args) {

        // args[1] is skipped; the card number, balances and date come from positions 0, 2, 3 and
        // 4.
        this.cardNo = args[0];
        this.balance = FormatUtils.toEnglishDigits(args[2]);
        this.availableBalance = FormatUtils.toEnglishDigits(args[3]);
        this.dateTime = args[4];

        Map<Integer, Object> map = new HashMap<Integer, Object>();
        map.put(R.string.lbl_card_no, cardNo);
        map.put(R.string.lbl_date_time, dateTime);
        // The fields keep the digits returned by toEnglishDigits, while the map gets copies passed
        // through FormatUtils.insertSeparator.
        map.put(R.string.lbl_balance, FormatUtils.insertSeparator(balance, ",", 3, 0));
        map.put(R.string.lbl_available_balance, FormatUtils.insertSeparator(availableBalance, ",", 3, 0));
        this.map = map;
    }

	public CardBalanceResponse(HistoryRecord model, List<EncryptedField> etFields) {
		this.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(model.date), true);

		for (EncryptedField etField : etFields) {
			switch (ParamKey.valueOf(etField.category)) {
				case CARD_NO:
					cardNo = etField.getSecretText();
					break;

				case BALANCE:
					// History stores a single BALANCE value, so balance and availableBalance get
					// the same text; this constructor builds no map.
					availableBalance = balance = etField.getSecretText();
					break;
			}
		}
	}

	public CardBalanceResponse() {

    }
}
