/*
 * Collects a card number and owner name, checks them, and saves them as a CARD row in
 * ghavamin_commonly_used_accounts. The number field reformats itself with dashes as the user
 * types, and submit removes them before validation, the duplicate check and the insert. A number
 * that is already stored shows a notice dialog and nothing is written. After a successful insert,
 * a new FamilarCardManagementActivity is started so its list reloads with the added card.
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
import app.command2.SeparatorTextWatcher;
import app.ui.handlers.BaseActivity;
import app.click.account.FamiliarCardAddBackListener;
import app.click.account.FamiliarCardAddBackListenerAlt;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class FamiliarCardAddActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familiar_card_add);
        EditText cardNoField = (EditText) findViewById(R.id.cardNo);
        SeparatorTextWatcher separatorTextWatcher = new SeparatorTextWatcher(cardNoField, "-");
        cardNoField.addTextChangedListener(separatorTextWatcher);
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new FamiliarCardAddBackListener(this));
        title.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FamiliarCardAddBackListenerAlt(this));
    }

    public void submit(View view) {
        DestinationType accountType = DestinationType.CARD;
        // Dashes are removed so that validation, the duplicate check and the stored value all use
        // bare digits; the management screen adds the dashes back when it shows the number.
        String accountId = ((EditText) findViewById(R.id.cardNo)).getEditableText().toString().replace("-", "");
        String owner = ((EditText) findViewById(R.id.cardOwner)).getEditableText().toString();

        // The && short-circuits, so the owner is checked only after the card number passes, and at
        // most one validation message appears per submit.
        if (FormatUtils.validateCardNo(this, accountId, getString(R.string.msg_invalid_card_no))
                && FormatUtils.validateRequired(this, owner, R.string.fld_card_owner)) {
            AppDatabaseHelper instance = AppDatabaseHelper.getInstance(this);
            List<CardRecord> allCards = (ArrayList<CardRecord>) (ArrayList) instance.queryAccountsByEntity(accountType);
            for (CardRecord cr : allCards) {
                // An exact string match against each stored number, so two entries that differ
                // only in dashes count as the same card, since both sides are already stripped.
                if (cr.cardNumber.equals(accountId)) {
                    ActionDialog dialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null, getString(R.string.msg_card_no_already_added), null, ScoreType.NEUTRAL);
                    dialog.buildView();
                    // The created dialog is kept in BaseActivity's static field and also on the
                    // ActionDialog, so both can reach it after show.
                    BaseActivity.dialog = dialog.create();
                    BaseActivity.dialog.show();
                    dialog.dialog = BaseActivity.dialog;
                    return;
                }
            }
            ContentValues accountInfo = new ContentValues();
            accountInfo.put("entity", accountType.name());
            accountInfo.put("accountId", accountId);
            accountInfo.put("owner", owner);
            // Cards have no last name, so the column is stored as null; the Sheba add screen fills
            // it.
            accountInfo.put("ownerLastName", (String) null);
            SQLiteDatabase db = instance.getWritableDatabase();
            db.insert("ghavamin_commonly_used_accounts", null, accountInfo);
            db.close();
            // Opens a fresh management screen, whose onCreate reads the new row, because the
            // earlier instance was finished by addCard.
            Intent intent = new Intent(this, FamilarCardManagementActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void cancel(View view) {
        // Nothing is saved. Because addCard finished the management screen, this returns to
        // whatever was below it on the back stack.
        finish();
    }

}
