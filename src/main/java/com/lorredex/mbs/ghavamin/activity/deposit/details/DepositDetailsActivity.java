/*
 * Lets the user pick one of the deposits from the stored login response and request its details.
 * onCreate fills a spinner with the depositNo of each DepositInfo in LoginTask.loginResponse. The
 * selection listener copies the chosen item into depositNo. getDetails then sends a details
 * request for whatever depositNo holds at that moment.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.details;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.action.LoginTask;
import app.adapter.IconSpinnerAdapter;
import app.deposit.details.back.DepositDetailsBackClickListener;
import app.deposit.details.back.DepositDetailsBackListener;
import app.deposit2.DepositInfo;
import app.protocol.PageLevel;
import app.deposit.DepositDetailsRequest;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

import java.util.List;

public class DepositDetailsActivity extends BaseActivity {
    public String depositNo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_details);

        TextView titleToolbar = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        titleToolbar.setOnClickListener(new DepositDetailsBackListener(this));
        titleToolbar.setText(getTitle());

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositDetailsBackClickListener(this));

        // Reads static state from LoginTask, so the login response must already be set; an empty
        // list gives an empty spinner.
        List<DepositInfo> depositInfoList = LoginTask.loginResponse.depositInfoResultList;

        // Array index i mirrors list index i, so spinner position equals the DepositInfo position.
        String[] spinnerArray = new String[depositInfoList.size()];
        for (int i = 0; i < depositInfoList.size(); i++) {
            spinnerArray[i] = depositInfoList.get(i).depositNo;
        }
        Spinner spinner = (Spinner) findViewById(R.id.depositNoSpinner);
        IconSpinnerAdapter spinnerArrayAdapter = new IconSpinnerAdapter(getApplicationContext(), R.drawable.ic_deposit_mini, spinnerArray);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // depositNo changes only here, so getDetails sends null until the spinner reports
                // a selection.
                DepositDetailsActivity.this.depositNo = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public void getDetails(View view){
        // Progress is shown before the request is built, and no validation sits in between, so the
        // request goes out with the current depositNo.
        showProgress();
        DepositDetailsRequest depositDetailsRequest = new DepositDetailsRequest(depositNo);
        String request = depositDetailsRequest.buildRequest(this);
        sendRequest(request, this);
    }
}
