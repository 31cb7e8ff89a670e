/*
 * Collects a Sheba code and the owner's first and last names, checks them, and saves them as a
 * SHEBA row in ghavamin_commonly_used_accounts. The code goes through format validation, the names
 * and code through required checks, and then it is compared with codes already saved. A match
 * shows a notice dialog and stops. Otherwise the row is inserted and a new
 * ShebaCodeManagementActivity is started, so its list shows the added entry.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import app.util.FormatUtils;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.AppDatabaseHelper;
import app.bank.model.CardRecord;
import app.protocol.DestinationType;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.click.account.ShebaCodeManagementAddBackListener;
import app.click.account.ShebaCodeManagementAddBackListenerAlt;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class ShebaCodeManagementAddActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheba_code_management_add);
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new ShebaCodeManagementAddBackListener(this));
        title.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new ShebaCodeManagementAddBackListenerAlt(this));
    }

    public void submit(View view) {
        DestinationType accountType = DestinationType.SHEBA;
        String owner = ((EditText) findViewById(R.id.depositOwnerName)).getEditableText().toString();
        String lastName = ((EditText) findViewById(R.id.depositOwnerLastName)).getEditableText().toString();
        // The code is kept exactly as typed, with nothing stripped, so the duplicate check and the
        // stored value use the raw field text.
        String accountId = ((EditText) findViewById(R.id.shebaCode)).getEditableText().toString();

        // Checks run in order and stop at the first failure: Sheba format, first name, last name,
        // then a required check on the code itself.
        if (FormatUtils.validateSheba(this, accountId)
                && FormatUtils.validateRequired(this, owner, R.string.fld_deposit_owner_name)
                && FormatUtils.validateRequired(this, lastName, R.string.fld_deposit_owner_lastName)
                && FormatUtils.validateRequired(this, accountId, R.string.fld_sheba_code)) {
            AppDatabaseHelper instance = AppDatabaseHelper.getInstance(this);
            List<CardRecord> allAccounts = (ArrayList<CardRecord>) (ArrayList) instance.queryAccountsByEntity(accountType);
            for (CardRecord cr : allAccounts) {
                // Stored Sheba codes come back in the record's cardNumber field. The comparison is
                // exact and case-sensitive, so a differently cased or spaced copy counts as new.
                if (cr.cardNumber.equals(accountId)) {
                    ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null, getString(R.string.msg_sheba_code_already_added), null, ScoreType.NEUTRAL);
                    dialog.buildView();
                    BaseActivity.dialog = dialog.create();
                    BaseActivity.dialog.show();
                    dialog.dialog = BaseActivity.dialog;
                    // Returns before the insert, so a duplicate leaves the table unchanged and
                    // keeps this screen open with the dialog.
                    return;
                }
            }
            ContentValues accountInfo = new ContentValues();
            accountInfo.put("entity", accountType.name());
            accountInfo.put("accountId", accountId);
            accountInfo.put("owner", owner);
            // Unlike cards, Sheba entries store the last name in ownerLastName.
            accountInfo.put("ownerLastName", lastName);
            SQLiteDatabase db = instance.getWritableDatabase();
            db.insert("ghavamin_commonly_used_accounts", null, accountInfo);
            db.close();
            // A new management screen is needed because openAddActivity finished the previous one,
            // and its onCreate reads the new row.
            Intent intent = new Intent(this, ShebaCodeManagementActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void cancel(View view) {
        // Leaves without saving. The management screen was already finished, so the user returns
        // to whatever lies below it.
        finish();
    }

}
