/*
 * Represents a gift card order built either from a reply or from a stored history record. The
 * reply constructor keeps only the reference number and puts it in the display map as the follow
 * code. The history constructor takes the date from the record and the other fields from decrypted
 * entries, and it fills no map.
 */
package app.deposit2;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;
import java.util.List;

public class GiftCardInfo extends BaseResponse {

	public static final long serialVersionUID = -3591621305201254213L;

	/**
	 * All fields hold raw text; giftCardNums and giftAmounts are not parsed into numbers.
	 */
	public String depositNo, referenceNo, giftCardNums,datetime,branch,giftAmounts,giftreson,giftCardText;


	public GiftCardInfo() {
	}

	public GiftCardInfo(String[] _header) {
		referenceNo = _header[0];
		map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_follow_code, referenceNo);

	}

    public GiftCardInfo(HistoryRecord record, List<EncryptedField> data) {
        // The record's date is parsed and rewritten as a Jalali string.
        datetime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(record.date), true);
        for (EncryptedField param : data) {
            // The category must name a ParamKey constant or valueOf throws. Known keys without a
            // case are ignored, and a repeated key keeps its last value.
            switch (ParamKey.valueOf(param.category)) {
                case DEPOSIT_NO:
                    depositNo = param.getSecretText();
                    break;
                case FOLLOW_CODE:
                    referenceNo = param.getSecretText();
                    break;
                case BRANCH:
                    branch = param.getSecretText();
                    break;
                // COUNT holds the number of cards, and AMOUNT their amount.
                case COUNT:
                    giftCardNums = param.getSecretText();
                    break;
                case AMOUNT:
                    giftAmounts = param.getSecretText();
                    break;
                case REASON:
                    giftreson = param.getSecretText();
                    break;
                case MESSAGE:
                    giftCardText = param.getSecretText();
                    break;
            }
        }
    }

}
