/*
 * Shows a searchable list of deposit destinations: the accounts saved in the local database for
 * the DEPOSIT entity, followed by the logged-in user's own deposits taken from the login response.
 * The merged list is kept in the static accountList and passed to AccountListAdapter together with
 * two titles. The search box re-runs the adapter's filter on each text change. The title text and
 * back button get listeners built around this activity.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.database.AppDatabaseHelper;
import app.action.LoginTask;
import app.bank.model.CardRecord;
import app.protocol.DestinationType;
import app.deposit2.DepositInfo;
import app.ui.handlers.BaseActivity;
import app.click.account.AccountListBackListener;
import app.click.account.AccountListBackListenerAlt;
import app.adapter.AccountListAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;

import java.util.List;

public class AccountListActivity extends BaseActivity {
    public ListView accountListView;
    /**
     * Static and replaced on each onCreate, so it holds the list built by the most recent
     * instance.
     */
    public static List<CardRecord> accountList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same entity drives the database query and is stamped as the status of each deposit
        // record built below.
        DestinationType entity = DestinationType.DEPOSIT;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        AppDatabaseHelper DB = AppDatabaseHelper.getInstance(this);
        accountList = DB.queryAccountsByEntity(entity);
        int counter = accountList.size();
        // zeroAccountIdx marks the slot just past the saved accounts, and counter ends one higher;
        // with 3 saved accounts they are 3 and 4.
        int zeroAccountIdx = counter;
        counter++;

        // The user's own deposits go right after the saved accounts, numbered downwards
        List<DepositInfo> depositList = LoginTask.loginResponse.depositInfoResultList;
        int size = depositList.size();
        for (DepositInfo depositInfo : depositList) {
            CardRecord temp = new CardRecord();
            temp.status = entity;
            temp.cardNumber = depositInfo.depositNo;
            temp.holderName = "حساب شخصی";
            // Every deposit is inserted at the same index, pushing earlier ones down, so deposits
            // appear in reverse order. With deposits A, B, C the recordIds are 3, 2, 1 and the
            // rows read C(1), B(2), A(3).
            accountList.add(zeroAccountIdx, temp);
            temp.recordId = size--;
        }



        accountListView = (ListView) findViewById(R.id.account_list);
        final AccountListAdapter adapter = new AccountListAdapter(this, R.layout.fragment_account_list_custom_row, accountList);
        // The second title goes at counter, the saved-account count plus one, which allows for the
        // first title taking position 0.
        adapter.addItem("title1", 0);
        adapter.addItem("title2", counter);


        accountListView.setAdapter(adapter);

        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // A fresh AccountFilter is created for each change and filters on the whole
                // current text.
                adapter.new AccountFilter().filter(query);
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
            title.setOnClickListener(new AccountListBackListener(this));
            title.setText(getTitle());

        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new AccountListBackListenerAlt(this));
    }

}
