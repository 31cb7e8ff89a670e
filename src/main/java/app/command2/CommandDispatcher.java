package app.command2;

import android.app.Activity;
import android.content.Context;

import app.action.ActiveOtpHandler;
import app.action.ActiveOtpTask;
import app.action.BranchSyncTask;
import app.action.ChangePasswordTask;
import app.action.DeactivateOtpTask;
import app.action.DepositTransferTask;
import app.action.FingerprintTask;
import app.action.LoginTask;
import app.action.NotificationTask;
import app.action.SaveClientInfoTask;
import app.action.SendOtpTask;
import app.action.SendVisualOtpTask;
import app.action.ShebaResultTask;
import app.action.SyncDataTask;
import app.action.VerifyShebaTask;
import app.action.VerifyTask;
import app.banking.task.card.AssignCardToDepositTask;
import app.banking.task.card.AssignCardToDepositTask2;
import app.banking.task.card.CardAssignTask;
import app.banking.task.card.CardBalanceTask;
import app.banking.task.card.CardBlockTask;
import app.banking.task.card.CardDirectTopupTask;
import app.banking.task.card.CardListRefreshTask;
import app.banking.task.card.CardMiniStatement;
import app.banking.task.card.CardPayBill;
import app.banking.task.card.CardPayBillPublic;
import app.banking.task.card.CardPublicTopupTask;
import app.banking.task.card.CardSelectAssignTask;
import app.banking.task.card.CardSelectUnassignTask;
import app.banking.task.card.CardTopup;
import app.banking.task.card.CardTopupPublic;
import app.banking.task.card.CardTopupTask;
import app.banking.task.card.CardTransferConfirm;
import app.banking.task.card.CardTransferPublicConfirm;
import app.banking.task.card.CardTransferResult;
import app.banking.task.card.CardTransferTask;
import app.banking.task.card.CardUnassign;
import app.banking.task.card.ChangePin;
import app.cheque3.AcceptChequeTask;
import app.cheque3.ChequeDetailTask;
import app.cheque3.ChequeRequestTask;
import app.cheque3.ChequeSayadInfoTask;
import app.cheque3.ChequeStatusReportTask;
import app.cheque3.ChequeStatusReportTask2;
import app.cheque3.ChequeTransferTask;
import app.cheque3.InquireChequeTask;
import app.cheque3.SubmitChequeTask;
import app.deposit3.CharityTransferResultTask;
import app.deposit3.CharityTransferTask;
import app.deposit3.DepositActiveSmsTask;
import app.deposit3.DepositBalanceTask;
import app.deposit3.DepositDetailsTask;
import app.deposit3.DepositGiftRequestTask;
import app.deposit3.DepositInactiveSmsTask;
import app.deposit3.DepositTransferConfirm;
import app.deposit3.DepositTransferResult;
import app.deposit3.DepositedChequesResult;
import app.deposit3.PayaStatusTracking;
import app.deposit3.PayaTransferResult;
import app.deposit3.RequestStatusTracking;
import app.deposit3.SmsDepositList;
import app.deposit3.TransactionHistoryResult;
import app.result.action.DepositResultAction;
import app.result.action.LoanListAction;
import app.bank.model.HistoryRecord;
import app.database.AppDatabaseHelper;
import app.login.ui.LoginAction;
import app.protocol.CommandCode;
import app.ui.handlers.BaseActivity;

import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.common.GlobalContext;

import java.util.ArrayList;

/**
 * Routes a server reply string to the task that handles it, picked by the command type stored with
 * the matching history record.
 */
public class CommandDispatcher {

    public Activity activity;

    /**
     * The activity is read once, when the object is built, from the application's GlobalContext;
     * if the screen changes later, dispatch still uses this one.
     */
    public CommandDispatcher(Context context) {
        activity = ((GlobalContext) context.getApplicationContext()).currentActivity;
    }

