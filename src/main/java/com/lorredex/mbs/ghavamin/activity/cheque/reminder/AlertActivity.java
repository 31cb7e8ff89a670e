/*
 * Shows a cheque reminder. On creation it vibrates and looks up the cheques whose chequeNo matches
 * the "cheque_id" extra. For each match it fills the alert's text views and stores a notification
 * row in the ghavamin_notification table. Each row gets two times: one built from the cheque's
 * date string and one from today's date passed through JalaliDateUtils.convert. Closing the alert
 * goes through dissmiss.
 */
package com.lorredex.mbs.ghavamin.activity.cheque.reminder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import app.util.FormatUtils;
import app.bank.model.Statement;
import app.database.AppDatabaseHelper;
import app.util.JalaliDateUtils;
import app.util.JalaliDateUtils.DateParts;

import com.lorredex.mbs.ghavamin.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlertActivity extends Activity {
    public String chequeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivty_alert);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        chequeId = this.getIntent().getStringExtra("cheque_id");
        TextView chequeNum = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.cheque_num);
        TextView chequeDate = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.cheque_date);
        TextView chequeAmount = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.cheque_amount);
        TextView chequeBeneficiary = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.chequeBeneficiary);
        TextView chequeComment = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.chequeComment);


        AppDatabaseHelper db = AppDatabaseHelper.getInstance(this);
        // Every matching row writes to the same views, so with several matches the last one stays
        // on screen and each match inserts its own notification; with no match the views keep
        // their layout text and nothing is stored.
        ArrayList<Statement> chequeList = db.queryCheques("chequeNo = ?", new String[]{chequeId});
        for (Statement cheque : chequeList) {
            chequeNum.setText(cheque.referenceCode);
            chequeDate.setText(cheque.name);
            chequeAmount.setText(FormatUtils.toDisplay(cheque.description));
            chequeBeneficiary.setText(cheque.note);
            chequeComment.setText(cheque.reference);

            // save notification to DB
            String notificationMessage = getResources().getString(R.string.title_activity_cheque_remind) + "\n"
                    + cheque.referenceCode + "\n" + cheque.name + "\n" + cheque.description
                    + "\n" + cheque.note + "\n" + cheque.reference;

            // The cheque's name field is the one shown as its date, and it is parsed here as the
            // due date.
            String dateStr = cheque.name;
            JalaliDateUtils dateConverter = new JalaliDateUtils();
            Date alertDate = dateConverter.parse(dateStr);

            Calendar calendar = Calendar.getInstance();
            // The receive time is 09:00 on the day before the due date; a day of 0 rolls back into
            // the previous month because Calendar is lenient, and seconds and milliseconds keep
            // the current time's values.
            calendar.set(alertDate.getYear() + 1900, alertDate.getMonth(), alertDate.getDate() - 1, 9, 0);
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.setTime(date);
            c.getTime();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DateParts parts = new DateParts(year, month, day);
            // Today's date goes through JalaliDateUtils.convert, and the month is shifted by one when
            // building the string, e.g. month index 2 becomes "3".
            DateParts result = JalaliDateUtils.convert(parts);
            String EnglishDate = "" + result.year + "/" + (result.month + 1) + "/" + result.day;

            // The string must read year/month/day followed by hour:minute; with hh the hour is
            // read on a 1 to 12 scale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm");
            // If the string does not parse, the stack trace is printed and sentDate is stored as
            // 0.
            long sentTimeStamp = 0;
            try {
                Date sentDate = sdf.parse(EnglishDate + " " + "9:00");
                sentTimeStamp = sentDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SQLiteOpenHelper openHelper = AppDatabaseHelper.getInstance(this);
            Timestamp receivedTimeStamp = new Timestamp(calendar.getTimeInMillis());
            Timestamp sentTimeStamp2 = new Timestamp(sentTimeStamp);

            ContentValues values = new ContentValues();
            values.put("message", notificationMessage);
            values.put("sentDate", sentTimeStamp2.getTime());
            values.put("receivedDate", receivedTimeStamp.getTime());
            // Each stored notification starts unread.
            values.put("read", false);
            SQLiteDatabase db2 = openHelper.getWritableDatabase();
            db2.insert("ghavamin_notification", null, values);
            db2.close();
        }
    }

    /**
     * Closes the alert; the View parameter gives it the signature of a layout click handler.
     */
    public void dissmiss(View view) {
        finish();
    }
}
