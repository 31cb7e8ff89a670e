/*
 * Builds a bill payment record in one of two ways: from stored history, by decoding each
 * EncryptedField according to its category, or from an array whose first entry is the reference
 * number.
 */
package app.bank.model.response.transaction;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.util.List;

public class BillPaymentResponse extends BaseResponse {

	public static final long serialVersionUID = -8103836693296901438L;

	public String dateTime;
	public String cardNo;
	public String amount;
	public String serviceCode;
	public String trackingId;

	public String billId;
	public String paymentId;

	public String referenceNo;


    public BillPaymentResponse(HistoryRecord model, List<EncryptedField> etFields) {
		// model.date goes through JalaliDateUtils.parseDate and then toJalaliString.
		this.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(model.date), true);
		
		for (EncryptedField etField : etFields) {
			// ParamKey.valueOf throws IllegalArgumentException for a category that names no
			// constant. Constants with no case here are skipped, and a repeated category keeps the
			// last value.
			switch (ParamKey.valueOf(etField.category)) {
				case CARD_NO:
					cardNo = etField.getSecretText();
					break;

				// The reference number is stored under the REFERENCE_NO category.
				case REFERENCE_NO:
					referenceNo = etField.getSecretText();
					break;

				case BILL_CODE:
					billId = etField.getSecretText();
					break;

				case PAYMENT_CODE:
					paymentId = etField.getSecretText();
					break;
			}
		}
	}


    public BillPaymentResponse(String[] args) {
        this.referenceNo = args[0];
    }

	public BillPaymentResponse() {

    }
}
