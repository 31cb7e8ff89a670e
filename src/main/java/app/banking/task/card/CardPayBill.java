/*
 * Handles a card bill-payment reply: on status "1" the constructor calls buildResultIntent, on "0"
 * it calls setErrorMessage, and then it always calls saveResult and showResult. buildResultIntent
 * parses this.args into a BillPaymentResponse and stamps it with the record's date rendered in the
 * Jalali calendar. It then copies card number, bill id, payment id and bill type from the record's
 * stored history parameters into the response and the result intent. Both builder methods are
 * public and overridable, and the constructor calls them, so a subclass override runs before that
 * subclass's own constructor body.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillResultActivity;

import app.action.ResponseParseTask;
import app.login.ui.ServiceErrorCode;
import app.util.JalaliDateUtils;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.BillPaymentResponse;
import app.protocol.ParamKey;

import java.util.HashMap;

public class CardPayBill extends ResponseParseTask {
    public void buildResultIntent() {
        BillPaymentResponse billPaymentResponse = new BillPaymentResponse(this.args);
        billPaymentResponse.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(this.record.date), true);
        // Defaults to empty, so the billType extra is "" rather than null when no BILL_TYPE entry
        // exists.
        String str = "";
        this.entries = ((AppDatabaseHelper) this.historyStore).queryHistoryParams(this.record.id);
        // Each matching category overwrites its field, so with duplicate entries the last one read
        // is kept.
        for (EncryptedField entity : this.entries) {
            if ("CARD_NO".equals(entity.category)) {
                billPaymentResponse.cardNo = entity.getSecretText();
            }
            if ("BILL_CODE".equals(entity.category)) {
                billPaymentResponse.billId = entity.getSecretText();
            }
            if ("PAYMENT_CODE".equals(entity.category)) {
                billPaymentResponse.paymentId = entity.getSecretText();
            }
            if ("BILL_TYPE".equals(entity.category)) {
                str = entity.getSecretText();
            }
        }
        // A fresh map replaces whatever fieldErrors held; it carries the reference number parsed
        // from the reply.
        this.fieldErrors = new HashMap();
        this.fieldErrors.put(ParamKey.REFERENCE_NO, billPaymentResponse.referenceNo);
        this.nextIntent = new Intent(this.activity, CardPayBillResultActivity.class);
        this.nextIntent.putExtra("result", billPaymentResponse);
        this.nextIntent.putExtra("title", "\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636");
        this.nextIntent.putExtra("billType", str);
    }

    public CardPayBill(Activity activity, String status, HistoryRecord historyRecord) {
        super(activity, status, historyRecord);
        char c;
        switch (this.status.hashCode()) {
            case 48:
                if (this.status.equals("0")) {
                    c = 1;
                    break;
                } else {
                    c = '\uffff';
                    break;
                }
            case 49:
                if (this.status.equals("1")) {
                    c = 0;
                    break;
                } else {
                    c = '\uffff';
                    break;
                }
            default:
                c = '\uffff';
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
        this.dialogTitle = this.activity.getString(R.string.title_activity_card_pay_bill);
        if (!resolveErrorMessage()) {
            // The ordinal, not the code string, selects the message: 5 gives invalid data, 14
            // balance, 21 bill error, 24 access denied, and all others the generic failure text.
            // Reordering the ServiceErrorCode constants changes this mapping.
            int i = ServiceErrorCode.valueOf(this.errorCode).ordinal();
            if (i == 5) {
                this.dialogMessage = this.activity.getString(R.string.msg_invalid_data_card_bill);
            } else if (i == 14) {
                this.dialogMessage = this.activity.getString(R.string.msg_balance_err_card_bill);
            } else if (i != 21) {
                if (i != 24) {
                    this.dialogMessage = this.activity.getString(R.string.msg_response_fail);
                } else {
                    this.dialogMessage = this.activity.getString(R.string.msg_access_denied_card_bill);
                }
            } else {
                this.dialogMessage = this.activity.getString(R.string.msg_bill_err_card_bill);
            }
        }
    }
}
