/*
 * Handles the first step of a top-up. On success it hides the calling screen's progress and
 * prepares CardTopupConfirmActivity. The card number, amount, operator, mobile number and top-up
 * type are read from the history record's stored parameters and passed as separate string extras.
 * On failure it picks one of three specific messages or the generic one, using the same ordinals
 * as CardDirectTopupTask.setTopupError.
 */
package app.banking.task.card;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;

import app.action.ResponseParseTask;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.login.ui.ServiceErrorCode;
import app.util.FormatUtils;

public class CardTopupTask extends ResponseParseTask {

    public CardTopupTask(Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                if (activity instanceof CardTopupActivity) {
                    final CardTopupActivity act = (CardTopupActivity) activity;
                    act.hideProgress();
                    nextIntent = new Intent(act, CardTopupConfirmActivity.class);
                } else {
                    // Any activity that is not a CardTopupActivity is cast to
                    // CardTopupPublicActivity. So this task must be created from one of those two
                    // screens, or a ClassCastException is thrown. Only the public path marks the
                    // intent with publicCommand.
                    final CardTopupPublicActivity act = (CardTopupPublicActivity) activity;
                    act.hideProgress();
                    nextIntent = new Intent(act, CardTopupConfirmActivity.class);
                    nextIntent.putExtra("publicCommand", "true");
                }

                // The parameters are read after nextIntent exists because each stored value goes
                // straight into it as an extra. A category missing from the history simply
                // produces no extra.
                entries = ((AppDatabaseHelper) historyStore).queryHistoryParams(this.record.id);

                for (EncryptedField e : entries) {
                    if ("CARD_NO".equals(e.category)) {
                        nextIntent.putExtra("cardNo", FormatUtils.insertSeparator(e.getSecretText(), "-", 4, 1));
                    }

                    if ("AMOUNT".equals(e.category)) {
                        nextIntent.putExtra("amount", FormatUtils.insertSeparator(e.getSecretText(), ",", 3, 0));
                    }

                    if ("OPERATOR".equals(e.category)) {
                        nextIntent.putExtra("operator", e.getSecretText());
                    }

                    if ("MOBILE_NO".equals(e.category)) {
                        nextIntent.putExtra("mobileNo", e.getSecretText());
                    }

                    if ("TOPUP_TYPE".equals(e.category)) {
                        nextIntent.putExtra("topupType", e.getSecretText());
                    }
                }
                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_topup);
                if (!resolveErrorMessage()) {
                    // cases are ServiceErrorCode ordinals
                    switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                        // errorCode must name a ServiceErrorCode constant, since Enum.valueOf
                        // throws IllegalArgumentException otherwise. Cases 7, 16 and 26 depend on
                        // that enum's declaration order.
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
                break;

            default:
                break;
        }

        saveResult();
        showResult();

    }

}
