/*
 * Collects a gift-card order for one deposit and hands it to the confirmation screen. The deposit
 * number comes from the launching intent. The user enters a per-card amount (grouped with commas
 * as they type), a card count, a reason from a spinner, an optional message, and a branch code
 * picked through BranchListActivity. giftRequest checks the required fields and then the amount
 * rules, and passes every value to DepositGiftConfirmActivity under the keys in extraKeys. That
 * screen reads the values back by the same indices, so both screens depend on this array's order.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.gift;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import app.ui.handlers.BaseActivity;
import app.deposit.gift.listeners.GiftBackClickListener;
import app.deposit.gift.listeners.GiftBackClickListener2;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.command2.SeparatorTextWatcher;
import app.dialog.ActionDialog;
import app.adapter.ReasonSpinnerAdapter;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.Arrays;

public class DepositGiftActivity extends BaseActivity {

    public String depositNo;

    /**
     * The index order here is relied on by both screens: 0 deposit number, 1 card count, 2
     * per-card amount, 3 reason, 4 message text, 5 branch. Reordering it silently swaps what each
     * extra means.
     */
    public static String[] extraKeys = {
            "depositNo",
            "EXTRA_CARD_NUM",
            "EXTRA_CARD_AMOUNT",
            "EXTRA_REASON",
            "EXTRA_TEXT",
            "EXTRA_BRANCH"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of pageLevel inside the base onCreate already
        // sees this value.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_gift);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, depositNo stays null and is shown and forwarded as null.
            depositNo = (String) bundle.get("depositNo");
        }

        TextView fld_accountNo = (TextView) findViewById(R.id.account_no);
        fld_accountNo.setText(depositNo);
        EditText etAmount = (EditText) findViewById(R.id.amount);
        // Because of this watcher the amount text can contain commas, so giftRequest strips them
        // before parsing.
        etAmount.addTextChangedListener(new SeparatorTextWatcher(etAmount, ","));

        Spinner spinner = (Spinner) findViewById(R.id.spinner_deposit_gift);
        ReasonSpinnerAdapter spinnerAdapter = new ReasonSpinnerAdapter(this,
                R.layout.fragment_resons_item,
                Arrays.asList(getResources().getStringArray(R.array.reasons_array)));
        spinner.setAdapter(spinnerAdapter);
        // Selects position getCount(). giftRequest treats the last entry of reasons_array as the
        // default reason and passes it to checkReason together with the selected reason.
        spinner.setSelection(spinnerAdapter.getCount());

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new GiftBackClickListener(this));
        tvTitle.setText(getTitle());
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new GiftBackClickListener2(this));
    }

    public void goToBranches(View v) {
        Intent in = new Intent(this, BranchListActivity.class);
        in.putExtra("activity_code", 1);
        // Request code 1 is the only code onActivityResult acts on, so the two must stay equal.
        startActivityForResult(in, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String branchCode = (String) bundle.getString("branch_code");
                EditText fld_branch = (EditText) findViewById(R.id.branch);
                // The returned branch code overwrites whatever the user typed in the branch field.
                fld_branch.setText(branchCode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void giftRequest(View view) {

        EditText etAmount = (EditText) findViewById(R.id.amount);
        String amount = etAmount.getText().toString();

        EditText et = (EditText) findViewById(R.id.message);
        String text = et.getText().toString();

        EditText card_num = (EditText) findViewById(R.id.count);
        String cardNum = card_num.getText().toString();

        Spinner spinner = (Spinner) findViewById(R.id.spinner_deposit_gift);
        String reason = spinner.getSelectedItem().toString();

        EditText etBranch = (EditText) findViewById(R.id.branch);
        String branch = etBranch.getText().toString();
        String[] reasons_array = getResources().getStringArray(R.array.reasons_array);
        // The default reason is the array's last entry.
        String defaultReason = reasons_array[reasons_array.length-1].toString();
        // The && chain short-circuits, so only the first missing field (amount, then count, then
        // branch) is reported per tap.
        boolean valid = FormatUtils.validateRequired(this, amount, R.string.fld_amount) &&
                FormatUtils.validateRequired(this, cardNum, R.string.fld_dst_deposit_gift_count) &&
                FormatUtils.validateRequired(this, branch, R.string.fld_dst_deposit_gift_branch);
        if (!valid) {
            return;
        }
        boolean validAmount = true;
        Long Lamount = Long.parseLong(DepositGiftConfirmActivity.removeCommas(amount));
        // The amount must be a multiple of 50000 between 50000 and 5000000. For example, "150,000"
        // gives 150000, which passes; 120000 fails the modulus test and shows the dialog.
        if (Lamount > 5000000 || Lamount < 50000 || Lamount % 50000 != 0) {
            ActionDialog dialog = new ActionDialog(this
                    , null
                    , R.layout.fragment_confirm_dialog
                    , null
                    , getString(R.string.msg_invalid_giftcard_amount)
                    , null
                    , ScoreType.NEUTRAL);
            dialog.buildView();
            // The created dialog is stored in the static BaseActivity.dialog and also assigned
            // back onto the ActionDialog instance.
            BaseActivity.dialog = dialog.create();
            BaseActivity.dialog.show();
            dialog.dialog = BaseActivity.dialog;
            validAmount = false;
        }
        // validAmount is tested first, so the branch and reason checks are skipped after an amount
        // error.
        if (validAmount && FormatUtils.validateBranchCode(this, branch) && FormatUtils.checkReason(this, reason, defaultReason)) {
            Intent intent = new Intent(this, DepositGiftConfirmActivity.class);
            intent.putExtra(extraKeys[0].toString(), depositNo);
            intent.putExtra(extraKeys[1].toString(), cardNum);
            // The amount is forwarded with its commas; the confirm screen strips them before doing
            // any arithmetic.
            intent.putExtra(extraKeys[2].toString(), amount);
            intent.putExtra(extraKeys[3].toString(), reason);
            intent.putExtra(extraKeys[4].toString(), text);
            intent.putExtra(extraKeys[5].toString(), branch);
            startActivity(intent);
        }
    }

}
