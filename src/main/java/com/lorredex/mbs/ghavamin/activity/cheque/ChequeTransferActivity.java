/*
 * Lets the user gather receivers for one cheque, identified by the sayadId extra, and send a
 * transfer request for it. Receivers come back from AddChequePersonActivity as JSON and are parsed
 * into PersonInfo. They are appended to selectedPersons, which PersonAdapter then holds as its own
 * persons list, so deleting a row also removes that receiver from what is sent. Both send actions
 * require at least one receiver and a description. They fill a ChequeTransferModel, serialize it
 * with Jackson and hand the JSON to ChequeTransferRequest for sendRequest.
 */
package com.lorredex.mbs.ghavamin.activity.cheque;

import app.util.FormatUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.cheque.ChequeTransferRequest;
import app.dialog.ActionDialog;
import app.protocol.ScoreType;
import app.ui.cheque.click.ChequeTransferBackListener;
import app.ui.cheque.click.ChequeTransferBackListener2;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.command.cheque.PersonInfo;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeTransferModel;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

public class ChequeTransferActivity extends BaseActivity {

    /**
     * Receiver type names, looked up by PersonInfo.getIdType() minus one, so the type ids run from
     * 1 to 4.
     */
    public String[] personTypes = {
            "مشتری حقیقی",
            "مشتری حقوقی",
            "مشتری حقیقی - اتباع",
            "مشتری حقوقی - اتباع"
    };

