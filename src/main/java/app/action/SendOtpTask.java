/*
 * Interprets the reply to a one-time-password request inside the constructor. The parent
 * constructor supplies status and errorCode. The switch then either fills the dialog fields or
 * builds an OtpCountdown, and saveResult followed by showResult runs for every status.
 */
package app.action;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.CardSelectActivity;

import app.bank.model.HistoryRecord;
import app.ui.handlers.BaseActivity;
import app.util.OtpCountdown;

public class SendOtpTask extends ResponseParseTask {

    public SendOtpTask(final Activity activity, String command, HistoryRecord history) {
        super(activity, command, history);

        switch (status) {
            case "1": // SUCCESS
                // This check comes before the BaseActivity check, so a CardSelectActivity gets the
                // confirmation dialog even if it is also a BaseActivity. An activity of neither
                // type gets no feedback on success.
                if (activity instanceof CardSelectActivity) {
                    dialogTitle = "درخواست رمز پویا";
                    dialogMessage = "رمز پویا ارسال شد.";
                    dialogShown = true;
                } else if (activity instanceof BaseActivity) {
                    final BaseActivity act = (BaseActivity) activity;

                    new OtpCountdown(act.otpView);
                }
                break;

            case "0": // FAIL
                dialogTitle = activity.getString(R.string.title_activity_send_otp);
                if (!resolveErrorMessage()) {
                    //noinspection ConstantConditions
                    switch (errorCode) {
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
