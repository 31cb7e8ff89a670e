/*
 * Shows a deposit's transaction history from a DepositHistoryResult passed as the "result" extra.
 * The result's map is keyed by string resource ids. The entry whose key text equals lbl_list holds
 * a list of transaction maps. Each transaction becomes one inflated card whose table gets a label
 * and value row per key, with the branch name left out and a rial icon on amount values. Back
 * navigation goes to DepositSubMenuActivity.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.transactionHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import app.ui.handlers.BaseActivity;
import app.deposit.history.nav.DepositHistoryBackListener;
import app.deposit.history.nav.DepositHistoryBackListener2;
import app.deposit2.DepositHistoryResult;
import app.protocol.PageLevel;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DepositTransactionHistoryResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the value is in place when BaseActivity.onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_list);

        com.lorredex.mbs.ghavamin.widget.TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new DepositHistoryBackListener(this));
        title.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositHistoryBackListener2(this));

        LinearLayout llContent = (LinearLayout) findViewById(R.id.content);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DepositHistoryResult result = (DepositHistoryResult) extras.get("result");
            ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(result.depositNo);
            Map<Integer, Object> map = result.map;
            for (Integer key : map.keySet()) {

                // Keys are matched by their resolved text, not by id, so every key in the map is
                // passed to getString and must be a string resource id. Only the entry whose text
                // equals lbl_list is rendered; all other entries are skipped.
                if (getString(R.string.lbl_list).equals(getString(key))) {
                    // The list is fetched by the lbl_list id itself. Each element is a map from a
                    // string resource id to a value.
                    List<Map> transactions = (List<Map>) map.get(R.string.lbl_list);

                    for (Map current : transactions) {
                        // The branch name is dropped before any rows are built, so it never gets a
                        // row. This changes the map held inside the result object.
                        current.remove(R.string.lbl_branch_name);
                        View view = LayoutInflater.from(this).inflate(R.layout.fragment_transaction_history, null);
                        TableLayout tlTransaction = (TableLayout) view.findViewById(R.id.contentTable);
                        for (Integer key2 : (Set<Integer>) current.keySet()) {
                            // Unboxed to int for getString; the row label is the text of that
                            // string resource.
                            int index = key2;
                            String label = getString(index);
                            // String.valueOf gives the text "null" for a null value and plain
                            // decimal text for numbers, so 150000 is shown as "150000" with no
                            // separators.
                            String value = String.valueOf(current.get(key2));

                            View tableRow = LayoutInflater.from(this).inflate(R.layout.fragment_table_row, null);

                            com.lorredex.mbs.ghavamin.widget.TextView label1 = (com.lorredex.mbs.ghavamin.widget.TextView) tableRow.findViewById(R.id.label);
                            com.lorredex.mbs.ghavamin.widget.TextView value1 = (com.lorredex.mbs.ghavamin.widget.TextView) tableRow.findViewById(R.id.value);

                            label1.setText(label);
                            value1.setText(value);

                            // isAmountField is given the resolved label text, not the resource id.
                            if(isAmountField(label)) {
                                value1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rial_red, 0, 0, 0);
                            }

                            // Each row spans the table's width and is only as tall as its content.
                            TableLayout.LayoutParams params =
                                    new TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT,
                                            TableLayout.LayoutParams.WRAP_CONTENT);
                            tlTransaction.addView(tableRow, params);
                        }
                        // The card is added only after all of its rows are in its table.
                        llContent.addView(view);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the deposit submenu and clears any activities above it, instead of popping
        // to the previous screen.
        Intent intent = new Intent(this, DepositSubMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
