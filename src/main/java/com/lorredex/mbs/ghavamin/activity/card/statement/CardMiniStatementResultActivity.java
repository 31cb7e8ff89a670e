/*
 * Renders a card mini-statement response from the "result" extra as one table per transaction and
 * sends back navigation to the card submenu. The response carries a card number and a map keyed by
 * string resource ids; the entry under R.string.lbl_list holds a list of transactions, each itself
 * a map from string resource id to value. For every transaction a history layout is inflated, one
 * label/value row is added per field with the label resolved from its resource id, and the filled
 * layout is appended to the content view.
 */
package com.lorredex.mbs.ghavamin.activity.card.statement;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.ui.handlers.BaseActivity;
import app.listeners.cardstatement.MiniStatementResultBackListener;
import app.listeners.cardstatement.MiniStatementResultBackClickListener;
import app.protocol.PageLevel;
import app.bank.model.response.transaction.CardTransactionListResponse;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.CardSubMenuActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CardMiniStatementResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the inherited onCreate already sees the detail-menu level.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mini_statement_result);

        TextView appBarTitleTv = findViewById(R.id.title);
        appBarTitleTv.setOnClickListener(new MiniStatementResultBackListener(this));
        appBarTitleTv.setText(getTitle());
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new MiniStatementResultBackClickListener(this));

        LinearLayout mainLayout = findViewById(R.id.content);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CardTransactionListResponse response = (CardTransactionListResponse) bundle.get("result");
            if (response != null) {
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.insertSeparator(response.cardNo, "-", 4, 1));
                ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

                Map<Integer, Object> map = response.map;
                Set<Integer> keys = map.keySet();
                for (int key : keys) {
                    // Keys are compared by their resolved text, not by id, so this branch runs for
                    // a key whose string equals the list label.
                    if (getString(R.string.lbl_list).equals(getString(key))) {
                        // The list is then fetched by the lbl_list id itself, whichever key
                        // matched above.
                        List<Map<Integer, Object>> listOfTrx = (List<Map<Integer, Object>>) map.get(R.string.lbl_list);
                        for (Map<Integer, Object> trx : listOfTrx) {
                            LayoutInflater inflater = LayoutInflater.from(this);
                            // Inflated without a parent; it joins the screen only through
                            // mainLayout.addView once all its rows are filled.
                            View layout = inflater.inflate(R.layout.fragment_transaction_history, null, false);
                            TableLayout table = layout.findViewById(R.id.contentTable);

                            Set<Integer> fieldKeys = trx.keySet();
                            for (int fieldKey : fieldKeys) {
                                // Each field key is a string resource id used as the row label;
                                // String.valueOf shows a null value as the text "null".
                                String translatedKey = getString(fieldKey);
                                String value = String.valueOf(trx.get(fieldKey));
                                View row = inflater.inflate(R.layout.fragment_table_row, null, false);
                                ((com.lorredex.mbs.ghavamin.widget.TextView) row.findViewById(R.id.label)).setText(translatedKey);
                                TextView valueView = (com.lorredex.mbs.ghavamin.widget.TextView) row.findViewById(R.id.value);
                                valueView.setText(value);
                                // Fields whose label isAmountField accepts get a drawable at the
                                // left of the value text.
                                if (isAmountField(translatedKey)) {
                                    valueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rial_red, 0, 0, 0);
                                }
                                table.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            mainLayout.addView(layout);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the card submenu rather than to the previous screen.
        goToCardTransactionStatement();
    }

    private void goToCardTransactionStatement() {
        Intent intent = new Intent(this, CardSubMenuActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing submenu instance to the top, removing the
        // activities above it; finish then closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
