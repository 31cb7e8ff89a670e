/*
 * Submits a request for a new cheque book on a deposit number passed in by the caller. onCreate
 * shows the deposit number and fills a spinner with leaf counts from the cheque_paper_amounts
 * array. requestCheque validates the chosen count and a branch code, then sends a ChequeRequest
 * through sendRequest. The branch code can be typed, or picked from BranchListActivity, whose
 * result comes back through onActivityResult under request code 2.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.ChequeRequestBackListener;
import app.ui.cheque.click.ChequeRequestBackListener2;
import app.protocol.PageLevel;
import app.adapter.ReasonSpinnerAdapter;
import app.cheque.ChequeRequest;
import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ChequeRequestActivity extends BaseActivity {

    public String depositNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageLevel = PageLevel.SUB_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheque_request);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when the activity is started without extras, and the account view then
            // shows nothing.
            depositNo = (String) extras.get("depositNo");
        }

        TextView depositNoTextView = (TextView) findViewById(R.id.account_no);
        depositNoTextView.setText(depositNo);


        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new ChequeRequestBackListener(this));
        title.setText(this.getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeRequestBackListener2(this));

        Spinner spinner = (Spinner) findViewById(R.id.spinner_cheque);
        List<String> spinnerArray = Arrays.asList(
                getResources().getStringArray(R.array.cheque_paper_amounts));

        ReasonSpinnerAdapter adapter = new ReasonSpinnerAdapter(this, R.layout.fragment_resons_item, spinnerArray);
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getCount());
    }

    public void requestCheque(View view) {
        // The progress indicator is shown before validation, so any failing path must hide it
        // again, as the else branch does.
        showProgress();
        Spinner spinner = (Spinner) findViewById(R.id.spinner_cheque);
        String selectedItem = spinner.getSelectedItem().toString();

        String branchCode = ((EditText) findViewById(R.id.branch)).getText().toString();
        String[] ammounts = getResources().getStringArray(R.array.cheque_paper_amounts);
        // The last entry of the leaf-count array is the upper limit passed to validateLeafCount.
        String maxAmmount = ammounts[ammounts.length - 1].toString();
        // The checks run in order and stop at the first failure: leaf count present, branch code
        // present, branch code format, then leaf count within the maximum.
        boolean isValid =
                FormatUtils.validateRequired(this, selectedItem, R.string.fld_leaf_count) &&
                        FormatUtils.validateRequired(this, branchCode, R.string.fld_branch) &&
                        FormatUtils.validateBranchCode(this, branchCode) &&
                        FormatUtils.validateLeafCount(this, selectedItem, maxAmmount);
        if (isValid) {
            sendRequest(new ChequeRequest(depositNo, selectedItem, branchCode).buildRequest(this), this);
        } else
            hideProgress();
    }

    public void goToBranches(View view) {
        Intent intent = new Intent(this, BranchListActivity.class);
        // The extra activity_code and the request code are both 2. onActivityResult matches only
        // the request code.
        intent.putExtra("activity_code", 2);

        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Only an OK result from the branch list copies its branch_code extra into the
                // branch field. A cancelled pick leaves the field unchanged.
                Bundle bundle = data.getExtras();
                String bankCode = bundle.getString("branch_code");
                EditText branchCodeText = (EditText) findViewById(R.id.branch);
                branchCodeText.setText(bankCode);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back just finishes this screen, without navigating to a menu.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Used as a drawer toggle when a drawer exists. Returning false means no options menu is
        // displayed.
        if (drawerFragment != null)
            drawerFragment.toggleDrawer();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Also toggles the drawer, and returns false so the selection is not reported as consumed
        // here.
        if (drawerFragment != null)
            drawerFragment.toggleDrawer();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