    /**
     * The command is expected to start with a two-letter tag such as "SM" or "EM", then a
     * four-character record id. Strings shorter than six characters make the substring below
     * throw.
     */
    public void dispatch(String command) {
        LoginAction loginAction = LoginAction.LOGIN;
        // The result of this split is never read; every task gets the whole command string.
        String[] split = command.split(" ");

        // An "EM" reply switches a BaseActivity to display mask 4 before any task runs, so the
        // task finds that mode already set.
        if (command.startsWith("EM")) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).displayMode = FormatUtils.getDisplayMask(4);
            }
        }

        // The helper is fetched with the activity as context, so that activity must not be null
        // here.
        AppDatabaseHelper database = AppDatabaseHelper.getInstance(activity);
        // Characters 2 to 5 are the history id; for example "SM0012..." looks up id "0012".
        ArrayList<HistoryRecord> records = (ArrayList<HistoryRecord>) database.queryHistory(command.substring(2, 6));
        // The last row of the query is used. An empty result throws IndexOutOfBoundsException, so
        // a reply with no matching history row is never handled.
        HistoryRecord record = records.get(records.size() - 1);

        // cases are CommandCode ordinals
        switch (CommandCode.valueOf(record.commandType).ordinal()) {
            // Each task is built only for its constructor's side effects; nothing keeps a
            // reference to it.
            case 0: {
                new SendOtpTask(activity, command, record);
                break;
            }
            case 1: {
                new VerifyTask(activity, command, record);
                break;
            }
            case 2: {
                new LoginTask(activity, command, record);
                break;
            }
            case 5: {
                new ChangePasswordTask(activity, command, record);
                break;
            }
            case 6: {
                new CardBalanceTask(activity, command, record);
                break;
            }
            case 7: {
                new CardMiniStatement(activity, command, record);
                break;
            }
            // Ordinals 8 and 63 share CardTransferResult and differ only in the boolean flag:
            // false here, true at 63.
            case 8: {
                new CardTransferResult(activity, command, record, false);
                break;
            }
            case 9: {
                new CardPayBill(activity, command, record);
                break;
            }
            case 10: {
                new CardBlockTask(activity, command, record);
                break;
            }
            case 11: {
                new CardDirectTopupTask(activity, command, record);
                break;
            }
            case 12: {
                new CardTopup(activity, command, record);
                break;
            }
            case 14: {
                new ChangePin(activity, command, record);
                break;
            }
            case 16: {
                new ChequeRequestTask(activity, command, record);
                break;
            }
            case 17: {
                new DepositBalanceTask(activity, command, record);
                break;
            }
            case 18: {
                new DepositDetailsTask(activity, command, record);
                break;
            }
            case 19: {
                new TransactionHistoryResult(activity, command, record);
                break;
            }
            case 20: {
                new DepositGiftRequestTask(activity, command, record);
                break;
            }
            case 21: {
                new DepositedChequesResult(activity, command, record);
                break;
            }
            case 22: {
                new DepositTransferResult(activity, command, record);
                break;
            }
            // 22 and 24 map to the same result handler, as do 25/26, 28/29, 31/32, 60/61
            // (differing only in their flag) and 66/71.
            case 24: {
                new DepositTransferResult(activity, command, record);
                break;
            }
            case 25: {
                new PayaTransferResult(activity, command, record);
                break;
            }
            case 26: {
                new PayaTransferResult(activity, command, record);
                break;
            }
            case 27: {
                new CharityTransferResultTask(activity, command, record);
                break;
            }
            case 28: {
                new DepositTransferConfirm(activity, command, record);
                break;
            }
            case 29: {
                new DepositTransferConfirm(activity, command, record);
                break;
            }
            case 31: {
                new VerifyShebaTask(activity, command, record, loginAction);
                break;
            }
            case 32: {
                new VerifyShebaTask(activity, command, record, loginAction);
                break;
            }
            // Ordinal 33 passes a null LoginAction while 34 passes LOGIN, so ShebaResultTask must
            // accept null.
            case 33: {
                new ShebaResultTask(activity, command, record, null);
                break;
            }
            case 34: {
                new ShebaResultTask(activity, command, record, loginAction);
                break;
            }
            case 35: {
                new CardPayBillPublic(activity, command, record);
                break;
            }
            case 36: {
                new CardTopupPublic(activity, command, record);
                break;
            }
            case 37: {
                new NotificationTask(activity, command, record);
                break;
            }
            case 38: {
                new BranchSyncTask(activity, command, record);
                break;
            }
            case 39: {
                new ChequeDetailTask(activity, command, record);
                break;
            }
            case 40: {
                new ChequeStatusReportTask(activity, command, record);
                break;
            }
            case 41: {
                new ChequeStatusReportTask2(activity, command, record);
                break;
            }
            case 42: {
                new CharityTransferTask(activity, command, record);
                break;
            }
            case 43: {
                new RequestStatusTracking(activity, command, record);
                break;
            }
            case 44: {
                new PayaStatusTracking(activity, command, record);
                break;
            }
            case 45: {
                new SyncDataTask(activity, command, record);
                break;
            }
            case 46: {
                new SaveClientInfoTask(activity, command, record);
                break;
            }
            case 47: {
                new CardPublicTopupTask(activity, command, record);
                break;
            }
            case 48: {
                new CardListRefreshTask(activity, command, record);
                break;
            }
            case 49: {
                new CardSelectAssignTask(activity, command, record);
                break;
            }
            case 50: {
                new CardSelectUnassignTask(activity, command, record);
                break;
            }
            case 51: {
                new CardAssignTask(activity, command, record);
                break;
            }
            case 52: {
                new CardUnassign(activity, command, record);
                break;
            }
            case 53: {
                new CardTransferTask(activity, command, record);
                break;
            }
            case 54: {
                new AssignCardToDepositTask2(activity, command, record);
                break;
            }
            case 55: {
                new AssignCardToDepositTask(activity, command, record);
                break;
            }
            case 56: {
                new CardTransferConfirm(activity, command, record);
                break;
            }
            case 57: {
                new SmsDepositList(activity, command, record);
                break;
            }
            case 58: {
                new DepositActiveSmsTask(activity, command, record);
                break;
            }
            case 59: {
                new DepositInactiveSmsTask(activity, command, record);
                break;
            }
            case 60: {
                new FingerprintTask(activity, command, record, true);
                break;
            }
            case 61: {
                new FingerprintTask(activity, command, record, false);
                break;
            }
            case 62: {
                new CardTransferPublicConfirm(activity, command, record);
                break;
            }
            case 63: {
                new CardTransferResult(activity, command, record, true);
                break;
            }
            case 64: {
                new LoanListAction(activity, command, record);
                break;
            }
            case 65: {
                new DepositResultAction(activity, command, record);
                break;
            }
            case 66: {
                new CardTopupTask(activity, command, record);
                break;
            }
            case 67: {
                new ActiveOtpTask(activity, command, record);
                break;
            }
            case 68: {
                new ActiveOtpHandler(activity, command, record);
                break;
            }
            case 69: {
                new DeactivateOtpTask(activity, command, record);
                break;
            }
            case 70: {
                new SendVisualOtpTask(activity, command, record);
                break;
            }
            case 71: {
                new CardTopupTask(activity, command, record);
                break;
            }
            case 72: {
                new DepositTransferTask(activity, command, record);
                break;
            }
            case 73: {
                new ChequeSayadInfoTask(activity, command, record);
                break;
            }
            case 74: {
                new SubmitChequeTask(activity, command, record);
                break;
            }
            case 75: {
                new InquireChequeTask(activity, command, record);
                break;
            }
            case 76: {
                new AcceptChequeTask(activity, command, record);
                break;
            }
            case 77: {
                new ChequeTransferTask(activity, command, record);
                break;
            }
            // Ordinals 3, 4, 13, 15, 23, 30 and anything above 77 fall through here, and the reply
            // is dropped with no feedback.
            default:
                break;

        }


    }
}
