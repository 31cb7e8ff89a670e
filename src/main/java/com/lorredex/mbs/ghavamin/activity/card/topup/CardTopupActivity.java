/*
 * Collects a card top-up: the user picks a top-up type, an operator and an amount from resource
 * string arrays through one shared picker dialog, and enters a mobile number prefilled from the
 * local database. The click listeners enforce an order, since the operator and amount pickers open
 * only once a top-up type is set, and the amount list is rebuilt from the chosen type and operator
 * each time its picker opens. next validates the inputs, then sends a direct request for the first
 * top-up type or passes the values to CardTopupConfirmActivity for the others. showPickerDialog
 * keeps the open dialog in the activity's dialog field.
 */
package com.lorredex.mbs.ghavamin.activity.card.topup;

import app.util.FormatUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import app.ui.handlers.BaseActivity;
import app.listeners.cardtopup.TopupPickerConfirmListener;
import app.listeners.cardtopup.TopupDialogDismissListener;
import app.listeners.cardtopup.TopupBackListener;
import app.listeners.cardtopup.TopupBackClickListener;
import app.request.card.CardDirectTopupRequest;
import app.protocol.ScoreType;
import app.dialog.ActionDialog;
import app.database.AppDatabaseHelper;

import org.apache.commons.lang3.ArrayUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.Arrays;

public class CardTopupActivity extends BaseActivity {

