/*
 * Records a cheque's number, due date, amount, beneficiary and description in the local
 * ghavamin_cheque_info table and schedules a reminder broadcast for it. submit validates the four
 * required fields, rejects a cheque number that is already stored, inserts the row, reads the
 * saved date back, and converts it to a Gregorian calendar time for AlarmManager. The alarm
 * objects live in static fields of ChequeReminderAlarm, so each submit overwrites the ones left by
 * the previous cheque. After scheduling, the screen returns to ChequeSubMenuActivity with the
 * activities above it cleared.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.ChequeDueDateBackListener;
import app.ui.cheque.click.ChequeDueDateBackListener2;
import app.util.JalaliDateUtils;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.command2.SeparatorTextWatcher;
import app.database.AppDatabaseHelper;
import app.bank.model.Statement;
import app.dialog.ActionDialog;
import app.cheque.reminder.ChequeReminderAlarm;
import app.util.FormatUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.reminder.AlarmReciever;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChequeDueDateActivity extends BaseActivity {
    public TextView dueDateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of it during the base setup already sees
        // DETAIL_MENU.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_due_date);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new ChequeDueDateBackListener(this));
        title.setText(this.getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeDueDateBackListener2(this));

        EditText amountInput = (EditText)findViewById(R.id.amount);
        // Attaches a separator watcher with a comma to the amount field. The amount is later
        // stored as the field's text exactly as shown.
        amountInput.addTextChangedListener(new SeparatorTextWatcher(amountInput, ","));

        dueDateView = (TextView) findViewById(R.id.dueDate);


        dueDateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the date picker bound to dueDateView with the bounds 1394 and 1410. The
                // text the picker leaves in dueDateView is what submit reads as the due date.
                showDatePicker(dueDateView , 1394, 1410);
            }
        });
    }

    public void submit(View view) {

        String chequeNo = ((EditText) findViewById(R.id.chequeNo)).getText().toString();
        String dueDate = dueDateView.getText().toString();
        String amount = ((EditText) findViewById(R.id.amount)).getText().toString();
        String chequeBeneficiary = ((EditText) findViewById(R.id.chequeBeneficiary)).getText().toString();
        String desc = ((EditText) findViewById(R.id.desc)).getText().toString();
        // The && chain short-circuits, so only the first empty required field is reported. The
        // description is optional.
        boolean isValid =
                FormatUtils.validateRequired(this , chequeNo , R.string.fld_cheque_chequeNo) &&
                FormatUtils.validateRequired(this , amount , R.string.fld_amount) &&
                FormatUtils.validateRequired(this , dueDate , R.string.fld_due_date) &&
                FormatUtils.validateRequired(this , chequeBeneficiary , R.string.fld_cheque_beneficiary);

        if (isValid) {


            AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(this);

            // Every stored cheque is loaded, and its referenceCode is compared to the entered
            // number by exact, case-sensitive string equality. A match shows a dialog and returns
            // before anything is written.
            ArrayList<Statement> statementHistories = databaseHelper.queryCheques(null , null);
            for (Statement st : statementHistories) {
                if (st.referenceCode.equals(chequeNo)) {
                    ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                            getString(R.string.msg_cheque_no_already_added), null, ScoreType.NEUTRAL);
                    actionDialog.buildView();
                    BaseActivity.dialog = actionDialog.create();
                    BaseActivity.dialog.show();
                    actionDialog.dialog = BaseActivity.dialog;
                    return;
                }
            }

            ContentValues values = new ContentValues();

            values.put("chequeNo" , chequeNo);
            values.put("dueDate" , dueDate);
            values.put("amount" , amount);
            values.put("chequeBeneficiary" , chequeBeneficiary);
            values.put("desc" , desc);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            // Each value is stored as the raw string from the form, keyed by its column name.
            database.insert("ghavamin_cheque_info", null, values);

            database.close();

            this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            AppDatabaseHelper reminderHelper = AppDatabaseHelper.getInstance(this);
            String date = "";
            // The cheque just inserted is read back by its number. If several rows match, the loop
            // keeps the name of the last one, and that value is parsed as a Jalali date.
            ArrayList<Statement> savedCheques = reminderHelper.queryCheques("chequeNo = ?", new String[]{chequeNo});
            for (Statement st : savedCheques) {
                date = st.name;
            }
            Date date1 = new JalaliDateUtils().parse(date);
            // Date.getMonth is zero-based, like Calendar's month field, and getYear counts from
            // 1900, which is why year + 1900 is used below.
            int month = date1.getMonth();
            int year = date1.getYear();
            int day = date1.getDate();

            // Reminder fires at 9:00 on the day before the due date
            ChequeReminderAlarm.alarmCalendar = Calendar.getInstance();
            ChequeReminderAlarm.alarmCalendar.setTimeInMillis(System.currentTimeMillis());
            // clear drops seconds and milliseconds, so the alarm lands exactly on the minute. A
            // due day of 1 gives day 0, which the lenient default Calendar rolls back to the last
            // day of the previous month.
            ChequeReminderAlarm.alarmCalendar.clear();
            ChequeReminderAlarm.alarmCalendar.set(year + 1900, month, day - 1, 9, 0);

            ChequeReminderAlarm.alarmManager =
                    (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReciever.class);
            intent.putExtra("cheque_id" , chequeNo);
            // The request code is derived from the cheque number, so each cheque gets its own
            // PendingIntent and its own pending reminder.
            ChequeReminderAlarm.alarmPendingIntent = PendingIntent.getBroadcast(this, chequeNo.hashCode(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // RTC fires by wall-clock time without waking a sleeping device. On newer Android
            // versions, set is inexact, so the system may deliver the broadcast later than the
            // requested time.
            ChequeReminderAlarm.alarmManager.set(AlarmManager.RTC,
                    ChequeReminderAlarm.alarmCalendar.getTimeInMillis(),
                    ChequeReminderAlarm.alarmPendingIntent);

            Intent mainActivity = new Intent(this, ChequeSubMenuActivity.class);
            // CLEAR_TOP returns to an existing ChequeSubMenuActivity by removing the activities
            // above it, this one included.
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivity);
            finish();
        }
    }

    public void cancel(View view) {
        // Leaves without saving or scheduling anything.
        finish();
    }
}
