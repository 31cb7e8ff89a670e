/*
 * Collects a transfer from the card passed in by the launching intent, either to another card or
 * to a mobile number, chosen by the "action" extra read in onCreate. onCreate shows only the
 * destination field for that mode. It wires that field's right-hand icon to a saved-card list
 * (request 41) or to the contacts picker (request 101, preceded by READ_CONTACTS request 50), and
 * onActivityResult and onRequestPermissionsResult carry those picks back into the fields. transfer
 * validates the form, leaves PIN, CVV2 and expiry in CardTransferConfirmActivity.cardEntry, and
 * hands a built request to the inherited sendRequest.
 */
package com.lorredex.mbs.ghavamin.activity.card.transfer;

import app.util.FormatUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.command.Command;
import app.command2.SeparatorTextWatcher;
import app.listeners.cardtransfer.TransferBackClickListener;
import app.listeners.cardtransfer.TransferBackListener;
import app.protocol.CommandCode;
import app.protocol.MessageType;
import app.protocol.PageLevel;
import app.request.card.CardInfoRequest;
import app.request.card.CardMobileTransferRequest;
import app.setting.nav.ExpiryDatePickerActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.FamilarCardListActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.ArrayList;

public class CardTransferActivity extends ExpiryDatePickerActivity {

    /**
     * Destination card field, visible and dash-separated only in CARD_TRANSFER mode; read by
     * transfer and btnRequestOtp and filled from a request 41 result.
     */
    public EditText destinationCardInput;
    /**
     * Destination mobile field for the other mode; it holds the number without a leading zero,
     * which transfer adds back before sending.
     */
    public EditText dstMobileNoInput;
    public LinearLayout dstMobileNoLayout;
    /**
     * Source card number from the "cardNo" extra, shown as is and stripped of dashes before it
     * goes into a request.
     */
    public String cardNo;
    /**
     * Card index from the extras, used only in the mobile transfer request.
     */
    public String cardIndex;
    /**
     * Transfer mode from the "action" extra; onCreate and transfer compare it with CARD_TRANSFER
     * and CARD_MOBILE_TRANSFER.
     */
    public CommandCode action;

