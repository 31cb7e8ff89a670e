/*
 * Lists bank branches from the local database and filters them as the search text changes,
 * searching more columns when the text is a number. The refresh button asks the server for
 * branches changed after the newest MODIFIED_DATE stored locally. The static activeInstance and
 * activityCode are shared with other code. finishWithBranchCode returns a chosen code through the
 * current instance, and activityCode is handed to each adapter and decides where back leads.
 */
package com.lorredex.mbs.ghavamin.activity.branches;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.command.FetchBranchesCommand;
import app.database.AppDatabaseHelper;
import app.bank.model.response.BranchResponse;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.ui.branch.BranchListBackClickFirst;
import app.ui.branch.BranchListBackClickSecond;
import app.adapter.BranchListAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.MapActivityFullScreen;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.List;

public class BranchListActivity extends BaseActivity {

    public EditText searchField = null;
    /**
     * Static, so it keeps the last value set by any launch; an intent without "activity_code"
     * leaves the earlier value in place. A value of 0 leads back to LoginActivity, -1 leads to
     * MainActivity, and any other value just finishes.
     */
    public static int activityCode;

    /**
     * Finishes the latest created list screen with RESULT_OK and the code under "branch_code"; it
     * relies on onCreate having set activeInstance first.
     */
    public static void finishWithBranchCode(String branchCode) {
        Intent intent = new Intent();
        intent.putExtra("branch_code", branchCode);
        activeInstance.setResult(RESULT_OK, intent);
        activeInstance.finish();
    }

    public static BaseActivity activeInstance;

    /**
     * A null filter loads every branch; any other value, even an empty one, becomes a "%value%"
     * substring match on each searched column.
     */
    public final void loadBranches(String filterBase) {
        AppDatabaseHelper helper = AppDatabaseHelper.getInstance(BranchListActivity.this);
        List<BranchResponse> branches;
        if (filterBase != null) {
            // numeric input may also match branch and province codes
            boolean numeric;
            try {
                // A filter like "12" parses and also searches BRANCH_CODE and PROVINCE_CODE. Text,
                // or digits beyond the int range, fall back to searching name, address and
                // province only.
                Integer.parseInt(filterBase.trim());
                numeric = true;
            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
                numeric = false;
            }
            String[] args;
            String selection;
            if (numeric) {
                // Each placeholder in the selection gets its own copy of the pattern, so the array
                // length must match the count of "?": five here, three below.
                args = new String[]{"%" + filterBase + "%", "%" + filterBase + "%", "%" + filterBase + "%",
                        "%" + filterBase + "%", "%" + filterBase + "%"};
                selection = "BRANCH_CODE like ? OR NAME like ? OR ADDRESS like ? OR PROVINCE like ? OR PROVINCE_CODE like ?";
            } else {
                args = new String[]{"%" + filterBase + "%", "%" + filterBase + "%", "%" + filterBase + "%"};
                selection = "NAME like ? OR ADDRESS like ? OR PROVINCE like ?";
            }
            branches = helper.queryBranches(selection, args);
        } else
            branches = helper.queryBranches(null, null);
        ListView listView = (ListView) findViewById(R.id.listViewBranches);
        BranchListAdapter adapter = new BranchListAdapter(BranchListActivity.this,
                R.layout.fragment_branch_items, branches, activityCode);
        // A new adapter is built on every call, replacing the previous list contents.
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.HOME_PAGE;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_branch_list);
        activeInstance = this;
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            if (dataBundle.get("activity_code") != null) {
                activityCode = dataBundle.getInt("activity_code", -1);
            }
        }
        TextView tv = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        tv.setOnClickListener(new BranchListBackClickFirst(this));
        tv.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new BranchListBackClickSecond(this));
        ImageView fullScreen = (ImageView) findViewById(R.id.imageView_fullmap);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BranchListActivity.this, MapActivityFullScreen.class);
                startActivity(intent);
            }
        });

        ImageButton refresh = (ImageButton) findViewById(R.id.refresh_button);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(BranchListActivity.this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // An aggregate over an empty BRANCH table still returns one row holding NULL, so
                // date becomes null and the request is skipped with the progress hidden.
                Cursor c = db.query("BRANCH", new String[]{"MAX(MODIFIED_DATE) as M_DATE "}, null, null, null, null, null);
                String date = "";
                if (c.moveToFirst())
                    date = c.getString(0);
                c.close();
                db.close();

                if (date != null) {
                    String request = new FetchBranchesCommand(date)
                            .buildRequest(BranchListActivity.this);
                    sendRequest(request, BranchListActivity.this);
                } else
                    hideProgress();
            }
        });
        loadBranches(null);
        searchField = (EditText) findViewById(R.id.editText_branch_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke re-queries. Clearing the box passes an
                // empty string, which matches every row with a non-null name, address or province.
                loadBranches(LoginActivity.toEnglishDigits(searchField.getText().toString()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        switch (activityCode) {
            case 0:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case -1:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }

        // Reached for every activityCode, so codes other than 0 and -1 only close this screen.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (drawerFragment != null)
            drawerFragment.toggleDrawer();

        // Returning false keeps the options menu from showing; the menu key only toggles the
        // drawer.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerFragment != null)
            drawerFragment.toggleDrawer();

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageButton refresh = (ImageButton) findViewById(R.id.refresh_button);
        // The refresh button shows only when "internet_availability" is stored as true, and stays
        // hidden when the key is absent.
        refresh.setVisibility(prefs.getBoolean("internet_availability", false) ? View.VISIBLE : View.GONE);
    }
}
