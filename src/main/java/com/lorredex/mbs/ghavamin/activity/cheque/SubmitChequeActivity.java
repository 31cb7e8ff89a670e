/*
 * Collects the data for issuing a cheque and sends it as one JSON request: receivers added from a
 * separate screen, an amount, a due date, a description and an optional IBAN, plus the cheque's
 * serial number and Sayad id. The cheque itself arrives as a JSON string in the launch intent's
 * "JSON" extra and is parsed only on submit. addChequePerson starts AddChequePersonActivity with
 * request code 10, and onActivityResult parses the returned "PERSON" JSON and appends it to
 * receivers. The adapter is pointed at that same list, so a row deleted from the list also drops
 * out of what gets submitted.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ui.handlers.BaseActivity;
import app.ui.cheque.click.SubmitChequeBackListener;
import app.ui.cheque.click.SubmitChequeBackListener2;
import app.ui.cheque.click.SubmitChequeDatePickerListener;
import app.protocol.ScoreType;
import app.command2.SeparatorTextWatcher;
import app.dialog.ActionDialog;
import app.cheque.SubmitChequeRequest;

import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.command.cheque.ChequeIssueModel;
import com.lorredex.mbs.ghavamin.command.cheque.PersonInfo;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeInfo;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

public class SubmitChequeActivity extends BaseActivity {


    /**
     * Receivers to submit. Once the first person is added, the adapter shares this exact list
     * object, so additions here and removals in the adapter affect both.
     */
    public ArrayList<PersonInfo> receivers = new ArrayList<>();
    public Button submitButton;
    public RecyclerView personList;
    public PersonAdapter personAdapter;
    /**
     * Labels shown for each receiver, indexed by PersonInfo.getIdType() minus one, so idType must
     * be between 1 and 4.
     */
    public String[] personTypes = new String[]{"مشتری حقیقی", "مشتری حقوقی", "مشتری حقیقی - اتباع", "مشتری حقوقی - اتباع"};
    public EditText amountField, descriptionField, ibanField;
    public TextView dateField;
    /**
     * Cheque JSON from the launch intent. It stays null when the intent had no extras and is read
     * into ChequeInfo only in submitCheque.
     */
    public String chequeJson;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 is the request code used by addChequePerson, so only results from the add-person
        // screen are handled here. A cancelled result adds nothing.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                ObjectMapper mapper = new ObjectMapper();
                String personStr = data.getStringExtra("PERSON");
                try {
                    PersonInfo person = mapper.readValue(personStr, PersonInfo.class);
                    receivers.add(person);
                    // Assigning receivers itself rather than a copy keeps one list behind both the
                    // display and the submission. Before this first assignment persons is null and
                    // the list shows no rows.
                    personAdapter.persons = receivers;
                    personAdapter.notifyDataSetChanged();

                } catch (JsonProcessingException e) {
                    // A malformed person payload is only logged, and no receiver is added.
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_cheque);
        TextView textViewHeader = findViewById(R.id.title);
        textViewHeader.setOnClickListener(new SubmitChequeBackListener(this));
        textViewHeader.setText(getTitle());
        final ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new SubmitChequeBackListener2(this));

        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // Nothing is parsed here; the JSON is only read when submitCheque runs.
            chequeJson = extras.getString("JSON");
        }

        submitButton = findViewById(R.id.submit);
        personList = findViewById(R.id.personList);
        personAdapter = new PersonAdapter();
        personList.setAdapter(personAdapter);
        amountField = findViewById(R.id.etChequeAmount);
        // The watcher inserts "," separators while the user types, and submitCheque strips them
        // again before parsing the number.
        amountField.addTextChangedListener(new SeparatorTextWatcher(amountField, ","));

        dateField = findViewById(R.id.txtChequeDate);
        // Handling of a tap on the date lives in SubmitChequeDatePickerListener; whatever text
        // ends up in this field is sent unchanged as the due date.
        dateField.setOnClickListener(new SubmitChequeDatePickerListener(this));
        descriptionField = findViewById(R.id.etChequeDescription);
        ibanField = findViewById(R.id.etIBanNumber);


    }

    /**
     * First refuses when there are no receivers. Then it requires amount, date and description in
     * that order, stopping at the first failed check, and finally builds and sends the issue
     * request.
     */
    public void submitCheque(View view) {
        // Strips the display separators, so "1,500,000" becomes "1500000" for the later
        // Long.parseLong.
        String amount = FormatUtils.removeSeparator(amountField.getText().toString(), ",");
        if (receivers.size() == 0) {
            // With no receivers, a message dialog is shown and nothing is sent.
            ActionDialog actionDialog = new ActionDialog(this, null, R.layout.fragment_confirm_dialog, null, "گیرنده چک تعریف نشده است", null, ScoreType.NEUTRAL);
            actionDialog.buildView();
            dialog = actionDialog.create();
            dialog.show();
            actionDialog.dialog = dialog;
        } else {
            if (!FormatUtils.validateRequired(this, amount, R.string.lbl_amount))
                return;
            if (!FormatUtils.validateRequired(this, dateField.getText().toString(), R.string.cheque_date))
                return;
            if (!FormatUtils.validateRequired(this, descriptionField.getText().toString(), R.string.cheque_desctiption))
                return;
            ObjectMapper mapper = new ObjectMapper();
            try {
                // The cheque JSON supplies the serial number and Sayad id. If it fails to parse,
                // the catch below logs the error and no request is sent.
                ChequeInfo info = mapper.readValue(chequeJson, ChequeInfo.class);
                ChequeIssueModel model = new ChequeIssueModel();
                model.setAmount(Long.parseLong(amount));
                model.setDescription(descriptionField.getText().toString());
                model.setDueDate(dateField.getText().toString());
                // A non-empty IBAN field gets the "IR" prefix, so "123…" is sent as "IR123…". An
                // empty field is sent as "" rather than "IR".
                model.setToIban(ibanField.getText().toString().isEmpty() ? "" : "IR" + ibanField.getText().toString());
                model.setSerialNo(info.getSerialNo());
                model.setSayadId(info.getSayadId());
                model.setReceivers(receivers);
                // Progress is shown before the model is serialized and passed to sendRequest, with
                // this activity as the second argument.
                showProgress();
                String temp = mapper.writeValueAsString(model);
                SubmitChequeRequest request = new SubmitChequeRequest(temp);
                sendRequest(request.buildRequest(this), this);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }

    }



    /**
     * Starts the add-person screen; its result comes back in onActivityResult under request code
     * 10.
     */
    public void addChequePerson(View view) {
        Intent intent = new Intent(this, AddChequePersonActivity.class);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from the add-person screen, onActivityResult runs before onResume, so a
        // newly added receiver makes the submit button visible here. While the list is empty the
        // button stays hidden.
        submitButton.setVisibility(receivers.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the shared receivers list to rows that show name, Shahab id, id code and person type,
     * each row with its own delete button.
     */
    public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {
        public ArrayList<PersonInfo> persons;

        @Override
        public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PersonViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cheque_person_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(PersonViewHolder holder, int position) {
            holder.nameText.setText(persons.get(position).getName());
            holder.shahabCodeText.setText(persons.get(position).getShahabId());
            holder.nationalCodeText.setText(persons.get(position).getIdCode());
            // An idType of 1 shows the first label and 4 shows the last.
            holder.personTypeText.setText(personTypes[persons.get(position).getIdType() - 1]);
        }

        @Override
        public int getItemCount() {
            // persons is null until the first receiver comes back, so until then the list reports
            // zero rows.
            return persons == null ? 0 : persons.size();
        }

        public class PersonViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, nationalCodeText, personTypeText, shahabCodeText;
            public Button deleteButton;

            public PersonViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.txtChequePersonName);
                nationalCodeText = itemView.findViewById(R.id.txtChequeNationalCode);
                personTypeText = itemView.findViewById(R.id.txtChequePersonType);
                shahabCodeText = itemView.findViewById(R.id.txtShahabCode);
                deleteButton = itemView.findViewById(R.id.btnDelete);
                // Deletion asks for confirmation first; only the positive button removes the row.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage("آیا از حذف این گیرنده اطمینان دارید؟");
                        builder.setTitle("حذف گیرنده");
                        builder.setPositiveButton("حذف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // getAdapterPosition is read when the confirmation is pressed, so
                                // it gives the row's current position. Because persons is the
                                // receivers list, this also removes the receiver from the
                                // submission.
                                PersonAdapter.this.persons.remove(getAdapterPosition());
                                PersonAdapter.this.notifyDataSetChanged();
                                PersonAdapter.this.persons.size();
                                receivers.size();
                            }
                        });
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
            }
        }
    }
}
