/*
 * Stores each message of a notification response as an unread row with its sent and received
 * times, then opens the notification screen with the parsed result. All rows from one response
 * share a single received time taken before the loop. Failures only prepare an error dialog, and
 * both paths end in saveResult and showResult.
 */
package app.action;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.NotificationActivity;

import app.bank.model.HistoryRecord;
import app.bank.model.response.DateMessageResponse;
import app.database.AppDatabaseHelper;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationTask extends ResponseParseTask {

    /**
     * Holds the same activity that was passed to the superclass, kept in this class's own field.
     */
    public Activity activity2;
    
    public NotificationTask(Activity activity, String data, HistoryRecord historyRecord) {
        super(activity, data, historyRecord);

        this.activity2 = activity;
        switch (status) {
            case "1"://SUCCESS
                DateMessageResponse result = new DateMessageResponse(args);
                SQLiteOpenHelper databaseHelper = AppDatabaseHelper.getInstance(activity2);
                // Taken once, so every message of this batch gets the same received timestamp.
                long receivedDate = System.currentTimeMillis();
                for (int i = 0; i < result.messageBody.size(); i++) {
                    // A created date that fails to parse leaves sentT at the
                    // receive time of the batch.
                    Timestamp sentT = new Timestamp(receivedDate);
                    // The index lookup is also inside the try, so a missing createdDate entry, or
                    // one not in yyyy/MM/dd HH:mm:ss form, falls back to the receive time instead
                    // of failing.
                    try {
                        // A new formatter is built for each message; it parses in the device's
                        // default time zone.
                        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date sentD = sdf.parse(result.createdDate.get(i));
                        sentT = new Timestamp(sentD.getTime());
                    } catch (Exception ex) {
                    }

                    Timestamp receivedT = new Timestamp(receivedDate);

                    String message = result.messageBody.get(i);
                    ContentValues notification = new ContentValues();
                    notification.put("message", message);
                    // Both times are stored as milliseconds since the epoch.
                    notification.put("sentDate", sentT.getTime());
                    notification.put("receivedDate", receivedT.getTime());
                    notification.put("read", Boolean.FALSE);

                    // Rows are written one at a time, each with its own handle, and no transaction
                    // surrounds the batch.
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    db.insert("ghavamin_notification", null, notification);
                    db.close();
                }
                nextIntent = new Intent(activity2, NotificationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a notification screen already in the task and
                // removes the activities above it, rather than stacking another one.
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nextIntent.putExtra("result", result);
                nextIntent.putExtra("title", this.activity2.getString(R.string.title_activity_notification_generator));
                // Only this path clears finishOnDone.
                finishOnDone = false;
                break;

            case "0"://FAILED
                dialogTitle = activity2.getString(R.string.title_activity_notification_generator);
                if (!resolveErrorMessage()) {
                    switch (errorCode) {
                        default:
                            dialogMessage = activity2.getString(R.string.msg_response_fail);
                    }
                }
                break;
        }
        saveResult();
        showResult();
    }
}
