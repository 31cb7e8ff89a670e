/*
 * Base for handlers whose responses are used as received: it adds nothing to the superclass, so no
 * body is decrypted and args is not filled here.
 */
package app.action;

import android.app.Activity;

import app.bank.model.HistoryRecord;

public abstract class SimpleActionTask extends CommandResultHandler {
    public SimpleActionTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);
    }
}
