/*
 * Represents a voucher purchase built in one of two ways: from stored history, by decoding each
 * EncryptedField by category, or from a server array. fillMap turns the current fields into the
 * display map.
 */
package app.bank.model.response.transaction;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;
import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherResponse extends BaseResponse {

    public static final long serialVersionUID = 4029397373245925458L;

    public String dateTime;
    public String cardNo;
	public String amount;

    public String voucherCode;
    public String referenceNo; //Tracking Id
    public String mobileNo;
    public String operator;


    /**
     * amount comes from the AMOUNT category and the reference from REFERENCE_NO, the same keys
     * the other history rebuilds use.
     */
    public VoucherResponse(HistoryRecord model, List<EncryptedField> etFields) {
		// model.date passes through JalaliDateUtils.parseDate and toJalaliString first.
		this.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(model.date), true);

		for (EncryptedField etField : etFields) {
			// ParamKey.valueOf throws IllegalArgumentException for a category name that matches no
			// constant. Unlisted constants are skipped, and a repeated category keeps its last
			// value.
			switch (ParamKey.valueOf(etField.category)) {
				case CARD_NO:
					cardNo = etField.getSecretText();
					break;

				case MOBILE_NO:
					mobileNo = etField.getSecretText();
					break;

				case OPERATOR:
					operator = etField.getSecretText();
					break;

				case REFERENCE_NO:
					referenceNo = etField.getSecretText();
					break;

				case VOUCHER_CODE:
					voucherCode = etField.getSecretText();
					break;

				case AMOUNT:
					amount = etField.getSecretText();
					break;
			}
		}
	}

    public VoucherResponse(String[] args) {
        // Only entries 0 and 2 are read; args[1] is skipped, and fillMap runs before any other
        // field is set.
        this.referenceNo = args[0];
        this.voucherCode = args[2];
        fillMap();
    }

    public VoucherResponse() {

    }

    /**
     * Replaces map with a new one built from the current field values, so it can be called again
     * after the fields change. The history constructor does not call it, and mobileNo is not
     * included.
     */
    public void fillMap(){

        Map<Integer, Object> map = new HashMap<Integer, Object>();
        map.put(R.string.lbl_card_no, cardNo);
        map.put(R.string.lbl_date_time, dateTime);
        map.put(R.string.lbl_amount, amount);
        map.put(R.string.lbl_operator, operator);
        map.put(R.string.lbl_voucher_code, voucherCode);
        map.put(R.string.lbl_tracking_id, referenceNo);

        this.map = map;
    }
}
