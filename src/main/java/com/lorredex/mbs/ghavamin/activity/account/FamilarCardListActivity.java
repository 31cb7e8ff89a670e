/*
 * Shows the saved CARD-type destinations in a searchable list, reusing the account list layout.
 * Each number is reformatted with dash separators before the records go to CardListAdapter. Every
 * change in the search box runs the adapter's filter with the full current text. The title and
 * back button get listeners built around this activity.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.util.FormatUtils;

import app.database.AppDatabaseHelper;
import app.bank.model.CardRecord;
import app.protocol.DestinationType;
import app.ui.handlers.BaseActivity;
import app.click.account.FamilarCardListBackListener;
import app.click.account.FamilarCardListBackListenerAlt;
import app.adapter.CardListAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.List;

public class FamilarCardListActivity extends BaseActivity {
    public ListView cardListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // The account list layout supplies the account_list view and the edtSearch box used below.
        setContentView(R.layout.activity_account_list);
        cardListView = (ListView) findViewById(R.id.account_list);
        List<CardRecord> queryAccountsByEntity = AppDatabaseHelper.getInstance(this).queryAccountsByEntity(DestinationType.CARD);
        for (CardRecord card : queryAccountsByEntity) {
            // Records are changed in place, so the adapter and its filter see the dashed form of
            // each number.
            card.cardNumber = FormatUtils.insertSeparator(card.cardNumber, "-", 4, 1);
        }

        final CardListAdapter adapter = new CardListAdapter(this,
                R.layout.fragment_card_list_custom_row_with_img,
                queryAccountsByEntity);
        
        cardListView.setAdapter(adapter);
        
        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // A new CardFilter is created for each text change.
                adapter.new CardFilter().filter(query);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });


        /**
         *  Set page title.
         */

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            title.setOnClickListener(new FamilarCardListBackListener(this));
            title.setText(getTitle());


        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FamilarCardListBackListenerAlt(this));
    }
    
}
