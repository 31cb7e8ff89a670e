/*
 * Represents a card transfer built in one of two ways: from stored history, by decoding each
 * EncryptedField by its category, or from a positional server array that also fills the display
 * map. The history path builds no map and leaves currency unset.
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

public class TransferResponse extends BaseResponse {

	public String dateTime;
    public String cardNo;
    public String amount;
    public String balance;
    public String referenceNo; //TrackingId

    public String destinationCardNo;
    public String destinationCardOwner;

	public String currency;

	public static final long serialVersionUID = -1385831942280296403L;

    /**
     * Rebuilds a transfer from stored history; the amount comes from the AMOUNT category.
     */
    public TransferResponse(HistoryRecord model, List<EncryptedField> etFields) {
		// model.date goes through JalaliDateUtils.parseDate and toJalaliString before the fields
		// are read.
		this.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(model.date), true);

		for (EncryptedField etField : etFields) {
			// A category name that matches no constant makes ParamKey.valueOf throw
			// IllegalArgumentException. Other constants are skipped, and repeats keep the last
			// value.
			switch (ParamKey.valueOf(etField.category)) {
				case CARD_NO:
					cardNo = etField.getSecretText();
					break;

				case DESTINATION_CARD_NO:
					destinationCardNo = etField.getSecretText();
					break;

				case DESTINATION_CARD_OWNER:
					destinationCardOwner = etField.getSecretText();
					break;

				case BALANCE:
					balance = etField.getSecretText();
					break;

				case AMOUNT:
					amount = etField.getSecretText();
					break;

				case REFERENCE_NO:
					referenceNo = etField.getSecretText();
					break;

			}
		}
    }

    public TransferResponse(String[] args) {
        // The card number is passed to FormatUtils.insertSeparator with a dash, 4 and 1, unlike
        // the comma, 3 and 0 used for the money values.
        this.cardNo = FormatUtils.insertSeparator(args[0], "-", 4, 1);
        // Amount and balance are run through FormatUtils.toEnglishDigits and then grouped by thousands with commas.
        this.amount = FormatUtils.insertSeparator(FormatUtils.toEnglishDigits(args[1]), ",", 3, 0);
        this.dateTime = args[2];
        this.balance = FormatUtils.insertSeparator(FormatUtils.toEnglishDigits(args[3]), ",", 3, 0);
        this.currency = args[4];
        this.referenceNo = args[5];

        // The map reuses the already formatted fields, and currency is not added to it.
        Map<Integer, Object> map = new HashMap<Integer, Object>();
        map.put(R.string.lbl_card_no, cardNo);
        map.put(R.string.lbl_amount, amount);
        map.put(R.string.lbl_destination_card, destinationCardNo);
        map.put(R.string.lbl_destination_card_owner, destinationCardOwner);
        map.put(R.string.lbl_date_time, dateTime);
        map.put(R.string.lbl_balance, balance);
        map.put(R.string.lbl_tracking_id, referenceNo);
        this.map = map;

    }

	public TransferResponse() {

    }

}
