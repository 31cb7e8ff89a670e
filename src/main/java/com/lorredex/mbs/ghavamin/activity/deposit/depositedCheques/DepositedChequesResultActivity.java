/*
 * Renders a deposited-cheques result, passed in the intent under "result", as one inflated table
 * per cheque entry. The result carries the deposit number and a map keyed by string resource ids.
 * The entry whose key resolves to the same text as lbl_list holds a list of maps. Each of those
 * maps becomes a table whose rows pair the resource text of a key with the string form of its
 * value. The system back key returns to the deposit sub-menu rather than the previous screen.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.depositedCheques;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.deposit2.DepositedChequesResult;
import app.deposit.cheques.back.DepositedChequesResultBackClickListener;
import app.deposit.cheques.back.DepositedChequesResultBackListener;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSubMenuActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DepositedChequesResultActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same order as the other screens: the level is set before super.onCreate.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposited_cheques_result);

        TextView titleToolbar = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new DepositedChequesResultBackListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositedChequesResultBackClickListener(this));

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is cast directly and its fields are read right away, so when extras exist
            // the result must be a non-null DepositedChequesResult.
            DepositedChequesResult result = (DepositedChequesResult) extras.get("result");

            TextView accountNoTextView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no);
            accountNoTextView.setText(result.depositNo);

            TextView desc = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc);
            // The description label gets the fixed lbl_deposit_no caption beside the account
            // number.
            desc.setText(getString(R.string.lbl_deposit_no));

            Map<Integer, Object> map = result.map;
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                // Keys are compared by their resolved text, not by id, so any key whose string
                // equals lbl_list's text enters this branch, while the list itself is fetched by
                // the R.string.lbl_list id. Every key is passed to getString, so each must be a
                // valid string resource id.
                if (getString(R.string.lbl_list).equals(getString(key))) {
                    List<Map<Integer, Object>> transactions = (List<Map<Integer, Object>>) map.get(R.string.lbl_list);
                    for (Map<Integer, Object> mapItem : transactions) {
                        // Each entry gets a fresh fragment_transaction_history view; inflating
                        // with a null parent means the layout root's layout params are not
                        // applied.
                        View inflateView = LayoutInflater.from(this).inflate(R.layout.fragment_transaction_history, null);

                        TableLayout contentTableLayout = (TableLayout) inflateView.findViewById(R.id.contentTable);
                        Set<Integer> resultKeys = mapItem.keySet();
                        // Row order follows the key iteration order of the entry's map, so the row
                        // sequence depends on the map type inside the result.
                        for (Integer resultKey : resultKeys) {
                            String label = getString(resultKey);
                            // String.valueOf turns a null value into the text "null" rather than
                            // failing.
                            String value = String.valueOf(mapItem.get(resultKey));

                            View rowView = LayoutInflater.from(this).inflate(R.layout.fragment_table_row, null);
                            TextView labelTextView = (com.lorredex.mbs.ghavamin.widget.TextView) rowView.findViewById(R.id.label);
                            labelTextView.setText(label);
                            TextView valueTextView = (com.lorredex.mbs.ghavamin.widget.TextView) rowView.findViewById(R.id.value);
                            valueTextView.setText(value);
                            // isAmountField decides from the label text alone; matching rows get
                            // the rial icon at the left of the value.
                            if (isAmountField(label)) {
                                valueTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rial_red, 0, 0, 0);
                            }
                            contentTableLayout.addView(rowView, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                        }
                        // Tables stack in the order the list yields its entries.
                        linearLayout.addView(inflateView);
                    }
                }
            }

        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DepositSubMenuActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing sub-menu instance in
        // the task, and finish() then drops this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
}
