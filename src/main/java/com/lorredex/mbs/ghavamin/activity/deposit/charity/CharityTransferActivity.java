/*
 * Collects a charity payment from a deposit. onCreate lists the charity names from the
 * CharityInfoList passed under "result" in a spinner and adds a comma separator watcher to the
 * amount field. requestCharity maps the chosen name back to its code, validates the amount and
 * code, and forwards the deposit number, amount, name and code to CharityTransferConfirmActivity
 * under the keys in extraKeys. The deposit number comes from the static
 * DepositSelectActivity.lastDepositNo, not from the intent. Back always goes to MainActivity.
 */
package com.lorredex.mbs.ghavamin.activity.deposit.charity;

import app.util.FormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import app.adapter.ReasonSpinnerAdapter;
import app.command2.SeparatorTextWatcher;
import app.deposit2.CharityInfoList;
import app.deposit2.CharityItem;
import app.deposit.charity.back.CharityTransferBackClickListener;
import app.deposit.charity.back.CharityTransferBackListener;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.DepositSelectActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.ArrayList;

/**
 * This class initiate deposit charity transfer
 * 
 * 
 */
@SuppressWarnings("all")
public class CharityTransferActivity extends BaseActivity {

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so BaseActivity's onCreate sees it. This screen uses
        // SUB_MENU, while the confirm and result screens use DETAIL_MENU.
        pageLevel = PageLevel.SUB_MENU;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cahrity_transfer);

        Bundle result = getIntent().getExtras();

        if (result != null) {
            // depositNo is set only when extras exist; otherwise it stays null and the account
            // field below receives null.
            depositNo = DepositSelectActivity.lastDepositNo;
            charityInfoResult = (CharityInfoList) result.get("result");
            ArrayList<String> categories = new ArrayList<String>();
            for (CharityItem charityItem: charityInfoResult.charityInfoResultList) {
                categories.add(charityItem.charityName);
            }
            // The prompt text is added after every charity name, so it is the last entry the
            // adapter receives and never matches a charity in requestCharity.
            categories.add(getResources().getString(R.string.fld_charity_select));
            charitySpinner = (Spinner) findViewById(R.id.spinner_charity);
            ReasonSpinnerAdapter dataAdapter = new ReasonSpinnerAdapter(this, R.layout.fragment_resons_item, categories);
            // The initial selection comes from the adapter's count rather than the list size, so
            // it depends on how ReasonSpinnerAdapter counts the prompt entry.
            int lastPostion = dataAdapter.getCount();
            charitySpinner.setAdapter(dataAdapter);
            charitySpinner.setSelection(lastPostion);
        }
        ((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(depositNo);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new CharityTransferBackListener(this));
        title.setText(getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new CharityTransferBackClickListener(this));

        EditText amount = (EditText) findViewById(R.id.amount);
        // The watcher adds ',' separators to the amount. The confirm screen removes them before
        // the amount is sent.
        amount.addTextChangedListener(new SeparatorTextWatcher(amount, ","));

    }

    /**
     * Move to confirmation screen of initiate charity transfer
     */
    public void requestCharity(View v) {
        Spinner spinner = (Spinner) findViewById(R.id.spinner_charity);
        // The selected item's string form is the displayed charity name. It is used both for the
        // code lookup below and as the name passed to the confirm screen.
        String charity_Name=spinner.getSelectedItem().toString();
        String helpValue = ((EditText) findViewById(R.id.amount)).getText().toString();
        String charityCode = "";
        // Matching uses equals, so the prompt text or an unmatched name leaves charityCode
        // empty. If several names match, the last one wins.
        for (CharityItem charityItem: charityInfoResult.charityInfoResultList) {
            if (charity_Name.equals(charityItem.charityName)) {
                charityCode = charityItem.charityCode;
            }
        }
        // Both checks must pass, and because of && the charity check runs only when the amount is
        // present. An empty charityCode, from the prompt or an unknown name, fails with the
        // charity name label.
        if (FormatUtils.validateRequired(this, helpValue, R.string.fld_amount_help) && FormatUtils.validateRequired(this, charityCode, R.string.fld_charity_name)) {
            Intent intent = new Intent(this, CharityTransferConfirmActivity.class);
            // Keys are taken by index from extraKeys, and CharityTransferConfirmActivity reads
            // them back by the same indexes, so the array's order must stay fixed.
            intent.putExtra(extraKeys[0].toString(), depositNo);
            intent.putExtra(extraKeys[1].toString(), helpValue);
            intent.putExtra(extraKeys[2].toString(), charity_Name);
            intent.putExtra(extraKeys[3].toString(), charityCode);
            startActivity(intent);
        } else {
            onValidationFailed();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity, clearing activities above any existing instance of it,
        // instead of returning to the previous screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public String depositNo;
    public CharityInfoList charityInfoResult;

    /**
     * Shared intent keys: index 0 is the deposit number, 1 the amount, 2 the charity name and 3
     * the charity code.
     */
    public static String[] extraKeys = new String[] {"depositNo", "EXTRA_HELP_AMOUNT", "EXTRA_NAME_CHARITY", "EXTRA_CODE_CHARITY"};
    /**
     * Because this field is static, it refers to the spinner of the most recently created
     * instance.
     */
    public static Spinner charitySpinner;
}