    /**
     * Asks the inherited requestOtp for a one-time password once the source card and amount are
     * non-empty; the amount goes with its comma separators and the destination card with its
     * dashes, as typed.
     */
    public void btnRequestOtp(View v) {
        MessageType messageType=MessageType.CARD_TRANSFER;
        boolean fields;
        fields = FormatUtils.validateRequired(this, cardNo, R.string.lbl_card_no) &&
                FormatUtils.validateRequired(this, ((EditText) findViewById(R.id.amount)).getText().toString(), R.string.lbl_amount);
        if (fields) {
            requestOtp(cardNo, ((EditText) findViewById(R.id.amount)).getText().toString(),
                    messageType.value,destinationCardInput.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Page level is set before super.onCreate, so the base class sees it during its own setup.
        this.pageLevel= PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transfer);

        // Without extras, cardNo, cardIndex and action stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            cardNo = (String) bundle.get("cardNo");
            cardIndex = bundle.getString("cardIndex");
            action = (CommandCode) bundle.get("action");
        }

        ((TextView) findViewById(R.id.account_no)).setText(cardNo);
        ((TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));

        dateField = (TextView) findViewById(R.id.exp_date);

        // Tapping the expiry text opens the inherited date picker bound to this view, whose text
        // transfer later slices into year and month.
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(getExpDateView());
            }
        });

        destinationCardInput = (EditText) findViewById(R.id.destinationCard);
        dstMobileNoInput = (EditText) findViewById(R.id.dstMobileNo);
        dstMobileNoLayout = (LinearLayout) findViewById(R.id.dstMobileNoLayout);

        // CARD_TRANSFER hides the mobile row and uses the card field; any other action hides the
        // card field and uses the mobile field.
        if(action.equals(CommandCode.CARD_TRANSFER)) {
            dstMobileNoLayout.setVisibility(View.GONE);
            destinationCardInput.addTextChangedListener(new SeparatorTextWatcher(destinationCardInput, "-"));
            destinationCardInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right drawable; a touch released at
                    // or past the right edge minus that drawable's width counts as a tap on the
                    // icon, and any other touch falls through to normal editing.
                    final int RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(event.getRawX() >= (destinationCardInput.getRight() - destinationCardInput.getCompoundDrawables()[RIGHT].getBounds().width())) {
                            Intent intent = new Intent(CardTransferActivity.this, FamilarCardListActivity.class);
                            // Code 41 is matched in onActivityResult, which copies the chosen
                            // "cardNo" into the destination field.
                            startActivityForResult(intent, 41);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        else{
            destinationCardInput.setVisibility(View.GONE);
            dstMobileNoInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(event.getRawX() >= (dstMobileNoInput.getRight() - dstMobileNoInput.getCompoundDrawables()[RIGHT].getBounds().width())) {
                            Intent intent = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On Android 6 and later the picker opens only once READ_CONTACTS
                                // is granted; otherwise the permission request goes out with code
                                // 50 and the touch is consumed.
                                if (CardTransferActivity.this.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 50);
                                    return true;
                                } else {
                                    intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                }
                            } else {
                                intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            }
                            // Code 101 marks the contact pick that onActivityResult turns into a
                            // phone number.
                            startActivityForResult(intent, 101);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        final EditText cardNoInput = (EditText) findViewById(R.id.amount);
        // This is the amount field; the commas its watcher adds are stripped with removeSeparator
        // before a request is built.
        cardNoInput.addTextChangedListener(new SeparatorTextWatcher(cardNoInput, ","));

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new TransferBackListener(this));
        tvTitle.setText(getTitle());

        ImageButton ibBack = (ImageButton) findViewById(R.id.backButton);
        ibBack.setOnClickListener(new TransferBackClickListener(this));
    }

    public void transfer(View v) {
        if(isReady(progressDialog) || !submitting) {
            // Submit is disabled and progress shown before validation; every path below that ends
            // without sending a request sets submitting false, hides progress and re-enables
            // submit, and changes must keep that.
            findViewById(R.id.submit).setEnabled(false);
            showProgress();
            String pin = ((EditText) this.findViewById(R.id.pin2)).getText().toString();
            String cvv2 = ((EditText) this.findViewById(R.id.cvv2)).getText().toString();
            String amount = ((EditText) this.findViewById(R.id.amount)).getText().toString();
            String destinationCardNo = destinationCardInput.getText().toString();
            String dstMobileNo = dstMobileNoInput.getText().toString();

            boolean fields;
            String expDate =  ((TextView) findViewById(R.id.exp_date)).getText().toString();
            fields = FormatUtils.validateRequired(this, expDate, R.string.lbl_exp_date);
            if(!fields) {
                submitting = false;
                hideProgress();
                findViewById(R.id.submit).setEnabled(true);
                return;
            }

            // Expects the expiry text to hold a two-digit year at positions 0-1 and a two-digit
            // month at 3-4, so a text starting 05, a separator, 11 gives expYear "05" and expMonth
            // "11".
            String expYear = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(0, 2);
            String expMonth = ((TextView) findViewById(R.id.exp_date)).getText().toString().substring(3, 5);
            // Held in memory for the confirm screen, never written to storage.
            Bundle editor = CardTransferConfirmActivity.cardEntry;
            // The card data is stored before the remaining checks, so it is written even when
            // validation then fails; the next transfer overwrites it, and
            // CardTransferConfirmActivity.confirm reads and clears it.
            editor.putString("pin2", pin);
            editor.putString("cvv2", cvv2);
            editor.putString("expYear", expYear);
            editor.putString("expMonth", expMonth);
            String plainCardNo = FormatUtils.removeSeparator(cardNo, "-");
            Command command = null;
            // validateExpiry receives the PIN and CVV2 along with month and year.
            fields = FormatUtils.validateRequired(this, amount, R.string.lbl_amount) &&
                    FormatUtils.validateExpiry(this, pin, cvv2, expMonth, expYear);
            if(fields) {
                if (action.equals(CommandCode.CARD_TRANSFER)) {
                    // The destination is checked as typed for presence, without dashes for card
                    // format, and as typed against the source card in validateCardPair.
                    fields = FormatUtils.validateRequired(this, destinationCardNo, R.string.fld_dst_card) &&
                            FormatUtils.validateCardNo(this, destinationCardNo.replaceAll("-", ""), getString(R.string.msg_invalid_destination_card_no)) &&
                            FormatUtils.validateCardPair(this, cardNo, destinationCardNo);
                    if(fields) {
                        // The request carries the source card without dashes, the amount without
                        // commas ("1,250,000" becomes "1250000") and the destination card without
                        // dashes.
                        command = new CardInfoRequest(plainCardNo,
                                pin, cvv2, expYear, expMonth,
                                FormatUtils.removeSeparator(amount, ","), destinationCardNo.replaceAll("-", ""));
                        sendRequest(command.buildRequest(this), this);
                    }else{
                        submitting = false;
                        hideProgress();
                        findViewById(R.id.submit).setEnabled(true);
                    }
                } else if (action.equals(CommandCode.CARD_MOBILE_TRANSFER)) {
                    // The number must start with 9 followed by nine more digits, e.g.
                    // "9000000000", which is the form the contact normalisation below produces.
                    fields = FormatUtils.validatePattern(this, dstMobileNo, "^[9][0-9]{9}", getString(R.string.msg_invalid_mobile_no));
                    if(fields) {
                        // A zero is put back in front, so "9000000000" is sent as "09000000000".
                        command = new CardMobileTransferRequest(plainCardNo,
                                cvv2, FormatUtils.removeSeparator(amount, ","), "0" + dstMobileNo, cardIndex);
                        sendRequest(command.buildRequest(this), this);
                    }else{
                        submitting = false;
                        hideProgress();
                        findViewById(R.id.submit).setEnabled(true);
                    }
                } else {
                    // An action other than the two handled ones sends nothing and just restores
                    // the form state.
                    submitting = false;
                    hideProgress();
                    findViewById(R.id.submit).setEnabled(true);
                }
            }else{
                submitting = false;
                hideProgress();
                findViewById(R.id.submit).setEnabled(true);
            }
        }
    }

    private TextView getExpDateView() {
        return dateField;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
            if (resultCode == RESULT_OK) {
                // Result 41 comes from the saved-card list; its "cardNo" extra replaces the
                // destination card text.
                if (requestCode == 41) {
                    Bundle extra = intent.getExtras();
                    String cardNo = extra.getString("cardNo");
                    EditText edtCardNo = (EditText) findViewById(R.id.destinationCard);
                    edtCardNo.setText(cardNo);
                }
                    else if (requestCode == 101) {
                    String no = "";
                    ArrayList<CharSequence> phoneNumberList = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        Uri result = intent.getData();
                        // The picked contact's id is the last segment of the returned contact URI,
                        // and every Phone row with that CONTACT_ID is read; no ends as the last
                        // number read while the list keeps all of them in order.
                        String id = result.getLastPathSegment();
                        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                        int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                String phone = cursor.getString(phoneIdx);
                                no = phone;
                                phoneNumberList.add(phone);
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // An exception in the query is caught and ignored, so this block still
                        // runs with whatever numbers were collected; with none, no stays empty and
                        // the mobile field is cleared.
                        if (cursor != null) {
                            cursor.close();
                        }
                        final CharSequence[] items = phoneNumberList.toArray(new String[phoneNumberList.size()]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.msg_select_phone_no);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // strip separators and the country or trunk prefix
                                String selectedNumber = items[item].toString();
                                // For "+98 900-000-0000": dashes go to give "+98 9000000000",
                                // "+98" is cut to leave " 9000000000", the zero check does not
                                // fire because of the leading space, and removing spaces last
                                // gives "9000000000".
                                selectedNumber = selectedNumber.replace("-", "");
                                // "0098" is tested before "098" so such a number loses all four
                                // characters; then "+98" or "098", then one leading "0" are cut,
                                // each at most once and in this order.
                                if (selectedNumber.startsWith("0098")) {
                                    selectedNumber = selectedNumber.substring(4);
                                }
                                if (selectedNumber.startsWith("+98") || selectedNumber.startsWith("098")) {
                                    selectedNumber = selectedNumber.substring(3);
                                }
                                if (selectedNumber.startsWith("0")) {
                                    selectedNumber = selectedNumber.substring(1);
                                }
                                dstMobileNoInput.setText(selectedNumber.replaceAll(" ", ""));
                            }
                        });
                        AlertDialog alert = builder.create();
                        // With more than one number the user chooses in the dialog; with one or
                        // none the same normalisation is applied to no directly, so "0900 000
                        // 0000" loses its leading zero and spaces to become "9000000000".
                        if (phoneNumberList.size() > 1) {
                            alert.show();
                        } else {
                            no = no.replace("-", "");
                            if (no.startsWith("0098")) {
                                no = no.substring(4);
                            }
                            if (no.startsWith("+98") || no.startsWith("098")) {
                                no = no.substring(3);
                            }
                            if (no.startsWith("0")) {
                                no = no.substring(1);
                            }
                            dstMobileNoInput.setText(no.replaceAll(" ", ""));
                        }
                    }
                }
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 50, sent from the mobile field's icon, is handled; on grant the contacts
        // picker opens at once with code 101, so the user need not tap the icon again, and on
        // denial the allow_permission message is shown.
        if (requestCode == 50) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 101);
            } else {
                Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

}