    /**
     * Reassigned by the amount listener each time its picker opens, so next validates against
     * whichever list was built last.
     */
    public String[] amounts;
    public String[] operators;
    public String[] topupTypes;
    public TextView amountView;
    public TextView operatorView;
    public TextView topupTypeView;
    public android.app.AlertDialog dialog = null;
    public EditText mobileNo;
    public String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_topup);

        amounts = getResources().getStringArray(R.array.amounts);
        operators = getResources().getStringArray(R.array.operators);
        topupTypes = getResources().getStringArray(R.array.topUpType);

        operatorView = (TextView) findViewById(R.id.operator);
        amountView = (TextView) findViewById(R.id.amount);
        topupTypeView = findViewById(R.id.topupType);

        operatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateRequired is called for its message; the isEmpty check below decides
                // whether the picker actually opens.
                FormatUtils.validateRequired(CardTopupActivity.this, topupTypeView.getText().toString(), R.string.fld_topup_type);
                if (!topupTypeView.getText().toString().isEmpty()) {
                    // Range 0..2 offers the first three operator entries.
                    showPickerDialog(CardTopupActivity.this, operatorView, operators, 0, 2);
                }

            }
        });

        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FormatUtils.validateRequired(CardTopupActivity.this, topupTypeView.getText().toString(), R.string.fld_topup_type);


                if (!topupTypeView.getText().toString().isEmpty()) {
                    // For the second top-up type with the second operator, the first amount is
                    // dropped from a fresh copy of the resource array; otherwise the full array is
                    // reloaded.
                    if (topupTypeView.getText().toString().equals(topupTypes[1]) && operatorView.getText().toString().equals(operators[1])) {
                        amounts = (String[]) ArrayUtils.remove(getResources().getStringArray(R.array.amounts), 0);
                    } else {
                        amounts = getResources().getStringArray(R.array.amounts);
                    }
                    // checkRequiredWithMessage opens an amount picker only after an operator has
                    // been chosen.
                    if (FormatUtils.checkRequiredWithMessage(CardTopupActivity.this, operatorView.getText().toString(), R.string.msg_null_not_operator)) {
                        if (operatorView.getText().toString().trim().equals(operators[0])) {
                            // First operator: indices 0..6 of the current amount list.
                            showPickerDialog(CardTopupActivity.this, amountView, amounts, 0, 6);
                        } else if (operatorView.getText().toString().trim().equals(operators[1])) {
                            // Second operator: the "200,000" entry is removed if present and the
                            // maximum index follows the new length, e.g. 8 entries become 7,
                            // giving range 0..6.
                            amounts = (String[]) ArrayUtils.removeElement(amounts, "200,000");
                            showPickerDialog(CardTopupActivity.this, amountView, amounts, 0, amounts.length > 0 ? amounts.length - 1 : 0);
                        } else {
                            // Any other operator: the list without its first entry, shown over
                            // indices 0..5.
                            showPickerDialog(CardTopupActivity.this, amountView, (String[]) ArrayUtils.subarray(amounts, 1, amounts.length), 0, 5);
                        }
                    }
                }
            }
        });

        topupTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Range 0..1 offers the first two top-up types.
                showPickerDialog(CardTopupActivity.this, topupTypeView, topupTypes, 0, 1);

            }
        });

        AppDatabaseHelper myDatabase = AppDatabaseHelper.getInstance(this);
        String mobile = myDatabase.getMobile();
        mobileNo = (EditText) findViewById(R.id.mobileNo);
        // The stored number is shown with a leading "0"; next strips one leading "0" again before
        // validating.
        mobileNo.setText("0".concat(mobile));
        mobileNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete when exactly two characters remain resets the field to "09" and
                // consumes the key, so delete cannot erase that prefix.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (mobileNo.getText().toString().length() == 2) {
                        mobileNo.setText("09");
                        mobileNo.setSelection(mobileNo.getText().toString().length());
                        return true;
                    }
                }
                return false;
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardNo = (String) bundle.get("cardNo");
        }
        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        TextView appBarTitleTv = findViewById(R.id.title);
        appBarTitleTv.setOnClickListener(new TopupBackListener(this));
        appBarTitleTv.setText(getTitle());
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupBackClickListener(this));
    }

    public void next(View view) {

        String amount = (String) amountView.getText();
        String operator = (String) operatorView.getText();
        String _mobileNo = String.valueOf(mobileNo.getText());
        String topupType = String.valueOf(topupTypeView.getText());
        // Removes one leading zero, e.g. "09123456789" becomes "9123456789", which is then checked
        // against the pattern ^[9][0-9]{9}.
        String finalMobile = _mobileNo.startsWith("0") ? _mobileNo.substring(1) : _mobileNo;

        if ((FormatUtils.validateRequired(this, amount, R.string.fld_amount))
                && FormatUtils.validatePattern(this, finalMobile, "^[9][0-9]{9}", getString(R.string.msg_invalid_mobile_no))
        ) {
            // A number shorter than 10 characters shows an error dialog, and isValid below then
            // stops submission.
            if (finalMobile.length() < 10) {
                ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null, getString(R.string.msg_invalid_mobile_no), null, ScoreType.NEUTRAL);
                actionDialog.buildView();
                BaseActivity.dialog = actionDialog.create();
                BaseActivity.dialog.show();
                // The created dialog is stored both in the shared BaseActivity.dialog field and on
                // the ActionDialog.
                actionDialog.dialog = BaseActivity.dialog;
            }

            boolean isValid = finalMobile.length() >= 10;

            if (isValid) {
                // Each validateAmountForOperator call pairs one operator with its allowed amounts:
                // the first five entries for operators[0], the first four for operators[1] and
                // everything after index 0 for operators[2], all taken from amounts as last built
                // by the amount picker.
                if (FormatUtils.validateAmountForOperator(this, operatorView.getText().toString(), amountView.getText().toString(), operators[0],
                        Arrays.asList(amounts).subList(0, 5))
                        &&
                        FormatUtils.validateAmountForOperator(this, operatorView.getText().toString(), amountView.getText().toString(), operators[1],
                                Arrays.asList(amounts).subList(0, 4))
                        &&
                        FormatUtils.validateAmountForOperator(this, operatorView.getText().toString(), amountView.getText().toString(), operators[2],
                                Arrays.asList(amounts).subList(1, amounts.length))
                        &&
                        FormatUtils.validateRequired(this, topupType, R.string.fld_topup_type)
                ) {
                    // The first top-up type sends the request at once with code "UD" and flag
                    // false; other types go to the confirm screen with the mobile number already
                    // stripped of its leading zero.
                    if (topupType.equals(topupTypes[0])) {
                        showProgress();
                        CardDirectTopupRequest request = new CardDirectTopupRequest("UD", topupType, amount, finalMobile, operator, cardNo, false);
                        sendRequest(request.buildRequest(this), CardTopupActivity.this);
                    } else {
                        Intent intent = new Intent(this, CardTopupConfirmActivity.class);
                        intent.putExtra("cardNo", cardNo)
                                .putExtra("amount", amount)
                                .putExtra("operator", operator)
                                .putExtra("mobileNo", finalMobile)
                                .putExtra("topupType", topupType);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Opens a NumberPicker dialog over data[minValue..maxValue] and preselects the entry that
     * equals the field's current text. setDisplayedValues needs at least maxValue - minValue + 1
     * entries in data, and the confirm listener gets the field, the data and the picker.
     */
    public static void showPickerDialog(final CardTopupActivity activity, final TextView textView, String[] data, int minValue, int maxValue) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.fragment_picker_dialog, null);

        Button confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.picker);

        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);

        numberPicker.setDisplayedValues(data);
        // Wrapping is off so the wheel stops at both ends; blocking descendant focus keeps the
        // picker's inner text field from taking input.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // String.equals against the CharSequence from getText is true only when it is a String
        // with the same text; with no match the picker keeps its minimum value.
        if (!"".equals(textView.getText())) {
            for (int i = 0; i < data.length; i++) {
                if (data[i].equals(textView.getText())) {
                    numberPicker.setValue(i);
                    break;
                }
            }
        }

        confirmButton.setOnClickListener(new TopupPickerConfirmListener(activity, textView, data, numberPicker));
        cancelButton.setOnClickListener(new TopupDialogDismissListener(activity));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(dialogView);
        // Stored in the activity's dialog field, replacing any earlier picker dialog reference.
        activity.dialog = alertDialog.create();
        activity.dialog.show();
    }
}
