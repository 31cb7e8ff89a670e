/*
 * Handles a card mobile top-up reply: "1" runs buildResultIntent, "0" runs setErrorMessage,
 * anything else runs neither, and saveResult then showResult always follow. buildResultIntent
 * parses this.args into a VoucherResponse and sets its Jalali date from this.record.date. It fills
 * card number, amount, operator and mobile number from the record's history parameters, adding
 * separators to the card number and amount through FormatUtils.insertSeparator. The voucher code
 * and reference number are placed in fieldErrors before the result intent is built.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupResultActivity;

import java.util.HashMap;

import app.action.ResponseParseTask;
import app.login.ui.ServiceErrorCode;
import app.util.JalaliDateUtils;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.VoucherResponse;
import app.protocol.ParamKey;
import app.util.FormatUtils;

public class CardTopup extends ResponseParseTask {
    public void buildResultIntent() {
        VoucherResponse voucherResponse = new VoucherResponse(this.args);
        voucherResponse.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(this.record.date), true);
        this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
        // Matching categories overwrite their field, so duplicate entries leave the last value
        // read.
        for (EncryptedField entity : this.entries) {
            if ("CARD_NO".equals(entity.category)) {
                voucherResponse.cardNo = FormatUtils.insertSeparator(entity.getSecretText(), "-", 4, 1);
            }
            if ("AMOUNT".equals(entity.category)) {
                voucherResponse.amount = FormatUtils.insertSeparator(entity.getSecretText(), ",", 3, 0);
            }
            if ("OPERATOR".equals(entity.category)) {
                voucherResponse.operator = entity.getSecretText();
            }
            if ("MOBILE_NO".equals(entity.category)) {
                voucherResponse.mobileNo = entity.getSecretText();
            }
        }
        this.fieldErrors = new HashMap();
        this.fieldErrors.put(ParamKey.VOUCHER_CODE, voucherResponse.voucherCode);
        this.fieldErrors.put(ParamKey.REFERENCE_NO, voucherResponse.referenceNo);
        // fillMap is called only after the loop, so the fields copied from the history entries are
        // already set when it runs.
        voucherResponse.fillMap();
        this.nextIntent = new Intent(this.activity, CardTopupResultActivity.class);
        this.nextIntent.putExtra("result", voucherResponse);
        this.nextIntent.putExtra("title", this.activity.getString(R.string.title_activity_topup));
    }

    public CardTopup(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
        char c;
        switch (this.status.hashCode()) {
            case 48:
                if (this.status.equals("0")) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 49:
                if (this.status.equals("1")) {
                    c = 0;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        if (c == 0) {
            buildResultIntent();
        } else if (c == 1) {
            setErrorMessage();
        }
        saveResult();
        showResult();
    }

    public void setErrorMessage() {
        this.dialogTitle = this.activity.getString(R.string.title_activity_topup);
        if (!resolveErrorMessage()) {
            // Ordinal 7 gives invalid data, 16 balance, 26 access denied, and any other the
            // generic failure; these messages are shared with the bill-payment task.
            int i = ServiceErrorCode.valueOf(this.errorCode).ordinal();
            if (i == 7) {
                this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_bill);
            } else if (i == 16) {
                this.dialogMessage = this.activity.getString(R.string.msg_balance_err_card_bill);
            } else if (i != 26) {
                this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
            } else {
                this.dialogMessage = this.activity.getString(R.string.msg_access_denied_card_bill);
            }
        }
    }
}