    public PersonAdapter personAdapter;
    public RecyclerView personList;
    public String sayadId;
    /**
     * Single list of chosen receivers; after the first result the adapter's persons field refers
     * to this same list, not a copy.
     */
    public ArrayList<PersonInfo> selectedPersons = new ArrayList<>();
    public EditText descriptionInput;
    public EditText ibanInput;
    public Button submitButton;
    public Button returnButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cheque_transfer);

        TextView tvTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new ChequeTransferBackListener(this));
        tvTitle.setText(getTitle());

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new ChequeTransferBackListener2(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // sayadId stays null when the extra is missing, and the request then carries an empty
            // string in its place.
            sayadId = getIntent().getExtras().getString("sayadId");
        }

        submitButton = (Button) findViewById(R.id.submit);
        returnButton = (Button) findViewById(R.id.return_cheque);
        personList = (RecyclerView) findViewById(R.id.personList);
        // The adapter starts with persons null, which getItemCount treats as zero rows.
        personAdapter = new PersonAdapter();
        personList.setAdapter(personAdapter);

        descriptionInput = (EditText) findViewById(R.id.etChequeDescription);
        ibanInput = (EditText) findViewById(R.id.etIBanNumber);
    }

    /**
     * Sends the transfer with isGiven set to true; apart from that flag it builds the same payload
     * as submitCheque, which sends false.
     */
    public void returnCheque(View view) {

        // With no receivers, a neutral dialog is shown through the shared BaseActivity.dialog slot
        // and nothing is sent.
        if (selectedPersons.size() == 0) {
            ActionDialog goToPersonDialog = new ActionDialog(
                    ChequeTransferActivity.this,
                    null,
                    R.layout.fragment_confirm_dialog,
                    null,
                    "گیرنده چک تعریف نشده است",
                    null,
                    ScoreType.NEUTRAL
            );
            goToPersonDialog.buildView();
            BaseActivity.dialog = goToPersonDialog.create();
            BaseActivity.dialog.show();
            goToPersonDialog.dialog = BaseActivity.dialog;

            return;
        }

        // The description is mandatory, and validateRequired reports the problem itself.
        if (!FormatUtils.validateRequired(this, descriptionInput.getText().toString(),R.string.lbl_description)){
            return;
        }

        final ObjectMapper mapper = new ObjectMapper(null, null, null);
        // A JsonProcessingException from serialization is only printed, and in that case no
        // request is sent.
        try {
            ChequeTransferModel chequeTransferModel = new ChequeTransferModel();

            chequeTransferModel.setDescription(descriptionInput.getText().toString());
            // The IBAN field holds the number without its country prefix. Empty input sends an
            // empty IBAN, while input such as 12 is sent as IR12.
            if (ibanInput.getText().toString().isEmpty()){
                chequeTransferModel.setToIban("");

            } else {
                chequeTransferModel.setToIban("IR" + ibanInput.getText().toString());
            }
            chequeTransferModel.setAcceptTransfer(true);
            chequeTransferModel.setIsGiven(true);
            chequeTransferModel.setSayadId(sayadId != null ? sayadId : "");
            chequeTransferModel.setReceivers(selectedPersons);

            showProgress();
            String jsonInString = mapper.writeValueAsString(chequeTransferModel);
            ChequeTransferRequest chequeTransferRequest = new ChequeTransferRequest(jsonInString);
            // The activity passes itself both to buildRequest and as the response target of
            // sendRequest.
            sendRequest(chequeTransferRequest.buildRequest(this), this);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks and builds the same payload as returnCheque, except that isGiven is
     * false.
     */
    public void submitCheque(View view) {

        if (selectedPersons.size() == 0) {
            ActionDialog goToPersonDialog = new ActionDialog(
                    ChequeTransferActivity.this,
                    null,
                    R.layout.fragment_confirm_dialog,
                    null,
                    "گیرنده چک تعریف نشده است",
                    null,
                    ScoreType.NEUTRAL
            );
            goToPersonDialog.buildView();
            BaseActivity.dialog = goToPersonDialog.create();
            BaseActivity.dialog.show();
            goToPersonDialog.dialog = BaseActivity.dialog;

            return;
        }

        if (!FormatUtils.validateRequired(this, descriptionInput.getText().toString(), R.string.lbl_description)){
            return;
        }

        final ObjectMapper mapper = new ObjectMapper(null, null, null);
        try {
            ChequeTransferModel chequeTransferModel = new ChequeTransferModel();

            chequeTransferModel.setDescription(descriptionInput.getText().toString());
            if (ibanInput.getText().toString().isEmpty()){
                chequeTransferModel.setToIban("");

            } else {
                chequeTransferModel.setToIban("IR" + ibanInput.getText().toString());
            }
            chequeTransferModel.setAcceptTransfer(true);
            chequeTransferModel.setIsGiven(false);
            chequeTransferModel.setSayadId(sayadId != null ? sayadId : "");
            chequeTransferModel.setReceivers(selectedPersons);

            showProgress();
            String jsonInString = mapper.writeValueAsString(chequeTransferModel);
            ChequeTransferRequest chequeTransferRequest = new ChequeTransferRequest(jsonInString);
            sendRequest(chequeTransferRequest.buildRequest(this), this);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 10 is the value onActivityResult matches to accept the returned receiver.
     */
    public void addChequePerson(View v) {
        Intent intent = new Intent(this, AddChequePersonActivity.class);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both send buttons are hidden while the list is empty. Because onActivityResult runs
        // before onResume, a receiver that was just added is already counted here.
        submitButton.setVisibility(selectedPersons.size() == 0 ? View.GONE : View.VISIBLE);
        returnButton.setVisibility(selectedPersons.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 10 is handled, and its "PERSON" extra must hold a
        // PersonInfo as JSON.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            ObjectMapper mapper = new ObjectMapper(null, null, null);
            String json = data.getStringExtra("PERSON");
            try {
                PersonInfo person = mapper.readValue(json, PersonInfo.class);
                selectedPersons.add(person);
                // Points the adapter at the same list, so later deletions through the adapter
                // change selectedPersons too.
                personAdapter.persons = selectedPersons;
                personAdapter.notifyDataSetChanged();
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders each receiver straight from persons, with no copy of its own.
     */
    public class PersonAdapter extends RecyclerView.Adapter {
        public ArrayList<PersonInfo> persons;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so RecyclerView attaches the
            // row itself while the item layout's params still apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cheque_person_list_item, parent, false);
            return new PersonViewHolder(v);
        }

        /**
         * The type label is personTypes[idType - 1]; for example, idType 2 selects the second
         * name. An idType outside 1 to 4 throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((PersonViewHolder) holder).nameView.setText(persons.get(position).getName());
            ((PersonViewHolder) holder).shahabCodeView.setText(persons.get(position).getShahabId());
            ((PersonViewHolder) holder).nationalCodeView.setText(persons.get(position).getIdCode());
            ((PersonViewHolder) holder).personTypeView.setText(personTypes[persons.get(position).getIdType() - 1]);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any receiver has
            // been added.
            return persons == null ? 0 : persons.size();
        }

        /**
         * Holds one receiver row's views and owns its delete confirmation.
         */
        public class PersonViewHolder extends RecyclerView.ViewHolder {

            public Button deleteButton;
            public com.lorredex.mbs.ghavamin.widget.TextView nameView;
            public com.lorredex.mbs.ghavamin.widget.TextView shahabCodeView;
            public com.lorredex.mbs.ghavamin.widget.TextView nationalCodeView;
            public com.lorredex.mbs.ghavamin.widget.TextView personTypeView;

            public PersonViewHolder(View itemView) {
                super(itemView);
                nameView = (com.lorredex.mbs.ghavamin.widget.TextView) itemView.findViewById(R.id.txtChequePersonName);
                nationalCodeView = (com.lorredex.mbs.ghavamin.widget.TextView) itemView.findViewById(R.id.txtChequeNationalCode);
                personTypeView = (com.lorredex.mbs.ghavamin.widget.TextView) itemView.findViewById(R.id.txtChequePersonType);
                shahabCodeView = (com.lorredex.mbs.ghavamin.widget.TextView) itemView.findViewById(R.id.txtShahabCode);
                deleteButton = (Button) itemView.findViewById(R.id.btnDelete);

                // Delete asks for confirmation first; only the positive button changes the list.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        builder.setMessage("آیا از حذف این گیرنده اطمینان دارید؟");
                        builder.setTitle("حذف گیرنده");
                        builder.setPositiveButton("حذف", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                // getAdapterPosition gives the row's position at the moment of the
                                // click. Removing from persons also removes the receiver from
                                // selectedPersons, since both names hold one list, and
                                // notifyDataSetChanged then rebinds every row.
                                persons.remove(getAdapterPosition());
                                PersonAdapter.this.notifyDataSetChanged();

                                persons.size();
                                selectedPersons.size();

                            }
                        });
                        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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
