/*
 * Reads every row of ghavamin_notification into AccountPeriod objects and marks the day headers.
 * It then flags all unread rows as read and hands the list to MessageAdapter. The list view shows
 * the empty view when there are no rows. The update runs only after the cursor has been read, so
 * this visit still shows each message's stored read state.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MessageAdapter;
import app.bank.model.AccountPeriod;
import app.database.AppDatabaseHelper;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.NotificationBackListener;
import app.ui.handlers.NotificationBackTapListener;
import app.util.JalaliDateUtils;

import com.lorredex.mbs.ghavamin.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The bank's messages kept in ghavamin_notification, newest first, grouped by the day they were
 * received; unread ones carry the new-message mark and count as read once shown.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new NotificationBackListener(this));
        title.setText(getString(R.string.title_activity_notification_generator));
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new NotificationBackTapListener(this));

        List<AccountPeriod> messages = new ArrayList<>();
        SQLiteDatabase db = AppDatabaseHelper.getInstance(this).getWritableDatabase();
        // Sorting by receivedDate keeps each receive day's messages next to each other, which the
        // header marking below depends on; id DESC orders rows that share a receive time.
        Cursor cursor = db.rawQuery("SELECT message, sentDate, receivedDate, read FROM ghavamin_notification ORDER BY receivedDate DESC, id DESC", null);
        // Starts as null, so the first row's day never equals it and the first message always gets
        // a header.
        Timestamp lastDay = null;
        while (cursor.moveToNext()) {
            // The AccountPeriod fields are reused: title is the text, openedDate the sent time,
            // closedDate the received time, active the stored read flag, archived the header flag.
            AccountPeriod message = new AccountPeriod();
            message.title = cursor.getString(0);
            message.openedDate = new Timestamp(cursor.getLong(1));
            message.closedDate = new Timestamp(cursor.getLong(2));
            message.active = cursor.getInt(3) != 0;
            // The first message of each receive day carries that day's header.
            Timestamp day = JalaliDateUtils.startOfDay(message.closedDate);
            // For example, with received days D2, D2, D1, the flags come out true, false, true.
            message.archived = !day.equals(lastDay);
            lastDay = day;
            messages.add(message);
        }
        cursor.close();

        ContentValues read = new ContentValues();
        read.put("read", 1);
        // This changes only rows whose read is 0, after the list above has copied their unread
        // state, so they still show as new until the next visit.
        db.update("ghavamin_notification", read, "read = ?", new String[]{"0"});

        ListView list = (ListView) findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new MessageAdapter(this, R.layout.list_item_notification, messages));
    }
}
