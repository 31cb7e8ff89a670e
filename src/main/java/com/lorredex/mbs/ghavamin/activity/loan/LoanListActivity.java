/*
 * Reads a list of loans and a deposit number from the launching intent's extras and shows the
 * loans in a vertical RecyclerView through LoanListAdapter. The title text and the back button
 * each get their own back listener, and each listener receives this activity.
 */
package com.lorredex.mbs.ghavamin.activity.loan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.statement.LoanDetails;
import app.ui.handlers.BaseActivity;
import app.loan.nav.LoanListBackListener;
import app.loan.nav.LoanListBackListener2;
import app.loan.ui.LoanListAdapter;

import com.lorredex.mbs.ghavamin.R;

import java.util.ArrayList;

/**
 * Shows the loans passed in under "ExtraDataResult" as a vertical list, and receives row clicks
 * through LoanListAdapter.LoanClickListener.
 */
public class LoanListActivity extends BaseActivity implements LoanListAdapter.LoanClickListener {

    public ArrayList<LoanDetails> loans;
    public String depositNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_list);

        TextView t = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        t.setOnClickListener(new LoanListBackListener(this));
        t.setText(getTitle());

        ImageButton b = (ImageButton) findViewById(R.id.backButton);
        b.setOnClickListener(new LoanListBackListener2(this));

        // Both fields stay null when the activity starts without extras. The cast assumes the
        // sender stored an ArrayList of LoanDetails under ExtraDataResult.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            loans = (ArrayList<LoanDetails>) intent.getSerializable("ExtraDataResult");
            depositNumber = intent.getString("depositNumber");
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.loanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity as its click listener and the list exactly as read above,
        // so a start without extras hands it a null list.
        recyclerView.setAdapter(new LoanListAdapter(this, loans));

    }


}
