/*
 * Runs the same form flow as CardTransferActivity, but for a source card the user types in rather
 * than one passed by the intent. Source, destination and amount fields get dash or comma
 * separators, and the expiry text comes from the inherited date picker. transfer checks every
 * field in a fixed order, leaves PIN, CVV2 and expiry in CardTransferConfirmActivity.cardEntry,
 * and sends a CardInfoPublicRequest through sendRequest. btnRequestOtp asks the inherited
 * requestOtp for a one-time password for the entered cards and amount.
 */
package com.lorredex.mbs.ghavamin.activity.card.transfer;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.listeners.cardtransfer.TransferPublicBackClickListener;
import app.listeners.cardtransfer.TransferPublicBackListener;
import app.request.card.CardInfoPublicRequest;
import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.command2.SeparatorTextWatcher;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class CardTransferPublicActivity extends ExpiryDatePickerActivity {

    /**
     * Source card typed by the user; it keeps its dashes until transfer strips them.
     */
    public EditText cardNoInput;
    public EditText destinationCardInput;
    public EditText amountInput;

    /**
     * The destination must be present and pass validateCardNo with its dashes as typed; then the
     * source card, amount and destination go to requestOtp with their separators included.
     */
    public void btnRequestOtp(View v) {
        boolean fields = FormatUtils.validateRequired(this, destinationCardInput.getText().toString(), R.string.lbl_card_no) &&
                FormatUtils.validateRequired(this, amountInput.getText().toString(), R.string.lbl_amount) &&
                FormatUtils.validateCardNo(this, destinationCardInput.getText().toString(), getString(R.string.msg_invalid_destination_card_no));
        if (fields) {
            MessageType messageType=MessageType.CARD_TRANSFER;
            requestOtp(cardNoInput.getText().toString(), amountInput.getText().toString(), messageType.value,destinationCardInput.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Page level is set before super.onCreate, so the base class sees it during setup.
        this.pageLevel= PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transfer_public);

        dateField = (TextView) findViewById(R.id.exp_date);

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(getExpDateView());
            }
        });

        // Each watcher gets its own separator: dashes for the two card numbers, commas for the
        // amount.
        cardNoInput = (EditText) findViewById(R.id.card_number);
        cardNoInput.addTextChangedListener(new SeparatorTextWatcher(cardNoInput, "-"));
        destinationCardInput = (EditText) findViewById(R.id.destinationCard);
        destinationCardInput.addTextChangedListener(new SeparatorTextWatcher(destinationCardInput, "-"));
        amountInput = (EditText) findViewById(R.id.amount);
        amountInput.addTextChangedListener(new SeparatorTextWatcher(amountInput, ","));

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new TransferPublicBackListener(this));
        tvTitle.setText(getTitle());

        ImageButton ibBack = (ImageButton) findViewById(R.id.backButton);
        ibBack.setOnClickListener(new TransferPublicBackClickListener(this));
    }

    private TextView getExpDateView() {
        return dateField;
    }

    public void transfer(View v) {


        if (this.isReady(progressDialog) || !submitting) {
            // Submit is disabled and progress shown first; each path below that sends nothing
            // resets submitting, hides progress and re-enables submit.
            findViewById(R.id.submit).setEnabled(false);
            showProgress();
            String pin = ((EditText) this.findViewById(R.id.pin2)).getText().toString();
            String cvv2 = ((EditText) this.findViewById(R.id.cvv2)).getText().toString();
            String amount = ((EditText) this.findViewById(R.id.amount)).getText().toString();
            // The destination loses its dashes here, so every check and the request below see the
            // plain number; the source card is stripped later, after the expiry check.
            String destinationCardNo = FormatUtils.removeSeparator(destinationCardInput.getText().toString(), "-");
            String cardNo = cardNoInput.getText().toString();

            boolean fields;
            String expDate = ((TextView) findViewById(R.id.exp_date)).getText().toString();
            fields = FormatUtils.validateRequired(this, expDate, R.string.lbl_exp_date);
            if (!fields) {
                submitting = false;
                hideProgress();
                findViewById(R.id.submit).setEnabled(true);
                return;
            }
            // Year is read from positions 0-1 and month from 3-4 of the expiry text, so the text
            // must be at least five characters long.
            String expYear = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(0, 2);
            String expMonth = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(3, 5);
            // Held in memory for the confirm screen, never written to storage.
            Bundle editor = CardTransferConfirmActivity.cardEntry;
            // Stored before the checks below, so a failing form still overwrites cardEntry; the
            // confirm screen reads and clears it.
            editor.putString("pin2", pin);
            editor.putString("cvv2", cvv2);
            editor.putString("expYear", expYear);
            editor.putString("expMonth", expMonth);
            cardNo = FormatUtils.removeSeparator(cardNo, "-");
                // Checks run as amount and expiry, then source card, then destination card, then
                // the pair; the first failure stops the chain and resets the form.
                fields = FormatUtils.validateRequired(this, amount, R.string.lbl_amount) &&
                        FormatUtils.validateExpiry(this, pin, cvv2, expMonth, expYear);
                if (fields) {
                    // The source card is checked after dash removal, for presence and then for
                    // card format.
                    fields = FormatUtils.validateRequired(this, cardNo, R.string.fld_card_no) &&
                            FormatUtils.validateCardNo(this, cardNo, getString(R.string.msg_invalid_card_no));
                    if (fields) {
                        fields = FormatUtils.validateRequired(this, destinationCardNo, R.string.fld_dst_card) &&
                                FormatUtils.validateCardNo(this, destinationCardNo, getString(R.string.msg_invalid_destination_card_no));
                        if (fields) {
                            // The pair check compares the two plain card numbers.
                            fields = FormatUtils.validateCardPair(this, cardNo, destinationCardNo);
                            if (fields) {
                                // The amount loses its commas here ("2,500" becomes "2500"); both
                                // card numbers are already plain.
                                CardInfoPublicRequest request = new CardInfoPublicRequest(cardNo,
                                        pin, cvv2, expYear, expMonth,
                                        FormatUtils.removeSeparator(amount, ","), destinationCardNo);
                                sendRequest(request.buildRequest(this), this);
                            } else {
                                submitting = false;
                                hideProgress();
                                findViewById(R.id.submit).setEnabled(true);
                            }
                        } else {
                            submitting = false;
                            hideProgress();
                            findViewById(R.id.submit).setEnabled(true);
                        }
                    } else {
                        submitting = false;
                        hideProgress();
                        findViewById(R.id.submit).setEnabled(true);
                    }
                } else {
                    submitting = false;
                    hideProgress();
                    findViewById(R.id.submit).setEnabled(true);
                }
        }
    }
}
