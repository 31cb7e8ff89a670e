/*
 * Gathers a top-up before login. Type, operator and amount are chosen from resource string arrays
 * in a NumberPicker dialog, while the card number and mobile number are typed, with the mobile
 * prefilled from the stored one. The amount picker depends on both the chosen type and the
 * operator and offers each operator a different slice of the amounts array. next checks the amount
 * against matching slices. When every check passes, next opens CardTopupConfirmActivity with the
 * values as extras and publicCommand set to "true".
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

import app.command2.SeparatorTextWatcher;
import app.database.AppDatabaseHelper;
import app.listeners.cardtopup.TopupPublicBackClickListener;
import app.listeners.cardtopup.TopupPublicBackListener;
import app.listeners.cardtopup.TopupPublicDismissListener;
import app.listeners.cardtopup.TopupPublicPickerConfirmListener;
import app.login.ui.LoginAction;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import org.apache.commons.lang3.ArrayUtils;

import java.util.Arrays;

public class CardTopupPublicActivity extends BaseActivity {
    /**
     * Loaded from resources in onCreate; the amount click handler may reload it.
     */
    public String[] amounts;

    /**
     * Holds the most recently shown picker dialog; each showPickerDialog call overwrites it.
     */
    public AlertDialog dialog = null;

    public EditText cardNo;

    public EditText mobileNo;

    public String[] topUpTypes;

    public TextView amount;

    public TextView operator;

    public String[] operators;

    public TextView topupType;

    /**
     * Shows a modal NumberPicker over elements with index range minValue..maxValue. Android's
     * NumberPicker requires the displayed array to hold at least maxValue - minValue + 1 entries,
     * so a range of 0..4 needs five. The confirm and cancel listeners are built from the activity,
     * the target field, the array and the picker.
     */
    public static void showPickerDialog(CardTopupPublicActivity activity, TextView textView, String[] elements, int minValue, int maxValue) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View messageView = inflater.inflate(R.layout.fragment_picker_dialog, null);
        Button confirmation = (com.lorredex.mbs.ghavamin.widget.Button) messageView.findViewById(R.id.confirm);
        Button cancel = (com.lorredex.mbs.ghavamin.widget.Button) messageView.findViewById(R.id.cancel);
        NumberPicker numberPicker = (NumberPicker) messageView.findViewById(R.id.picker);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);
        numberPicker.setDisplayedValues(elements);
        // Stops scrolling past the last entry back to the first.
        numberPicker.setWrapSelectorWheel(false);
        // keeps the picker's text field from taking focus and opening the keyboard
        numberPicker.setDescendantFocusability(393216);
        if (!"".equals(textView.getText())) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].equals(textView.getText())) {
                    numberPicker.setValue(i);
                    break;
                }
            }
        }
        confirmation.setOnClickListener(new TopupPublicPickerConfirmListener(activity, textView, elements, numberPicker));
        cancel.setOnClickListener(new TopupPublicDismissListener(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(messageView);
        // The dialog is stored in the public field before it is shown, so anything holding the
        // activity can reach it afterwards.
        activity.dialog = builder.create();
        activity.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_topup_public);

        this.amounts = getResources().getStringArray(R.array.amounts);
        this.operators = getResources().getStringArray(R.array.operators);
        this.topUpTypes = getResources().getStringArray(R.array.topUpType);

        this.operator = (TextView) findViewById(R.id.operator);
        this.amount = (TextView) findViewById(R.id.amount);
        this.topupType = (TextView) findViewById(R.id.topupType);

        this.operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateRequired only reports the missing type; the isEmpty test below is what
                // actually blocks the picker.
                FormatUtils.validateRequired(CardTopupPublicActivity.this, topupType.getText().toString(), R.string.fld_topup_type);
                if (!topupType.getText().toString().isEmpty()) {
                    // The range 0..2 needs at least three entries in the operators array.
                    showPickerDialog(CardTopupPublicActivity.this, operator, operators, 0, 2);
                }
            }
        });

        this.amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormatUtils.validateRequired(CardTopupPublicActivity.this, topupType.getText().toString(), R.string.fld_topup_type);
                if (!topupType.getText().toString().isEmpty()) {
                    String[] amountValue = null;
                    String topupTypeValue = topupType.getText().toString();
                    // For the second top-up type with the second operator, a copy of amounts
                    // without its first entry is made, leaving amounts itself unchanged. Every
                    // other combination reloads amounts from resources.
                    if (topupTypeValue.equals(topUpTypes[1]) && operator.getText().toString().equals(operators[1])) {
                        amountValue = (String[]) ArrayUtils.remove(amounts, 0);
                    } else {
                        amounts = getResources().getStringArray(R.array.amounts);
                    }
                    // The operator must be chosen first. Each operator then gets a slice that
                    // lines up with the amount check in next.
                    if (FormatUtils.checkRequiredWithMessage(CardTopupPublicActivity.this, operator.getText().toString(), R.string.msg_null_not_operator)) {
                        if (operator.getText().toString().trim().equals(operators[0])) {
                            // First operator: range 0..4 shows amounts[0..4], five entries.
                            showPickerDialog(CardTopupPublicActivity.this, amount, amounts, 0, 4);
                        } else if (operator.getText().toString().trim().equals(operators[1])) {
                            // Second operator: range 0..3 shows four entries. For the second type
                            // these come from amountValue and are amounts[1..4], the same as
                            // subList(1, 5) in next. Otherwise they are amounts[0..3].
                            showPickerDialog(CardTopupPublicActivity.this, amount, amountValue == null ? amounts : amountValue, 0, 3);
                        } else if (operator.getText().toString().trim().equals(operators[2])) {
                            // Third operator: the array starts at index 1, and range 0..4 reaches
                            // only its first five entries, amounts[1..5].
                            showPickerDialog(CardTopupPublicActivity.this, amount, (String[]) ArrayUtils.subarray(amounts, 1, amounts.length), 0, 4);
                        }
                    }
                }
            }
        });

        this.topupType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two top-up types, at indices 0 and 1.
                showPickerDialog(CardTopupPublicActivity.this, topupType, topUpTypes, 0, 1);
            }
        });

        // A zero is prepended to the stored number for display; next strips a leading zero again
        // before validating.
        String mobile = AppDatabaseHelper.getInstance(this).getMobile();

        this.mobileNo = (EditText) findViewById(R.id.mobileNo);
        mobileNo.setText("0".concat(mobile));
        this.mobileNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int key, KeyEvent arg2) {
                // Pressing delete while two characters remain resets the text to "09" and consumes
                // the key. Deleting through this key therefore stops at two characters; for
                // example, "09" plus delete stays "09".
                if (key == KeyEvent.KEYCODE_DEL && mobileNo.getText().toString().length() == 2) {
                    mobileNo.setText("09");
                    // Moves the cursor to the end of the restored prefix.
                    mobileNo.setSelection(mobileNo.getText().toString().length());
                    return true;
                }
                return false;
            }
        });

        cardNo = (EditText) findViewById(R.id.cardNo);
        // Inserts "-" separators as the card number is typed, and that separated text is what next
        // validates and forwards.
        this.cardNo.addTextChangedListener(new SeparatorTextWatcher(cardNo, "-"));

        TextView headerTitle = (TextView) findViewById(R.id.title);
        headerTitle.setOnClickListener(new TopupPublicBackListener(this));
        headerTitle.setText(getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new TopupPublicBackClickListener(this));
    }

    public void next(View view) {
        Intent intent;
        String amnt = this.amount.getText().toString();
        String operator = this.operator.getText().toString();
        String mobile = this.mobileNo.getText().toString();
        String topupType = String.valueOf(this.topupType.getText());
        // For example, "09121234567" becomes "9121234567", ten digits starting with 9 as the
        // pattern check expects. This stripped form is what goes into the mobileNo extra.
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        // Checks run left to right and stop at the first failure. Each operator check passes
        // unless the chosen operator matches, limiting that operator to its slice: first five
        // amounts, four amounts (shifted by one for the second top-up type), or all but the first.
        int secondOffset = topupType.equals(this.topUpTypes[1]) ? 1 : 0;
        // For the second type, secondOffset is 1, so the second operator's allowed list is
        // amounts[1..4], matching its picker. Otherwise the list is amounts[0..3]. The subList
        // bounds need at least five amounts.
        if (FormatUtils.validateRequired(this, amnt, R.string.fld_amount) && FormatUtils.validateAmountForOperator(this, operator, amnt, this.operators[0], Arrays.asList(this.amounts).subList(0, 5)) && FormatUtils.validateAmountForOperator(this, operator, amnt, this.operators[1], Arrays.asList(this.amounts).subList(secondOffset, 4 + secondOffset)) && FormatUtils.validateAmountForOperator(this, operator, amnt, this.operators[2], Arrays.asList(this.amounts).subList(1, this.amounts.length)) && FormatUtils.validateCardNo(this, this.cardNo.getText().toString(), getString(R.string.msg_invalid_card_no)) && FormatUtils.validatePattern(this, mobile, "^[9][0-9]{9}", getString(R.string.msg_invalid_mobile_no)) && FormatUtils.validateRequired(this, topupType, R.string.fld_topup_type)) {
            intent = new Intent(this, CardTopupConfirmActivity.class);
            intent.putExtra("cardNo", this.cardNo.getText().toString());
            intent.putExtra("amount", amnt);
            intent.putExtra("operator", operator);
            intent.putExtra("mobileNo", mobile);
            // CardTopupPinActivity, which reads an extra of this name, tests it only for null, so
            // its presence rather than its value decides the request codes there.
            intent.putExtra("publicCommand", "true");
            intent.putExtra("preActivity", LoginAction.LOGIN);
            intent.putExtra("topupType", topupType);
            startActivity(intent);
        }
    }
}
