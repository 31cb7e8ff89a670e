/*
 * Looks up a cheque by its Sayad number and shows its account, serial and owners before moving on
 * to submission. The number can be typed or scanned. callBarcode asks for the camera permission
 * when needed and launches BarcodeScanner, and onActivityResult copies the first 16-character line
 * of the scan into the input. send validates the number and issues a ChequeInfoRequest.
 * showSayadInfo displays a ChequeInfo and keeps its JSON, which submit forwards to
 * SubmitChequeActivity under the JSON extra.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.ChequeSayadInfoBackListener;
import app.ui.cheque.click.ChequeSayadInfoBackListener2;
import app.cheque.ChequeInfoRequest;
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

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BarcodeScanner;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.AccountOwner;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeInfo;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class ChequeSayadInfoActivity extends BaseActivity {

    public EditText sayadIdInput;
    public ImageView sayadImageView;
    public TableLayout contentTable;
    public Button continueButton;
    public TextView accountNumberView;
    public TextView chequeSerialView;
    public TextView personView;

    /**
     * Set by showSayadInfo and forwarded by submit. It is null until a cheque has been shown.
     */
    public String chequeJson;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_submit_cheque);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new ChequeSayadInfoBackListener(this));
        title.setText(this.getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ChequeSayadInfoBackListener2(this));


        sayadIdInput = (EditText) findViewById(R.id.etChequeSayadId);
        sayadImageView = (ImageView) findViewById(R.id.sawImage);
        contentTable = (TableLayout) findViewById(R.id.contentTable);
        continueButton = (Button) findViewById(R.id.btnContinue);

        accountNumberView = (TextView) findViewById(R.id.txtAccountNumber);
        chequeSerialView = (TextView) findViewById(R.id.txtChequeSerial);
        personView = (TextView) findViewById(R.id.txtPerson);
    }

    public void callBarcode(View view) {
        Intent intent;

        // Runtime permissions exist only from Android M. Older versions grant the camera at
        // install time, so they go straight to the scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // Request code 11 is matched in onRequestPermissionsResult, which starts the
                // scanner once permission is granted. This call just returns.
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        11);
                return;
            } else {
                intent = new Intent(this, BarcodeScanner.class);
            }
        } else {
            intent = new Intent(this, BarcodeScanner.class);
        }

        // Request code 42 ties the scanner's result to onActivityResult.
        startActivityForResult(intent, 42);

    }

    public void showSayadInfo(ChequeInfo chequeInfo, String chequeJson) {
        this.chequeJson = chequeJson;

        // Reveals the views that send hid before the lookup.
        sayadImageView.setVisibility(View.VISIBLE);
        contentTable.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);

        accountNumberView.setText(chequeInfo.getAccountNo());
        chequeSerialView.setText(chequeInfo.getSerialNo());

        StringBuilder persons = new StringBuilder();
        // Owner names are joined with a dash and no trailing separator. Owners A, B and C give
        // A-B-C, a single owner gives just that name, and no owners give an empty string.
        for (int i = 0; i < chequeInfo.getAccountOwners().size(); i++) {
            persons.append(((AccountOwner) chequeInfo.getAccountOwners().get(i)).getName());
            if (i != chequeInfo.getAccountOwners().size() - 1) {
                persons.append("-");
            }
        }
        personView.setText(persons.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String scanContent;
        if (requestCode == 42) {
            if (resultCode == RESULT_OK) {
                // A missing intent, missing extras or missing BARCODE string is ignored silently.
                if (intent == null) return;
                Bundle extras = intent.getExtras();
                if (extras == null) return;

                scanContent = extras.getString("BARCODE");
                if (scanContent == null) return;

                // The scan may span several lines. The first line of exactly 16 characters becomes
                // the Sayad number, and if no line matches, the input is left unchanged.
                String[] lines = scanContent.split("\n");
                for (String line : lines) {
                    if (line.length() == 16) {
                        sayadIdInput.setText(line);
                        break;
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        Intent mainActivity = new Intent(this, ChequeSubMenuActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, BarcodeScanner.class);
                    startActivityForResult(intent, 42);
                } else {
                    Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_LONG).show();
                }
        }
    }

    public void send(View view) {
        // Hides the previous cheque's details first, so they are not left showing next to a new or
        // invalid number.
        sayadImageView.setVisibility(View.GONE);
        contentTable.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);


        if (!FormatUtils.validateRequired(this, sayadIdInput.getText().toString(),
                R.string.sayad_number))
            return;

        showProgress();
        // This activity is passed to sendRequest along with the request built from the entered
        // number.
        sendRequest(new
                ChequeInfoRequest(sayadIdInput.getText().toString()).
                buildRequest(this), this);
    }

    public void submit(View view) {
        // chequeJson is passed on as it stands, so it is null if no cheque info has been shown
        // yet.
        Intent submitActivity = new Intent(this, SubmitChequeActivity.class);
        submitActivity.putExtra("JSON", chequeJson);
        startActivity(submitActivity);
    }
}
