/*
 * Saves a new deposit account number and owner to the local table of commonly used accounts.
 * submit checks, in order, that the number and owner are present and that the number starts with
 * fifteen digits; each failing check ends the method. A number already stored for the DEPOSIT
 * entity is refused with a dialog. Otherwise the row is inserted and the account list screen is
 * started again in place of this one. cancel closes without saving.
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
import app.click.account.AccountManagementAddBackListener;
import app.click.account.AccountManagementAddBackListenerAlt;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.List;

public class AccountManagementAddActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management_add);

        /**
         *  Set page title.
         */

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            title.setOnClickListener(new AccountManagementAddBackListener(this));
            title.setText(getTitle());

        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new AccountManagementAddBackListenerAlt(this));
    }

    /**
     *  Submit button actions.
     *  @param view clicked button
     */

    public void submit(View view) {

        DestinationType entity = DestinationType.DEPOSIT;
        String cardNumber = ((EditText) findViewById(R.id.accountNo)).getEditableText().toString();
        String owner = ((EditText) findViewById(R.id.accountOwner)).getEditableText().toString();
        if (FormatUtils.validateRequired(this, cardNumber, R.string.fld_account_no)) {
            if (FormatUtils.validateRequired(this, owner, R.string.fld_account_owner)) {
                if (FormatUtils.validatePattern(this, cardNumber, "^[0-9]{15}", getString(R.string.msg_invalid_deposit_no))) {

                    AppDatabaseHelper accountDatabase = AppDatabaseHelper.getInstance(this);
                    List<CardRecord> queryAccounts = accountDatabase.queryAccountsByEntity(entity);

                    // Duplicates are found by exact string comparison with the stored DEPOSIT
                    // numbers only.
                    for (CardRecord card : queryAccounts) {
                        if (card.cardNumber.equals(cardNumber)) {
                            ActionDialog dialog = new ActionDialog(this, null,
                                    R.layout.fragment_confirm_dialog, null,
                                    getString(R.string.msg_account_n0_already_added),
                                    null, ScoreType.NEUTRAL);
                            dialog.buildView();
                            (BaseActivity.dialog = dialog.create()).show();
                            // The ActionDialog keeps the same shown dialog that the base class
                            // holds in its static field.
                            dialog.dialog = BaseActivity.dialog;
                            // Returning here leaves the form as typed and skips the insert.
                            return;
                        }
                    }

                    ContentValues values = new ContentValues();
                    // The entity is stored by its enum name, the number goes in accountId, and the
                    // last name is written as null.
                    values.put("entity", entity.name());
                    values.put("accountId", cardNumber);
                    values.put("owner", owner);
                    values.put("ownerLastName", (String) null);
                    SQLiteDatabase db = accountDatabase.getWritableDatabase();
                    db.insert("ghavamin_commonly_used_accounts", null, values);
                    // The writable connection is closed right after the single insert.
                    db.close();

                    // A new list screen is started rather than returning to one, and its onCreate
                    // queries the database, so the new account shows.
                    Intent intent = new Intent(this, AccountManagementActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Closes the form without touching the database.
     */
    public void cancel(View view) {
        finish();
    }

}
