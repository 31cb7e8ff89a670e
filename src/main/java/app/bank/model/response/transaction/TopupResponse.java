/*
 * Rebuilds a mobile top-up record from stored history. The date is converted with JalaliDateUtils,
 * and each EncryptedField is decoded into the field its category names.
 */
package app.bank.model.response.transaction;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.util.List;

public class TopupResponse extends BaseResponse {

	public String dateTime;
	public String amount;
	public String mobileNo;
	public String topupType;
	public String operator;
	public String cardNo;

    public TopupResponse(HistoryRecord model, List<EncryptedField> etFields) {
		this.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(model.date), true);
		
		for (EncryptedField etField : etFields) {
			// Categories with no case here are ignored, and a repeated category overwrites the
			// earlier value. A category name that matches no constant makes ParamKey.valueOf throw
			// IllegalArgumentException.
			switch (ParamKey.valueOf(etField.category)) {
				case MOBILE_NO:
					mobileNo = etField.getSecretText();
					break;

				case AMOUNT:
					amount = etField.getSecretText();
					break;

				case TOPUP_TYPE:
					topupType = etField.getSecretText();
					break;

				case OPERATOR:
					operator = etField.getSecretText();
					break;

				case CARD_NO:
					cardNo = etField.getSecretText();
					break;
			}
		}
	}

	public TopupResponse() {

    }
}
