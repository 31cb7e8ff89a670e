package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.command.LogoutCommand;
import app.database.AppDatabaseHelper;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A message or a confirmation in one of the app's dialog layouts. With yes/no buttons, yes does
 * what the tag names: "logout", "clear_history" or "disable_app".
 */
public class ActionDialog extends AlertDialog.Builder {

    /**
     * Delay of dismissAfterDelay in milliseconds: the dialog closes 2.5 seconds after that call.
     */
    public static final long AUTO_DISMISS_MS = 2500L;

    public final Activity activity;
    public final int layoutRes;
    public final String title;
    public final String message;
    public final String tag;
    public final ScoreType scoreType;

    /**
     * The dialog made by create(); callers may set it again after show().
     */
    public AlertDialog dialog;

    /**
     * Set by CommandResultHandler after show(); its dismiss listener then opens the next screen.
     */
    public boolean openMainOnDismiss;

    /**
     * header is not shown by any dialog layout.
     */
    public ActionDialog(Activity activity, String header, int layoutRes, String title, String message, String tag, ScoreType scoreType) {
        super(activity);
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.title = title;
        this.message = message;
        this.tag = tag;
        this.scoreType = scoreType;
    }

    /**
     * Inflates the layout, fills title and message and shows the buttons of the score type:
     * NEUTRAL one OK, POSITIVE_NEGATIVE yes and no, FULL all three, NONE none.
     */
    public void buildView() {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);

        // FULL sets both flags. NONE sets neither, so no button is shown and no button closes the
        // dialog.
        boolean yesNo = scoreType == ScoreType.POSITIVE_NEGATIVE || scoreType == ScoreType.FULL;
        boolean ok = scoreType == ScoreType.NEUTRAL || scoreType == ScoreType.FULL;
        View positive = view.findViewById(R.id.dialog_positive);
        View negative = view.findViewById(R.id.dialog_negative);
        View neutral = view.findViewById(R.id.dialog_neutral);
        positive.setVisibility(yesNo ? View.VISIBLE : View.GONE);
        negative.setVisibility(yesNo ? View.VISIBLE : View.GONE);
        neutral.setVisibility(ok ? View.VISIBLE : View.GONE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog goes first, because onConfirm may finish the activity through
                // openLogin.
                dismiss();
                onConfirm();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        negative.setOnClickListener(close);
        neutral.setOnClickListener(close);
        setView(view);
    }

    @Override
    public AlertDialog create() {
        // Kept so dismiss() can reach the dialog; before create() dismiss() does nothing.
        dialog = super.create();
        return dialog;
    }

    public void dismiss() {
        // Safe to call twice, for example by a button and then by the delayed runnable.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog by itself after a short time.
     */
    public void dismissAfterDelay() {
        // Posted to the main looper, so the dismiss runs on the UI thread whichever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, AUTO_DISMISS_MS);
    }

    /**
     * The yes button: does what the tag names.
     */
    public void onConfirm() {
        if ("logout".equals(tag)) {
            // The "logout" tag needs a BaseActivity; any other activity fails this cast.
            BaseActivity base = (BaseActivity) activity;
            base.sendRequest(new LogoutCommand(activity).buildRequest(activity), activity);
            // The bank does not answer a logout with anything the app waits for.
            base.hideProgress();
            openLogin();
        } else if ("clear_history".equals(tag)) {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(activity).getWritableDatabase();
            // Only the two history tables are emptied here. Preferences and other tables stay,
            // unlike "disable_app".
            db.delete("ghavamin_history_param", null, null);
            db.delete("ghavamin_history", null, null);
        } else if ("disable_app".equals(tag)) {
            clearLocalData();
            openLogin();
        }
    }

    /**
     * Empties every table of the database and the preferences: the app is as on its first run.
     * Only the install's own key (ghavamin_local_key) stays, since it was made with the database,
     * and the bank's branch list (BRANCH), which the app ships with.
     */
    public void clearLocalData() {
        SQLiteDatabase db = AppDatabaseHelper.getInstance(activity).getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // Table names come from sqlite_master, so a table added later is cleared without being
        // listed here.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        // The cursor is fully read and closed before any delete runs.
        cursor.close();
        for (String table : tables) {
            // android_metadata and the sqlite_ tables belong to Android and SQLite themselves.
            if (!table.equals("android_metadata") && !table.startsWith("sqlite_") && !table.equals("ghavamin_local_key")
                    && !table.equals("BRANCH")) {
                db.delete(table, null, null);
            }
        }
        // Both the default preferences and "myPref" are cleared. apply() writes to disk later, but
        // the in-memory values are empty at once.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().apply();
        activity.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK only acts together with NEW_TASK. With both, back from the login screen leads
        // to no older screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
