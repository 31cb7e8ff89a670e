/*
 * Routes each incoming server reply to the handler for the request it answers. The constructor
 * captures the application's current activity. dispatch then finds the history row by the reply's
 * tracking id, reads that row's commandType and creates the matching handler with the activity,
 * the full reply and the row. The handler objects are discarded as soon as they are built, so each
 * one's constructor has to carry out its own work. An EM reply also sets the display mode first
 * when the activity is a BaseActivity.
 */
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
import app.action.KeyExchangeTask;
import app.action.LoginTask;
import app.action.NotificationTask;
import app.action.RegisterMobileTask;
import app.action.SaveClientInfoTask;
import app.action.SendOtpTask;
import app.action.ShebaResultTask;
import app.action.SyncDataTask;
import app.action.VerifyShebaTask;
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
import app.deposit3.DepositTransferResultTask;
import app.deposit3.DepositedChequesResultTask;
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

public class CommandDispatcher {

    public Activity activity;

    /**
     * The activity is fixed when the dispatcher is built, so replies go to that activity even if
     * another one comes to the front later. The application context must be a GlobalContext, or
     * the cast throws.
     */
    public CommandDispatcher(Context context) {
        activity = ((GlobalContext) context.getApplicationContext()).currentActivity;
    }

    public void dispatch(String command) {
        // Always LOGIN here. It is passed only to the two Sheba verification cases and to
        // PUBLIC_SHEBA.
        LoginAction loginAction = LoginAction.LOGIN;
        String[] split = command.split(" ");

        // Only error replies change displayMode, and only on a BaseActivity. Success replies leave
        // it as it is.
        if (command.startsWith("EM")) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).displayMode = FormatUtils.getDisplayMask(4);
            }
        }

        // The reply must be at least six characters long, or substring throws before any lookup.
        AppDatabaseHelper database = AppDatabaseHelper.getInstance(activity);
        // Characters 2 to 5 are the tracking id; for example "SM0012..." looks up "0012".
        ArrayList<HistoryRecord> records = (ArrayList<HistoryRecord>) database.queryHistory(command.substring(2, 6));
        // The last row of the query is used. A reply with no matching history row is dropped
        // without being handled.
        if (records.isEmpty()) {
            return;
        }
        HistoryRecord record = records.get(records.size() - 1);

        // cases are CommandCode names
        switch (CommandCode.valueOf(record.commandType)) {
            // valueOf throws IllegalArgumentException when commandType is not a CommandCode name,
            // and NullPointerException when it is null, so the stored type must match a constant
            // exactly.
            case REGISTRATION: {
                new RegisterMobileTask(activity, command, record);
                break;
            }
            // Key exchange and login replies each have their own task. The reply string is handed
            // over whole, prefix and tracking id included.
            case KEY_EXCHANGE: {
                new KeyExchangeTask(activity, command, record);
                break;
            }
            case LOGIN: {
                new LoginTask(activity, command, record);
                break;
            }
            // Only the _WITH_USERNAME form of password change has a handler in this switch.
            case CHANGE_PASSWORD_WITH_USERNAME: {
                new ChangePasswordTask(activity, command, record);
                break;
            }
            case CARD_BALANCE: {
                new CardBalanceTask(activity, command, record);
                break;
            }
            case CARD_STATEMENT: {
                new CardMiniStatement(activity, command, record);
                break;
            }
            // CARD_TRANSFER and CARD_TRANSFER_PUBLIC share CardTransferResult and differ only in
            // the boolean flag: false here, true for the public one.
            case CARD_TRANSFER: {
                new CardTransferResult(activity, command, record, false);
                break;
            }
            // Card bill payment goes to CardPayBill, while PUBLIC_PAY_BILL further down goes to
            // the separate CardPayBillPublic.
            case CARD_PAY_BILL: {
                new CardPayBill(activity, command, record);
                break;
            }
            case CARD_BLOCK: {
                new CardBlockTask(activity, command, record);
                break;
            }
            // Four topup commands use four different classes: DIRECT_CARD_TOPUP uses
            // CardDirectTopupTask, CARD_TOPUP uses CardTopup, PUBLIC_TOPUP uses CardTopupPublic
            // and DIRECT_PUBLIC_TOPUP uses CardPublicTopupTask. A change to topup handling may
            // have to be made in each of them.
            case DIRECT_CARD_TOPUP: {
                new CardDirectTopupTask(activity, command, record);
                break;
            }
            case CARD_TOPUP: {
                new CardTopup(activity, command, record);
                break;
            }
            case CARD_PIN: {
                new ChangePin(activity, command, record);
                break;
            }
            // The label must match the CommandCode constant exactly as spelled, or the switch will
            // not compile.
            case CHEQUE_RQUEST: {
                new ChequeRequestTask(activity, command, record);
                break;
            }
            case DEPOSIT_BALANCE: {
                new DepositBalanceTask(activity, command, record);
                break;
            }
            case DEPOSIT_DETAILS: {
                new DepositDetailsTask(activity, command, record);
                break;
            }
            // Transaction history, deposited cheques and deposit transfer results each use a
            // separate handler.
            case DEPOSIT_TRANSACTION_HISTORY: {
                new TransactionHistoryResult(activity, command, record);
                break;
            }
            case DEPOSIT_GIFT: {
                new DepositGiftRequestTask(activity, command, record);
                break;
            }
            case DEPOSITED_CHEQUES: {
                new DepositedChequesResultTask(activity, command, record);
                break;
            }
            // DEPOSIT_TRANSFER results go to DepositTransferResultTask, which differs from
            // DepositTransferTask, used below for PAYA_REASON.
            case DEPOSIT_TRANSFER: {
                new DepositTransferResultTask(activity, command, record);
                break;
            }
            // A command and its "_WITH_PASSWORD" form map to the same result handler, as do the
            // two fingerprint commands (differing only in their flag) and the two topup confirms.
            case DEPOSIT_TRANSFER_WITH_PASSWORD: {
                new DepositTransferResultTask(activity, command, record);
                break;
            }
            // Paya transfer results use PayaTransferResult, while PAYA_STATUS further down uses
            // PayaStatusTracking.
            case DEPOSIT_PAYA: {
                new PayaTransferResult(activity, command, record);
                break;
            }
            case DEPOSIT_PAYA_WITH_PASSWORD: {
                new PayaTransferResult(activity, command, record);
                break;
            }
            // The charity transfer result uses CharityTransferResultTask, whereas CHARITY_LIST
            // further down uses CharityTransferTask.
            case CHARITY_TRANSFER: {
                new CharityTransferResultTask(activity, command, record);
                break;
            }
            // The validate step of a deposit transfer goes to DepositTransferConfirm, in both its
            // password and non-password forms.
            case DEPOSIT_TRANSFER_VALIDATE: {
                new DepositTransferConfirm(activity, command, record);
                break;
            }
            case DEPOSIT_TRANSFER_VALIDATE_WITH_PASSWORD: {
                new DepositTransferConfirm(activity, command, record);
                break;
            }
            // Both Sheba verification commands pass loginAction, which is always LOGIN in this
            // method.
            case VERIFY_SHEBA: {
                new VerifyShebaTask(activity, command, record, loginAction);
                break;
            }
            case VERIFY_SHEBA_WITH_PASSWORD: {
                new VerifyShebaTask(activity, command, record, loginAction);
                break;
            }
            // SHEBA passes a null LoginAction while PUBLIC_SHEBA passes LOGIN, so ShebaResultTask
            // must accept null.
            case SHEBA: {
                new ShebaResultTask(activity, command, record, null);
                break;
            }
            case PUBLIC_SHEBA: {
                new ShebaResultTask(activity, command, record, loginAction);
                break;
            }
            case PUBLIC_PAY_BILL: {
                new CardPayBillPublic(activity, command, record);
                break;
            }
            case PUBLIC_TOPUP: {
                new CardTopupPublic(activity, command, record);
                break;
            }
            case FETCH_NOTIFICATION: {
                new NotificationTask(activity, command, record);
                break;
            }
            case FETCH_BRANCHES: {
                new BranchSyncTask(activity, command, record);
                break;
            }
            // ACCOUNT_CHEQUE_BOOK goes to ChequeStatusReportTask, while CHEQUE_STATUS_REPORT goes
            // to ChequeStatusReportTask2. The two class names are easy to swap by mistake.
            case CHEQUE_DETAIL: {
                new ChequeDetailTask(activity, command, record);
                break;
            }
            case ACCOUNT_CHEQUE_BOOK: {
                new ChequeStatusReportTask(activity, command, record);
                break;
            }
            case CHEQUE_STATUS_REPORT: {
                new ChequeStatusReportTask2(activity, command, record);
                break;
            }
            case CHARITY_LIST: {
                new CharityTransferTask(activity, command, record);
                break;
            }
            case REQUEST_REFERENCE: {
                new RequestStatusTracking(activity, command, record);
                break;
            }
            case PAYA_STATUS: {
                new PayaStatusTracking(activity, command, record);
                break;
            }
            case SYNC_DATA: {
                new SyncDataTask(activity, command, record);
                break;
            }
            case SAVE_CLIENT_INFO: {
                new SaveClientInfoTask(activity, command, record);
                break;
            }
            case DIRECT_PUBLIC_TOPUP: {
                new CardPublicTopupTask(activity, command, record);
                break;
            }
            // The three card list commands each have their own handler: the plain refresh, the
            // list for assigning and the list for unassigning.
            case CARD_LIST: {
                new CardListRefreshTask(activity, command, record);
                break;
            }
            case CARD_LIST_FOR_ASSIGN: {
                new CardSelectAssignTask(activity, command, record);
                break;
            }
            case CARD_LIST_FOR_UN_ASSIGN: {
                new CardSelectUnassignTask(activity, command, record);
                break;
            }
            // Assigning a card uses CardAssignTask, and unassigning uses CardUnassign.
            case CARD_ASSIGN: {
                new CardAssignTask(activity, command, record);
                break;
            }
            case CARD_UN_ASSIGN: {
                new CardUnassign(activity, command, record);
                break;
            }
            // CARD_MOBILE_TRANSFER goes to CardTransferTask, not to CardTransferResult, which
            // CARD_TRANSFER uses.
            case CARD_MOBILE_TRANSFER: {
                new CardTransferTask(activity, command, record);
                break;
            }
            // DEPOSIT_LIST goes to AssignCardToDepositTask2, while CARD_ASSIGN_DEPOSIT goes to
            // AssignCardToDepositTask.
            case DEPOSIT_LIST: {
                new AssignCardToDepositTask2(activity, command, record);
                break;
            }
            case CARD_ASSIGN_DEPOSIT: {
                new AssignCardToDepositTask(activity, command, record);
                break;
            }
            // CARD_INFO uses CardTransferConfirm, and CARD_INFO_PUBLIC further down uses
            // CardTransferPublicConfirm.
            case CARD_INFO: {
                new CardTransferConfirm(activity, command, record);
                break;
            }
            // The SMS deposit list and the activation and deactivation of SMS each use their own
            // deposit task.
            case SMS_DEPOSIT_LIST: {
                new SmsDepositList(activity, command, record);
                break;
            }
            case ACTIVE_SMS: {
                new DepositActiveSmsTask(activity, command, record);
                break;
            }
            case INACTIVE_SMS: {
                new DepositInactiveSmsTask(activity, command, record);
                break;
            }
            case FINGERPRINT_ENABLE: {
                new FingerprintTask(activity, command, record, true);
                break;
            }
            case FINGERPRINT_DISABLE: {
                new FingerprintTask(activity, command, record, false);
                break;
            }
            case CARD_INFO_PUBLIC: {
                new CardTransferPublicConfirm(activity, command, record);
                break;
            }
            case CARD_TRANSFER_PUBLIC: {
                new CardTransferResult(activity, command, record, true);
                break;
            }
            // LOAN_LIST and PAY_LOAN are handled by the two action classes from app.result.action.
            case LOAN_LIST: {
                new LoanListAction(activity, command, record);
                break;
            }
            case PAY_LOAN: {
                new DepositResultAction(activity, command, record);
                break;
            }
            case CARD_DIRECT_TOPUP_CONFIRM: {
                new CardTopupTask(activity, command, record);
                break;
            }
            // REGISTER_OTP uses ActiveOtpTask, while ACTIVE_OTP uses ActiveOtpHandler. That
            // handler's constructor reads the status, saves the outcome and shows it in one step.
            case REGISTER_OTP: {
                new ActiveOtpTask(activity, command, record);
                break;
            }
            case ACTIVE_OTP: {
                new ActiveOtpHandler(activity, command, record);
                break;
            }
            case DE_ACTIVE_OTP: {
                new DeactivateOtpTask(activity, command, record);
                break;
            }
            case SEND_OTP: {
                new SendOtpTask(activity, command, record);
                break;
            }
            case CARD_PUBLIC_DIRECT_TOPUP_CONFIRM: {
                new CardTopupTask(activity, command, record);
                break;
            }
            // PAYA_REASON is handled by DepositTransferTask, not by any Paya class.
            case PAYA_REASON: {
                new DepositTransferTask(activity, command, record);
                break;
            }
            // The cheque flow is split across five handlers: GET_CHEQUE_INFO to
            // ChequeSayadInfoTask, SUBMIT_CHEQUE to SubmitChequeTask, CHEQUE_INQUIRY to
            // InquireChequeTask, CHEQUE_INQUIRY_FINAL to AcceptChequeTask and CHEQUE_TRANSFER to
            // ChequeTransferTask.
            case GET_CHEQUE_INFO: {
                new ChequeSayadInfoTask(activity, command, record);
                break;
            }
            case SUBMIT_CHEQUE: {
                new SubmitChequeTask(activity, command, record);
                break;
            }
            case CHEQUE_INQUIRY: {
                new InquireChequeTask(activity, command, record);
                break;
            }
            case CHEQUE_INQUIRY_FINAL: {
                new AcceptChequeTask(activity, command, record);
                break;
            }
            case CHEQUE_TRANSFER: {
                new ChequeTransferTask(activity, command, record);
                break;
            }
            // LOGOUT, CHANGE_PASSWORD, CARD_PAY_PENALTY, TRACKING, DEPOSIT_FACILITY and
            // DEPOSIT_UPDATE fall through here, and the reply is dropped with no feedback.
            default:
                // A new CommandCode needs its own case here. A Java switch allows each constant
                // only once, so a command cannot be listed twice.
                break;

        }


    }
}
