/*
 * Adds a card to the local card store. The number field gets dashes inserted while typing. submit
 * strips them, validates the number and requires an owner, then refuses a number already stored
 * with a dialog. Otherwise it saves a new EncryptedRecord and finishes, returning to the screen
 * that started it.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.AppDatabaseHelper;
import app.command2.SeparatorTextWatcher;
import app.bank.model.EncryptedRecord;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;
import app.click.account.CardManagementAddBackListener;
import app.click.account.CardManagementAddBackListenerAlt;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.List;

public class CardManagementAddActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_management_add);

        EditText cardNo = (EditText) findViewById(R.id.cardNo);
        // The watcher inserts "-" separators as the user types, so the text read in submit
        // contains them.
        cardNo.addTextChangedListener(new SeparatorTextWatcher(cardNo, "-"));

        /**
         *  Set page title.
         */
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            title.setOnClickListener(new CardManagementAddBackListener(this));
            title.setText(getTitle());

        /**
         *  Back button listener.
         */
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new CardManagementAddBackListenerAlt(this));
    }

    /**
     *  Submit button actions.
     *  @param view clicked button
     */

    public void submit(View view) {

        String cardNumber = ((EditText) findViewById(R.id.cardNo)).getEditableText().toString();
        
        
        String owner = ((EditText) findViewById(R.id.cardOwner)).getEditableText().toString();
        
        // Separators are removed before validation and comparison, so "1234-5678-9012-3456" is
        // checked and stored as "1234567890123456".
        String cardNoStr = cardNumber.replace("-", "");
        if (FormatUtils.validateCardNo(this, cardNoStr, getString(R.string.msg_invalid_card_no))) {
            if (FormatUtils.validateRequired(this, owner, R.string.fld_card_owner)) {

                AppDatabaseHelper cardDatebase = AppDatabaseHelper.getInstance(this);
                List<EncryptedRecord> queryAccounts = cardDatebase.queryAllCards();

                for (EncryptedRecord card : queryAccounts) {
                    // Duplicate detection compares each stored secret value with the stripped
                    // number exactly.
                    if (card.getSecretValue().equals(cardNoStr)) {
                        ActionDialog dialog = new ActionDialog(this, null,
                                R.layout.fragment_confirm_dialog, null,
                                getString(R.string.msg_card_no_already_added),
                                null, ScoreType.NEUTRAL);
                        dialog.buildView();
                        (BaseActivity.dialog = dialog.create()).show();
                        // The ActionDialog keeps the same shown dialog held in the base class's
                        // static field.
                        dialog.dialog = BaseActivity.dialog;
                        return;
                    }
                }

                EncryptedRecord card = new EncryptedRecord();
                
                card.setSecretValue(cardNoStr);
                // The owner becomes the label shown beside the number in the card list, and the
                // note is set to the fixed text "IRR".
                card.label = owner;
                card.note = "IRR";
                
                cardDatebase.insertCard(card);
                
                
                // When started from the card management screen, finishing brings that screen back,
                // and its onResume reloads the store.
                finish();
            }
        }
    }

    public void cancel(View view) {
        finish();
    }

}
