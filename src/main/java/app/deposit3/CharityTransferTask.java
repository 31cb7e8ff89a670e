/*
 * Loads the list of charities for a transfer. The args of a successful reply become a
 * CharityInfoList, which is passed to CharityTransferActivity only when it holds at least one
 * charity. A failed reply gets the charity-list title and a message. saveResult then showResult
 * run in either case.
 */
package app.deposit3;

import android.app.Activity;
import android.content.Intent;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferActivity;

import app.action.ResponseParseTask;
import app.bank.model.HistoryRecord;
import app.deposit2.CharityInfoList;

public class CharityTransferTask extends ResponseParseTask {

    public CharityTransferTask(Activity activity, String type, HistoryRecord args) {
        super(activity, type, args);

        switch (this.status) {
            case "1": {
                CharityInfoList charityInfoList = new CharityInfoList(this.args);
                // With an empty list no intent is built, so nextIntent stays as the base
                // constructor left it.
                if (charityInfoList.charityInfoResultList.size() > 0) {
                    this.nextIntent = new Intent(activity, CharityTransferActivity.class);
                    this.nextIntent.putExtra("result", charityInfoList);
                }
                break;
            }

            case "0": {
                this.dialogTitle = activity.getString(R.string.title_activity_charity_list);
                if (!resolveErrorMessage()) {
                    // errorCode is switched on as a String, so there is no enum lookup, and every
                    // code falls to the generic message.
                    switch (this.errorCode) {

                        default:
                            this.dialogMessage = activity.getString(R.string.msg_response_fail);
                            break;
                    }
                }
            }
        }
        saveResult();
        showResult();
    }
}
