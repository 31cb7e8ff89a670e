/*
 * Handles a direct top-up reply by delegating to two overridable methods called from the
 * constructor: buildDirectTopupResult on success and setTopupError on failure. Both run before
 * saveResult and showResult. The success path builds a TopupResponse from the history record's
 * date and stored parameters, formats the card number and amount for display, and prepares
 * CardDirectTopupResultActivity. CardPublicTopupTask overrides both methods, so its versions run
 * during this constructor.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;

import java.util.HashMap;

import app.util.FormatUtils;
import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.bank.model.response.transaction.TopupResponse;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;
import app.util.JalaliDateUtils;

public class CardDirectTopupTask extends ResponseParseTask {

    public CardDirectTopupTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                buildDirectTopupResult();
                break;

            case "0": // FAIL
                setTopupError();
                break;

            default:
                break;
        }

        saveResult();
        showResult();

    }

    /**
     * Ordinals 7, 16 and 26 follow ServiceErrorCode's declaration order; the public variant uses
     * 8, 17 and 27 for the same three messages.
     */
    public void setTopupError() {
        dialogTitle = activity.getString(R.string.title_activity_topup);
        if (!resolveErrorMessage()) {
            // cases are ServiceErrorCode ordinals
            switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                case 7:
                    dialogMessage = activity.getString(R.string.msg_invalid_data_card_bill);
                    break;
                case 16:
                    dialogMessage = activity.getString(R.string.msg_balance_err_card_bill);
                    break;
                case 26:
                    dialogMessage = activity.getString(R.string.msg_access_denied_card_bill);
                    break;
                default:
                    dialogMessage = activity.getString(R.string.msg_response_fail);
            }
        }
    }

    public void buildDirectTopupResult() {
        final TopupResponse card = new TopupResponse();
        // The date is taken from record.date and converted to a Jalali date string; the reply's
        // args are not read anywhere on this path.
        card.dateTime = JalaliDateUtils.toJalaliString(JalaliDateUtils.parseDate(record.date), true);
        entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(record.id);

        for (EncryptedField e : entries) {
            if ("CARD_NO".equals(e.category)) {
                // The card number and amount are stored with separators inserted, so the result
                // screen receives display strings rather than raw digits.
                card.cardNo = FormatUtils.insertSeparator(e.getSecretText(), "-", 4, 1);
            }

            if ("AMOUNT".equals(e.category)) {
                card.amount = FormatUtils.insertSeparator(e.getSecretText(), ",", 3, 0);
            }

            if ("OPERATOR".equals(e.category)) {
                card.operator = e.getSecretText();
            }

            if ("TOPUP_TYPE".equals(e.category)) {
                card.topupType = e.getSecretText();
            }

            if ("MOBILE_NO".equals(e.category)) {
                card.mobileNo = e.getSecretText();
            }

        }

        // Keys are the string resource ids of the labels and values are the formatted fields.
        // topupType is kept on the object but left out of this label map.
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(R.string.lbl_card_no, card.cardNo);
        map.put(R.string.lbl_date_time, card.dateTime);
        map.put(R.string.lbl_amount, card.amount);
        map.put(R.string.lbl_operator, card.operator);
        map.put(R.string.lbl_mobile_no, card.mobileNo);
        card.map = map;
        nextIntent = new Intent(activity, CardDirectTopupResultActivity.class);
        nextIntent.putExtra("result", card);
        nextIntent.putExtra("title", activity.getString(R.string.title_activity_topup));
    }

}
