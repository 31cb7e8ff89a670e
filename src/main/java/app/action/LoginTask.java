/*
 * Processes a successful login by parsing the deposit list and recording the login flag and
 * notification count in preferences. Depending on stored flags, it also sends background sync and
 * card-list requests before setting the main screen as the next destination. Failures produce a
 * title and a resolved or generic error message.
 */
package app.action;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

import app.bank.model.HistoryRecord;
import app.command.SyncDataCommand;
import app.deposit2.DepositList;
import app.request.card.CardListRequest;
import app.ui.handlers.BaseActivity;
import app.util.UserSyncHelper;

public class LoginTask extends ResponseParseTask {

    /**
     * Static, so the latest parsed login response stays reachable from other classes after this
     * task is gone; each successful login replaces it.
     */
    public static DepositList loginResponse;
    
    public LoginTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
        
        switch (status) {
            case "1"://SUCCESS
                loginResponse = new DepositList(args);

                preferences.edit().putBoolean("checkLogin", true).apply();
                // notificationCount must be a decimal integer string; anything else makes parseInt
                // throw before navigation is set.
                preferences.edit().putInt("notificationCount",
                        Integer.parseInt(loginResponse.notificationCount)).apply();
                preferences.edit().putInt("notificationCount", Integer.parseInt(loginResponse
                        .notificationCount)).apply();

                boolean checkInternet = preferences.getBoolean("internet_availability", false);
                boolean sync = preferences.getBoolean("sync", false);
                boolean getCards = preferences.getBoolean("GetCards", false);

                // There are three cases. Without internet, nothing is synced. With internet and
                // sync false, a SyncDataCommand is sent. With internet and sync true,
                // UserSyncHelper runs instead. Example: internet true, sync true and GetCards
                // false give a UserSyncHelper sync plus the card list request below.
                if (checkInternet && !sync) {
                    // The cast assumes the caller is a BaseActivity whenever a request is sent.
                    String command = (new SyncDataCommand("")).buildRequest(activity);
                    ((BaseActivity) activity).sendRequest(command, activity);
                } else if (checkInternet) {
                    new UserSyncHelper(activity).sync("true");
                }

                // The card list is requested independently of the sync branch, only when internet
                // is flagged and GetCards is still false.
                if (checkInternet && !getCards) {
                    String command = (new CardListRequest("")).buildRequest(activity);
                    ((BaseActivity) activity).sendRequest(command, activity);
                }

                nextIntent = new Intent(activity, MainActivity.class);
                nextIntent.putExtra("success", status);
                nextIntent.putExtra("title", this.activity.getString(R.string.title_activity_login));
                break;

            case "0"://FAILED
                dialogTitle = this.activity.getString(R.string.title_activity_login);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = this.activity.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        saveResult();
        showResult();
    }
}
