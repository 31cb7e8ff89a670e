/*
 * Looks up a cheque by its sayad id and lets the holder act on it in one of three modes taken from
 * the extras. In inquiry mode it only displays the cheque; in transfer mode it hands the cheque to
 * ChequeTransferActivity; otherwise it accepts or denies the cheque. The id is typed or scanned:
 * the CAMERA permission is requested with code 11, then BarcodeScanner is started for result 42.
 * send runs a ChequeInquiryRequest, and showCheque fills the details and stores sayadId. Both
 * submit and denyCheque act on that stored id, accept and deny through a JSON-encoded
 * ChequeInquiryFinalRequest.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.util.FormatUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.Toast;

import app.cheque.ChequeInquiryFinalRequest;
import app.cheque.ChequeInquiryRequest;
import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.AcceptChequeReceiverBackListener;
import app.ui.cheque.click.AcceptChequeReceiverBackListener2;

import app.util.strings.StringBuilderUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;
import com.lorredex.mbs.ghavamin.command.cheque.ChequeAcceptModel;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.AcceptChequeModel;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.Holders;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class AcceptChequeReceiverActivity extends BaseActivity {

    public EditText sayadIdInput;
    public EditText denyDescriptionInput;
    public ImageView sawImage;
    public TableLayout contentTable;
    public Button acceptButton;
    public Button denyButton;
    /**
     * Set from the "acceptCheque" extra; when true, the accept and deny buttons are never shown.
     */
    public boolean chequeInquiry;

    public TextView amountView;
    public TextView dateView;
    public TextView descriptionView;
    public TextView branchCodeView;
    public TextView serialNoView;
    public TextView sayadIdView;
    public TextView personView;
    /**
     * Set from the "transfer" extra; when true, the accept button is relabelled and submit opens
     * the transfer screen instead of sending an acceptance.
     */
    public boolean transferMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_cheque_receiver);

        // Both flags default to false when the extras or the keys are missing.
        if (getIntent().getExtras() != null) {
            transferMode = getIntent().getExtras().getBoolean("transfer", false);
            chequeInquiry = getIntent().getExtras().getBoolean("acceptCheque", false);
        }


        android.widget.TextView txtTitle = (TextView) findViewById(R.id.title);

        txtTitle.setOnClickListener(new AcceptChequeReceiverBackListener(this));
        // Inquiry mode takes precedence over transfer mode for the title; when neither applies,
        // the activity's own title is used.
        CharSequence string;
        if (chequeInquiry)
            string = getString(R.string.cheque_inquiry);
        else if (!transferMode)
            string = getTitle();
        else
            string = getString(R.string.cheque_transfer);
        txtTitle.setText(string);

        ImageButton btnBackButton = (ImageButton) findViewById(R.id.backButton);
        btnBackButton.setOnClickListener(new AcceptChequeReceiverBackListener2(this));

        sayadIdInput = (EditText) findViewById(R.id.etChequeSayadId);
        denyDescriptionInput = (EditText) findViewById(R.id.etDenyDescription);
        sawImage = (ImageView) findViewById(R.id.sawImage);
        contentTable = (TableLayout) findViewById(R.id.contentTable);
        acceptButton = (Button) findViewById(R.id.btnAcceptCheque);
        denyButton = (Button) findViewById(R.id.btnDenyCheque);
        if (chequeInquiry) {
            acceptButton.setVisibility(View.GONE);
            denyButton.setVisibility(View.GONE);
        }
        Button submitButton = (Button) findViewById(R.id.submit);
        amountView = (TextView) findViewById(R.id.txtChequeAmountValue);
        dateView = (TextView) findViewById(R.id.txtChequeDate);
        descriptionView = (TextView) findViewById(R.id.txtChequeDescription);
        branchCodeView = (TextView) findViewById(R.id.txtBranchCode);
        serialNoView = (TextView) findViewById(R.id.txtChequeSerialNumber);
        sayadIdView = (TextView) findViewById(R.id.txtSayadId);
        personView = (TextView) findViewById(R.id.txtPerson);
        if (transferMode)
            acceptButton.setText(R.string.cheque_transfer_compelete);
    }

    /**
     * Filled by showCheque from the returned cheque rather than from the input field, so submit
     * and deny act on the last displayed cheque; it is null until one is shown.
     */
    public String sayadId;

    /**
     * All result views are hidden first, so details of a previous cheque are never visible while a
     * new inquiry runs or after validation fails. An empty id sends nothing.
     */
    public void send(View view) {

        sawImage.setVisibility(View.GONE);
        contentTable.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
        denyButton.setVisibility(View.GONE);
        denyDescriptionInput.setVisibility(View.GONE);

        if (!FormatUtils.validateRequired(this, sayadIdInput.getText().toString(), R.string.sayad_number)) {

        } else {

            showProgress();

            sendRequest(new ChequeInquiryRequest(sayadIdInput.getText().toString()).buildRequest(this), this);
        }
    }

    /**
     * Visibility follows the mode. Inquiry mode shows only the details. Transfer mode adds the
     * accept button. The default mode also shows the deny description and the deny button.
     */
    public void showCheque(AcceptChequeModel acceptChequeModel) {
        sayadId = acceptChequeModel.getSayadId();
        personView.setVisibility(View.VISIBLE);

        sawImage.setVisibility(View.VISIBLE);
        contentTable.setVisibility(View.VISIBLE);

        if (!chequeInquiry) {
            acceptButton.setVisibility(View.VISIBLE);
            if (!transferMode) {
                denyDescriptionInput.setVisibility(View.VISIBLE);
                denyButton.setVisibility(View.VISIBLE);
            }
        }

        amountView.setText(StringBuilderUtils.newBuilder("")
                .append(acceptChequeModel.getAmount())
                .toString());
        // Only an 8-character value is reformatted; any other length is shown as received.
        String dueDate = acceptChequeModel.getDueDate();
        // due date arrives as yyyyMMdd and is shown as yyyy/MM/dd
        if (dueDate.length() == 8) {
            String year = null, month = null, day = null;
            // The loop only acts at indices 4 and 6, so for example "12345678" gives year "1234",
            // month "56", day "78", shown as "1234/56/78".
            for (int i = 0; i < dueDate.length(); i++) {
                if (i == 4) {
                    year = dueDate.substring(0, i);
                }
                if (i == 6) {
                    month = dueDate.substring(4, i);
                    day = dueDate.substring(i);
                }
            }
            dueDate = year + "/" + month + "/" + day;
        }
        dateView.setText(dueDate);
        descriptionView.setText(acceptChequeModel.getDescription());
        branchCodeView.setText(acceptChequeModel.getBranchCode());
        serialNoView.setText(acceptChequeModel.getSerialNo());
        sayadIdView.setText(acceptChequeModel.getSayadId());

        // Each holder appears as name-idCode, and holders are joined with '-', so two holders A
        // with code 1 and B with code 2 give "A-1-B-2". An empty list gives empty text.
        StringBuilder showPerson = new StringBuilder();
        for (int i = 0; i < acceptChequeModel.getHolders().size(); i++) {
            showPerson.append(((Holders) acceptChequeModel.getHolders().get(i)).getName()).append("-").append(((Holders) acceptChequeModel.getHolders().get(i)).getIdCode());
            if (i != acceptChequeModel.getHolders().size() - 1)
                showPerson.append("-");

        }

        personView.setText(showPerson.toString());

    }

    /**
     * From Android M on, the camera permission is checked at run time: if it is missing, it is
     * requested with code 11 and the scanner starts from onRequestPermissionsResult instead. Below
     * M, the permission is granted at install, so the scanner starts directly.
     */
    public void callBarcode(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
            } else {
                Intent intent = new Intent(AcceptChequeReceiverActivity.this, BarcodeScanner.class);
                startActivityForResult(intent, 42);
            }
        } else {
            Intent intent = new Intent(AcceptChequeReceiverActivity.this, BarcodeScanner.class);
            startActivityForResult(intent, 42);
        }
    }

    /**
     * Handles only scanner result 42 returned with RESULT_OK and data. The "BARCODE" extra is
     * split into lines, and the first line exactly 16 characters long is put into the sayad id
     * input. If no line matches, the input is left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 42) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;
                String barcodes = bundle.getString("BARCODE");
                if (barcodes == null) {
                    return;
                }
                {
                    String[] barcodeData = barcodes.split("\n");
                    for (String codes : barcodeData) {
                        if (codes.length() == 16) {
                            sayadIdInput.setText(codes);
                            return;
                        }
                    }

                    return;
                }

            }
        }
    }

    /**
     * Requires a deny description. It then marks the action as a denial, serializes a
     * ChequeAcceptModel with accept false, the description and the stored sayadId to JSON with
     * Jackson, and sends it as a ChequeInquiryFinalRequest.
     */
    public void denyCheque(View view) {
        if (!FormatUtils.validateRequired(this, denyDescriptionInput.getText().toString(), R.string.fld_desc)) {
        } else {
            accepted = false;

            ObjectMapper objectMapper = new ObjectMapper();
            ChequeAcceptModel chequeAcceptModel = new ChequeAcceptModel();
            chequeAcceptModel.setAccept(false);
            chequeAcceptModel.setAcceptDescription(denyDescriptionInput.getText().toString());
            chequeAcceptModel.setSayadId(sayadId);
            String chequeAccept = null;
            try {
                chequeAccept = objectMapper.writeValueAsString(chequeAcceptModel);
                // Progress is shown only after serialization succeeds; on a
                // JsonProcessingException, only the stack trace is printed and no request is made.
                showProgress();
                sendRequest(new ChequeInquiryFinalRequest(chequeAccept).buildRequest(this), this);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records whether the most recent final request was an acceptance (true) or a denial (false).
     */
    public boolean accepted;

    /**
     * In transfer mode, this only opens ChequeTransferActivity with the stored sayadId. Otherwise
     * it sends an acceptance built like denyCheque's request, but with accept true and a fixed
     * description.
     */
    public void submit(View view) {
        if (transferMode) {
            Intent intent = new Intent(AcceptChequeReceiverActivity.this, ChequeTransferActivity.class);
            intent.putExtra("sayadId", sayadId);
            startActivity(intent);
        } else {
            accepted = true;

            ObjectMapper objectMapper = new ObjectMapper();
            ChequeAcceptModel chequeAcceptModel = new ChequeAcceptModel();
            chequeAcceptModel.setAccept(true);
            chequeAcceptModel.setAcceptDescription("تایید دارنده");
            chequeAcceptModel.setSayadId(sayadId);
            String chequeAccept = null;
            try {
                chequeAccept = objectMapper.writeValueAsString(chequeAcceptModel);
                showProgress();
                sendRequest(new ChequeInquiryFinalRequest(chequeAccept).buildRequest(this), this);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Back always returns to ChequeSubMenuActivity, clearing the activities above it, whatever the
     * mode.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(AcceptChequeReceiverActivity.this, ChequeSubMenuActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only code 11 is handled: a grant starts the scanner for result 42, and a denial shows a
     * toast asking for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 11: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(AcceptChequeReceiverActivity.this, BarcodeScanner.class);
                    startActivityForResult(intent, 42);

                } else {
                    Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

    }

}
