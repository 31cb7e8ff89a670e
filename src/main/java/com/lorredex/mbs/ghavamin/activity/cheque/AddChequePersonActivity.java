/*
 * Collects a cheque receiver's national code, full name, receiver type and optional Shahab number,
 * and hands them back to the calling activity as JSON. onCreate binds the views and click
 * listeners. submitCheque validates the inputs, serializes them into a PersonInfo with Jackson,
 * and asks for confirmation before returning. The result goes to the caller under the PERSON extra
 * with RESULT_OK, so the caller only receives it if it started this screen for a result.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.AddChequePersonBackListener;
import app.ui.cheque.click.AddChequePersonBackListener2;
import app.ui.cheque.click.AddChequePersonPickerDialogListener;
import app.protocol.ScoreType;
import app.dialog.ActionDialog;
import app.util.FormatUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.command.cheque.PersonInfo;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class AddChequePersonActivity extends BaseActivity {

    public EditText nationalCodeInput;
    public EditText fullNameInput;
    public TextView receiverTypeView;
    /**
     * Copied unchanged into PersonInfo on submit. Nothing in this class assigns it, so it stays 0
     * unless another object writes this public field.
     */
    public int idType;
    public EditText shahabNumberInput;
    /**
     * Returned by getAlertDialog. This class never assigns it itself.
     */
    public AlertDialog pickerDialog;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_cheque_add_person);

        TextView title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(new AddChequePersonBackListener(this));
        title.setText(this.getTitle());

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new AddChequePersonBackListener2(this));


        // The JSON extra is optional. When the intent has no extras, the local stays null.
        Bundle extras = getIntent().getExtras();
        String personJson = null;
        if (extras != null) {
            personJson = extras.getString("JSON");
        }

        nationalCodeInput = (EditText) findViewById(R.id.etNationalCode);
        fullNameInput = (EditText) findViewById(R.id.etFullName);
        receiverTypeView = (TextView) findViewById(R.id.txtReceiverType);

        // Tapping the receiver type opens the picker through a listener that is given this
        // activity.
        receiverTypeView.setOnClickListener(new AddChequePersonPickerDialogListener(this));

        shahabNumberInput = (EditText) findViewById(R.id.etShahabNumber);
    }

    public void submitCheque(View view) {
        boolean valid;

        // The checks short-circuit, so the first empty field among national code, name and
        // receiver type stops the chain and the method returns without building anything. The
        // Shahab number is not checked and may be empty.
        if (!FormatUtils.validateRequired(this, nationalCodeInput.getText().toString(),
                R.string.lbl_national_id) ||
                !FormatUtils.validateRequired(this, fullNameInput.getText().toString(),
                        R.string.fullname) ||
                !FormatUtils.validateRequired(this, receiverTypeView.getText().toString(),
                        R.string.receiver_type) ){

            return;
        }

        // The national code must be 10 to 12 characters inclusive. A 10-character code passes,
        // while 9 or 13 characters show the invalid-code dialog instead.
        valid = nationalCodeInput.getText().toString().length() >= 10
                && nationalCodeInput.getText().toString().length() <= 12;
        if (!valid) {
            ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null,
                    getString(R.string.msg_invalid_national_code), null, ScoreType.NEUTRAL);
            actionDialog.buildView();
            // The created dialog is kept in the shared static BaseActivity.dialog, and after it is
            // shown it is also handed back to the ActionDialog.
            BaseActivity.dialog = actionDialog.create();
            BaseActivity.dialog.show();
            actionDialog.dialog = BaseActivity.dialog;
            return;
        }

        if (valid) {

            ObjectMapper mapper = new ObjectMapper(null, null, null);
            try {
                PersonInfo personInfo = new PersonInfo();
                personInfo.setIdCode(nationalCodeInput.getText().toString());
                personInfo.setIdType(this.idType);
                personInfo.setName(fullNameInput.getText().toString());
                personInfo.setShahabId(shahabNumberInput.getText().toString());
                // Serialized once, before the dialog opens, so the positive button returns exactly
                // this string through a final local that the listener can capture.
                final String json = mapper.writeValueAsString(personInfo);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("\u0622\u06cc\u0627 \u0627\u0632 \u0627\u0641\u0632\u0648\u062f\u0646 \u0627\u06cc\u0646 \u06af\u06cc\u0631\u0646\u062f\u0647 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");
                builder.setTitle("\u0627\u0641\u0632\u0648\u062f\u0646 \u06af\u06cc\u0631\u0646\u062f\u0647");
                builder.setPositiveButton("\u0627\u0641\u0632\u0648\u062f\u0646", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Confirming sends the JSON back under PERSON with RESULT_OK and closes
                        // this screen. The negative button only dismisses the dialog and leaves
                        // the form as it was.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("PERSON", json);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Static accessor that lets other objects reach the picker dialog held by a given activity. It
     * returns null until pickerDialog has been assigned.
     */
    public static AlertDialog getAlertDialog(AddChequePersonActivity activity) {
        return activity.pickerDialog;
    }
}
