/*
 * Turns a server reply string into a stored outcome and a result shown to the user. The
 * constructor reads the tracking id from substring(2, 6) and the status from the SM or EM prefix.
 * resolveErrorMessage parses the error part after index 6 and picks a dialog message or a
 * follow-up intent. saveResult writes the status and description back to the matching history row.
 * showResult then starts nextIntent or shows a dialog, and dismissing that dialog runs
 * onDialogDismissed. The public fields are the state these methods share, so showResult only
 * reflects choices made before it is called.
 */
package app.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.dialog.ActionDialog;
import app.login.ui.ServiceErrorCode;
import app.protocol.ParamKey;
import app.protocol.ScoreType;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.RegistrationActivity;
import com.lorredex.mbs.ghavamin.activity.card.ActiveOtpActivity;
import com.lorredex.mbs.ghavamin.activity.card.CardSelectActivity;
import com.lorredex.mbs.ghavamin.activity.card.assign.CardAssignActivity;
import com.lorredex.mbs.ghavamin.activity.card.block.CardBlockActivity;
import com.lorredex.mbs.ghavamin.activity.card.changePin.ChangePinActivity;
import com.lorredex.mbs.ghavamin.activity.card.unassign.CardUnAssignActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.AcceptChequeReceiverActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSubMenuActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeTransferActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.SubmitChequeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommandResultHandler {

    public Activity activity;

    /**
     * Always set from AppDatabaseHelper.getInstance in the constructor. saveResult and
     * resolveErrorMessage cast it back to AppDatabaseHelper, so any other DataStore here would
     * break those casts.
     */
    public DataStore historyStore;

    public String command;
    public HistoryRecord record;
    /**
     * Four characters cut from the command, for example "0345" from "EM0345...". Used to find the
     * history row.
     */
    public String recordId;
    /**
     * "1" for an SM reply, "0" for an EM reply and null for any other prefix. saveResult stores
     * it, and showResult passes it as the "success" extra.
     */
    public String status;
    public String errorCode;
    /**
     * Text after the first "~" of the error part, or null when there is none.
     */
    public String errorDetail;

    public SharedPreferences preferences;

    /**
     * When set, showResult starts this intent instead of showing a dialog.
     */
    public Intent nextIntent = null;
    /**
     * When true, showResult clears the task and finishes the current activity after starting
     * nextIntent.
     */
    public boolean finishOnDone = true;

    public List<EncryptedField> entries;
    /**
     * In saveResult each key is matched by its enum name against history param categories, and its
     * value replaces that param's secret text.
     */
    public Map<ParamKey, String> fieldErrors;
    public String[] args;

    /**
     * Read by onDialogDismissed: when false, dismissing the dialog does nothing more.
     * resolveErrorMessage sets it to true. It is also passed on as the dialog's openMainOnDismiss.
     */
    public boolean dialogShown = false;
    public String dialogTitle = null;
    public String dialogMessage = null;
    public AlertDialog dialog;

    /**
     * Either navigates or shows a dialog, never both. With neither nextIntent nor dialogMessage
     * set, it shows nothing.
     */
    public void showResult() {
        if (nextIntent != null) {

            nextIntent.putExtra("success", status);

            // Title and message are attached only when a message exists, under fixed extra keys
            // the target activity can read.
            if (dialogMessage != null) {
                nextIntent.putExtra("dialogTitleAfterChangeIntent", dialogTitle);
                nextIntent.putExtra("dialogMessageAfterChangeIntent", dialogMessage);
            }

            // CLEAR_TASK together with NEW_TASK starts the target with the old task cleared, and
            // finish() then also drops the current activity.
            if (finishOnDone) {
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // then kill current
                // activity out of
                // backstack
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(nextIntent);
            if (finishOnDone) {
                activity.finish();
            }
        } else if (dialogMessage != null) {

            ActionDialog dialogView = new ActionDialog(activity, null,
                    R.layout.fragment_confirm_dialog, dialogTitle, dialogMessage, null,
                    ScoreType.NEUTRAL);

            // inflate dialog layout
            dialogView.buildView();

            // use the alert dialog builder to instantiate the Dialog
            dialog = dialogView.create();

            // The listener is attached before show(), so every later dismissal runs
            // onDialogDismissed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                }
            });

            dialog.show();

            dialogView.dialog = dialog;

            dialogView.openMainOnDismiss = dialogShown;
        }
    }

    public void saveResult() {

        // Uses the last row returned for recordId. At least one row must exist, because get(size -
        // 1) on an empty list throws.
        ArrayList<HistoryRecord> historyList = (ArrayList<HistoryRecord>) ((AppDatabaseHelper) historyStore)
                .queryHistory(recordId);

        HistoryRecord history = historyList.get(historyList.size() - 1);

        history.status = status;

        // With an error code, desc becomes the whole command when the code equals the string form
        // of ServiceErrorCode.B_C_ERR, and the code itself otherwise. With no error code, as on
        // success, desc keeps its stored value.
        if (errorCode != null) {
            history.desc = errorCode.equals(String.valueOf(ServiceErrorCode.B_C_ERR)) ? command
                    : errorCode;
        }

        // UPDATE INTO DATABASE
        SQLiteDatabase db = ((AppDatabaseHelper) historyStore).getWritableDatabase();

        String selection = "id" + " = ?";
        String[] selectionArgs = {
                history.id
        };

        // NEW MAP OF VALUES, WHERE COLUMN NAMES ARE THE KEYS
        ContentValues values = new ContentValues();
        // Every column is rewritten, not only status and desc, and the row is matched on its id in
        // table ghavamin_history.
        values.put("id", history.id);
        values.put("trackingId", history.trackingId);
        values.put("messageType", history.messageType);
        values.put("commandType", history.commandType);
        values.put("entity", history.entity);
        values.put("status", history.status);
        values.put("date", history.date);
        values.put("desc", history.desc);

        int count = db.update("ghavamin_history", values, selection, selectionArgs);

        // update history params which were incorrect

        if (fieldErrors != null && fieldErrors.size() > 0) {
            // Each field error is compared with every param of this history row. Only params whose
            // category equals the key's name are changed and written back, and keys with no
            // matching param change nothing.
            List<EncryptedField> historyParams = ((AppDatabaseHelper) historyStore)
                    .queryHistoryParams(history.id);

            for (ParamKey key : fieldErrors.keySet()) {
                for (EncryptedField historyParam : historyParams) {

                    if (key.name().equals(historyParam.category)) {

                        historyParam.setSecretText(fieldErrors.get(key));

                        ((AppDatabaseHelper) historyStore).updateHistoryParam(historyParam);

                    }

                }
            }
        }

    }

    /**
     * The command must be at least six characters long. Only the SM and EM prefixes set status,
     * and the error part is left for resolveErrorMessage to parse.
     */
    public CommandResultHandler(Activity activity, String command, HistoryRecord record) {

        this.activity = activity;
        historyStore = AppDatabaseHelper.getInstance(activity);
        this.command = command;
        this.record = record;
        recordId = command.substring(2, 6);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        if (command.startsWith("SM")) {
            status = "1";
        } else if (command.startsWith("EM")) {
            status = "0";
        }
    }

    public void onDialogDismissed() {

        Intent intent = null;

        // Without this flag the dialog just closes and no navigation happens.
        if (!dialogShown) {
            return;
        }

        // Only these ten activities are left on dismissal. From any other activity the dialog
        // simply closes.
        if ((activity instanceof ChangePinActivity || activity instanceof ChangePasswordActivity
                || activity instanceof CardAssignActivity || activity instanceof CardUnAssignActivity
                || activity instanceof CardBlockActivity) || activity instanceof ActiveOtpActivity
                || activity instanceof CardSelectActivity
                || activity instanceof SubmitChequeActivity
                || activity instanceof ChequeTransferActivity
                || activity instanceof AcceptChequeReceiverActivity) {

            // The three cheque activities return to ChequeSubMenuActivity, and the other seven
            // return to MainActivity.
            if ((activity instanceof SubmitChequeActivity) || (activity instanceof ChequeTransferActivity) ||
                    (activity instanceof AcceptChequeReceiverActivity)) {
                intent = new Intent(activity, ChequeSubMenuActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);

            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    /**
     * Returns false only for a known ServiceErrorCode with no branch below, and true otherwise.
     * Example: "EM0012SYSTEM_ERR~x" gives errorCode "SYSTEM_ERR" and errorDetail "x".
     */
    public boolean resolveErrorMessage() {

        dialogShown = true;

        final String[] errorParts = command.substring(6).split("~");
        errorCode = errorParts[0];
        if (errorParts.length > 1) {
            errorDetail = errorParts[1];
        }

        // The checks test the whole command, detail text included, and the first match wins. The
        // specific TIMEOUT_ERR_ forms must therefore stay ahead of plain TIMEOUT_ERR, which they
        // also contain.
        if (command.contains("TIMEOUT_ERR_PUBLIC_CARDBILLPAYMENT")
                || command.contains("TIMEOUT_ERR_PUBLIC_CARDTOPUP")
                || command.contains("TIMEOUT_ERR_CARD_TRANSFER")
                || command.contains("TIMEOUT_ERR_CARD_BILLPAYMENT")
                || command.contains("TIMEOUT_ERR_CARD_TOPUP")) {

            dialogMessage = activity.getString(R.string.msg_timeout_err_check_your_history);
            return true;
        } else if (command.contains("TIMEOUT_ERR"))

        {

            dialogMessage = activity.getString(R.string.msg_timeout_err);
            return true;
        } else if (command.contains("INVALID_REQUEST")) {

            dialogMessage = activity.getString(R.string.msg_unknown_err);

            return true;
        } else if (command.contains("AUTHENTICATION_ERR_DEPOSIT_CHANGE-DEFAULT-DEPOSIT")) {

            dialogMessage = activity.getString(R.string.msg_authentication_err_default_deposit);
            return true;
        } else if (command.contains("AUTHENTICATION_ERR_CARD")) {

            dialogMessage = activity.getString(R.string.msg_authentication_err_card);
            return true;
        } else if (command.contains("EXPIRED_CARD")) {

            dialogMessage = activity.getString(R.string.msg_expired_card);
            return true;
        } else if (command.contains("BLOCKED_CARD")) {

            dialogMessage = activity.getString(R.string.msg_blocked_card);
            return true;
        } else if (command.contains("SYSTEM_ERR")) {

            dialogMessage = activity.getString(R.string.msg_system_error);
            return true;
        } else if (command.contains("INVALID_MESSAGE")) {

            dialogMessage = activity.getString(R.string.msg_invalid_message);
            return true;
        } else if (command.contains("UNKNOWN_ERR")) {

            dialogMessage = activity.getString(R.string.msg_unknown_err);
            return true;
        } else if (command.contains("INVALID_DATA_DEPOSIT")) {

            dialogMessage = activity.getString(R.string.msg_invalid_data_deposit);
            return true;
        } else if (command.contains("MAXIMUM_LIMIT")) {

            dialogMessage = activity.getString(R.string.msg_invalid_maximum_limit);
            return true;
        } else if (command.contains("MINIMUM_LIMIT")) {
            // The amount is assumed to start right after "MINIMUM_LIMIT_" at index 6. For
            // "EM0012MINIMUM_LIMIT_5000_x" the index is 6 + 13 + 1 = 20, giving "5000". A further
            // '_' must follow the amount, or substring gets -1 and throws.
            int index = 6;

            // minimum limit
            index += "MINIMUM_LIMIT".length();
            index++;

            dialogMessage = activity.getString(R.string.msg_minimum_limit_err,
                    command.substring(index, command.indexOf('_', index)));
            return true;
        } else if (errorCode.contains("SUSPENDED_ACCOUNT_ERR")) {

            // "SUSPENDED_ACCOUNT_ERR" is 21 characters, so index 22 skips it and its underscore.
            // For "SUSPENDED_ACCOUNT_ERR_600_x" this gives "600" seconds, shown as 10 minutes.
            // toMinutes truncates, so 90 seconds would show as 1 minute.
            String morsalStr = errorCode.substring(22, errorCode.lastIndexOf("_"));
            long morsalSec = Long.valueOf(morsalStr);
            long morsal = TimeUnit.SECONDS.toMinutes(morsalSec);

            dialogMessage = activity
                    .getString(
                            R.string.msg_suspend_account_err,
                            morsal
                    );
            return true;
        } else if (command.contains("DUPLICATE_TRANSACTION")) {

            dialogMessage = activity.getString(R.string.msg_duplicate_transaction);

            return true;
        } else if (command.contains("FAILD_ASSIGN_CARD_SAVE")) {

            dialogMessage = activity.getString(R.string.msg_failed_assign);

            return true;

        } else if (command.contains("FAILD_ASSIGN_CARD_DELETE")) {

            dialogMessage = activity.getString(R.string.msg_failed_un_assign);

            return true;
        } else if (command.contains("INVALID_DATA_USER_CHANGEPASSWORD")) {

            dialogMessage = activity.getString(R.string.msg_invalid_data);

            return true;
        } else if (command.contains("TOUCH_AUTHENTICATION_ERR")) {

            dialogMessage = activity.getString(R.string.msg_error_invalid_data);

            return true;
        } else if (command.contains("SERVICE_IS_UNAVAILABLE")) {

            dialogMessage = activity.getString(R.string.this_service_will_run_soon);

            return true;
        }
        try

        {
            // cases are ServiceErrorCode ordinals
            switch (ServiceErrorCode.valueOf(errorCode).ordinal()) {
                // These branches depend on enum order: adding or reordering ServiceErrorCode
                // constants shifts the ordinals and changes which code takes which branch.
                case 37:
                    // Sets only nextIntent, so showResult opens LoginActivity with no message
                    // extras.
                    nextIntent = new Intent(activity, LoginActivity.class);
                    break;
                case 38:
                    dialogMessage = activity.getString(R.string.msg_authentication_err);
                    break;
                case 40:
                    dialogMessage = activity.getString(R.string.msg_disable_account_err);
                    break;
                case 41:
                    dialogMessage = activity.getString(R.string.msg_no_deposit_assigned);
                    break;
                case 49:
                    dialogMessage = activity.getString(R.string.msg_deprecated_version);
                    break;
                case 50:

                    // Clears the stored keys before sending the user to RegistrationActivity with
                    // the reset message.
                    AppDatabaseHelper sd = ((AppDatabaseHelper) historyStore);
                    sd.clearKeys();

                    nextIntent = new Intent(activity, RegistrationActivity.class);
                    dialogMessage = activity.getString(R.string.msg_reset_counter);

                    break;
                case 52:
                    // Shows the server's detail text as given. It is null when the reply had no
                    // "~".
                    dialogMessage = errorDetail;
                    break;
                case 53:
                    dialogMessage = activity.getString(R.string.this_service_will_run_soon);
                    break;
                default:
                    // A known code without a branch returns false with dialogMessage still null.
                    return false;
            }

            return true;
        } catch (IllegalArgumentException e)

        { // not a known error code thrown from server (which are listed in enum)
            // The fallback message is set and the method still reports the error as handled.
            dialogMessage = activity.getString(R.string.msg_unknown_err);
        }

        return true;
    }

}
