/*
 * Shows the locally stored transaction history as six swipeable tabs, each listing rows of the
 * ghavamin_history table filtered by a group of command types. The activity sets up a ViewPager
 * whose adapter creates one list fragment per tab and passes only the tab index in the fragment
 * arguments. Each fragment maps that index to command type names and loads up to 1000 newest rows
 * plus their decrypted extra fields. It then inflates one header row per record with icon, title,
 * date, status and amounts. Tapping a detailed row re-reads that record by id and opens the
 * matching result screen with a rebuilt result object. The title, the back button and the system
 * back key all open the main activity.
 */
package com.lorredex.mbs.ghavamin.activity.history;

import app.util.FormatUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.util.JalaliDateUtils;
import app.database.AppDatabaseHelper;
import app.bank.model.EncryptedField;
import app.bank.model.HistoryRecord;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.bank.model.response.transaction.BillPaymentResponse;
import app.bank.model.response.transaction.CardBalanceResponse;
import app.bank.model.response.transaction.TopupResponse;
import app.bank.model.response.transaction.TransferResponse;
import app.bank.model.response.transaction.VoucherResponse;
import app.cheque2.ChequeBookRequest;
import app.deposit2.DepositBalance;
import app.deposit2.DepositTransferDetails;
import app.deposit2.DepositTransferResult;
import app.deposit2.GiftCardInfo;
import app.deposit2.TransactionInfo;
import app.statement.TransactionRecord;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.card.balance.CardBalanceResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;
import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.balance.DepositBalanceResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftRequestResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferResultActivity;
import com.lorredex.mbs.ghavamin.activity.loan.LoanPayResultActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Host screen for the history tabs; it holds no records itself, since all loading happens in the
 * fragments the adapter creates.
 */
public class HistoryActivity extends BaseActivity {
    /**
     * Its page count and titles must stay in step with the section switch in
     * HistoryListFragment.onCreateView.
     */
    public HistoryPagerAdapter adapter;
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the level is already in place while the base
        // activity's own onCreate runs.
        pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_collection);
        // The widget TextView is stored in an android TextView variable, which compiles only
        // because the custom widget is a subclass of it.
        TextView titleView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The header text is the activity's own title, so it shows whatever label this screen has.
        titleView.setText(getTitle());
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Create an adapter that when requested, will return a fragment representing an object in
        // the collection.
        adapter = new HistoryPagerAdapter(this, getSupportFragmentManager());
        // The adapter is attached only after the layout is inflated; from then on the pager asks
        // it for fragments as pages are needed.
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

    }

    /**
     * Supplies the six history tabs; FragmentPagerAdapter keeps created fragments in the fragment
     * manager, so getItem is called only for a position that has no fragment yet.
     */
    public static class HistoryPagerAdapter extends FragmentPagerAdapter {
        public Activity activity;

        public HistoryPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new fragment and stores the position as its section number, and
            // the fragment reads it back in onCreateView to pick its command types, so the
            // arguments bundle is the only link between a tab and its content.
            HistoryListFragment fragment = new HistoryListFragment();
            Bundle args = new Bundle();
            args.putInt(HistoryListFragment.ARG_SECTION_NUMBER, i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getPageTitle and in the fragment's section
            // switch, 0 to 5; a higher count would give tabs with an empty title and a fragment
            // that returns no view.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab order is card, deposit, bill, top-up, requests, other, and it must match the
            // command groups in the fragment, e.g. position 2 gets the bill title and loads only
            // CARD_PAY_BILL.
            switch (position) {
                case 0:
                    return activity.getString(R.string.title_trx_history_card);
                case 1:
                    return activity.getString(R.string.title_trx_history_deposit);
                case 2:
                    return activity.getString(R.string.title_trx_history_bill);
                case 3:
                    return activity.getString(R.string.title_trx_history_topup);
                case 4:
                    return activity.getString(R.string.title_trx_requests);
                case 5:
                    return activity.getString(R.string.title_trx_history_other);
                default:
                    // Only reached for positions outside 0 to 5, which getCount never produces.
                    return "";
            }
        }
    }


    /**
     * One history tab: it turns a section number into command types, reads the matching records
     * and their extra fields from the local database, and adds one row view per record to the
     * content layout.
     */
    public static class HistoryListFragment extends Fragment {

        /**
         * This tab's records in query order, newest date first; replaced on each onCreateView.
         */
        public List<HistoryRecord> records;
        /**
         * Decrypted extra fields per record, keyed by field category; if a category occurs twice
         * for one record, the value read last is kept.
         */
        public HashMap<HistoryRecord, HashMap<String, String>> detailsByRecord;
        public static final String ARG_SECTION_NUMBER = "page";

        /**
         * The framework recreates fragments through this no-argument constructor, which is why the
         * tab index travels in the arguments bundle and not as a constructor parameter.
         */
        public HistoryListFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            ArrayList<CommandCode> commandCodes = new ArrayList<>();
            // An index without a case leaves the list empty, and the method then returns null so
            // the tab shows no view.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 0:
                    commandCodes.add(CommandCode.CARD_BALANCE);
                    commandCodes.add(CommandCode.CARD_TRANSFER);
                    commandCodes.add(CommandCode.CARD_TRANSFER_PUBLIC);
                    commandCodes.add(CommandCode.CARD_BLOCK);
                    commandCodes.add(CommandCode.CARD_PIN);
                    break;
                case 1:
                    commandCodes.add(CommandCode.DEPOSIT_BALANCE);
                    commandCodes.add(CommandCode.DEPOSIT_TRANSFER);
                    commandCodes.add(CommandCode.DEPOSIT_TRANSFER_WITH_PASSWORD);
                    commandCodes.add(CommandCode.CHARITY_TRANSFER);
                    commandCodes.add(CommandCode.DEPOSIT_PAYA);
                    commandCodes.add(CommandCode.PAY_LOAN);
                    commandCodes.add(CommandCode.DEPOSIT_PAYA_WITH_PASSWORD);
                    break;
                case 2:
                    commandCodes.add(CommandCode.CARD_PAY_BILL);
                    break;
                case 3:
                    commandCodes.add(CommandCode.CARD_TOPUP);
                    commandCodes.add(CommandCode.DIRECT_CARD_TOPUP);
                    break;
                case 4:
                    commandCodes.add(CommandCode.DEPOSIT_GIFT);
                    commandCodes.add(CommandCode.CHEQUE_RQUEST);
                    break;
                case 5:
                    commandCodes.add(CommandCode.REGISTRATION);
                    commandCodes.add(CommandCode.KEY_EXCHANGE);
                    commandCodes.add(CommandCode.LOGIN);
                    break;
            }

            if (commandCodes.size() > 0) {
                View rootView = inflater.inflate(R.layout.activity_history_list, container, false);
                LinearLayout content = (LinearLayout) rootView.findViewById(R.id.content);

                // Rebuilt each time the view is created, so details from an earlier view are not
                // kept.
                detailsByRecord = new HashMap<>();

                AppDatabaseHelper databaseHelper =
                        AppDatabaseHelper.getInstance(getActivity());
                // Build the quoted, comma separated list of command type names for the IN clause
                Iterator<CommandCode> iterator = commandCodes.iterator();
                // Starts empty, and every constant adds a leading comma that substring(2) strips
                // in the query, e.g. tab 3 builds ", 'CARD_TOPUP', 'DIRECT_CARD_TOPUP'" and the IN
                // clause receives "'CARD_TOPUP', 'DIRECT_CARD_TOPUP'". The size check above
                // guarantees at least one name, so the string is never empty here.
                String commandTypes = "";
                while (iterator.hasNext()) {
                    commandTypes = commandTypes + ", '" + iterator.next().name() + "'";
                }
                ArrayList<HistoryRecord> historyRecords = new ArrayList<>();
                SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                // Only enum constant names are joined into the SQL text, while the row limit is
                // bound as a parameter. Rows come newest first by the date column, and at most
                // 1000 are read.
                Cursor cursor = readableDatabase.rawQuery("SELECT id, trackingId, messageType, commandType, entity, status, date, desc FROM ghavamin_history where commandType in ("
                        + commandTypes.substring(2) + ") order by date DESC limit ?",
                        new String[]{String.valueOf(1000)});
                // moveToFirst is false for an empty result, which leaves the list empty so the tab
                // shows only its bare content layout.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        HistoryRecord row = new HistoryRecord();
                        // Columns are read by index, so this order must match the SELECT list: id,
                        // trackingId, messageType, commandType, entity, status, date, desc.
                        row.id = cursor.getString(0);
                        row.trackingId = cursor.getString(1);
                        row.messageType = cursor.getString(2);
                        row.commandType = cursor.getString(3);
                        row.entity = cursor.getString(4);
                        row.status = cursor.getString(5);
                        row.date = cursor.getString(6);
                        row.desc = cursor.getString(7);
                        historyRecords.add(row);
                        cursor.moveToNext();
                    }
                }
                // Cursor and database are closed before the per-record parameter queries below,
                // which go through the helper on their own.
                cursor.close();
                readableDatabase.close();
                records = historyRecords;
                // One extra-field query per record, so a full tab of 1000 rows runs 1000 such
                // queries before any row view is built.
                for (HistoryRecord record : records) {
                    List<EncryptedField> extraInfo =
                            databaseHelper.queryHistoryParams(record.id);

                    HashMap<String, String> details = new HashMap<>();
                    for (EncryptedField field : extraInfo) {
                        // The map key is the field category and the value is the field's secret
                        // text; keys such as DEPOSIT_NO, CARD_NO, BALANCE, AMOUNT, PAYMENT_CODE
                        // and BILL_CODE are read further down.
                        details.put(field.category, field.getSecretText());
                    }

                    detailsByRecord.put(record, details);

                }

                // Final so the click listener below can capture the record it was built for.
                for (final HistoryRecord record : records) {
                    View view;
                    // Cleared for records that use the no-detail layout, which skips the
                    // extra-field pass below.
                    boolean view_handling = true;
                    // These 15 command names are exactly the cases of the switch in the click
                    // listener, so every row that gets a listener maps to a result screen.
                    // CARD_BLOCK, CARD_PIN, REGISTRATION, KEY_EXCHANGE, LOGIN and any other name
                    // fall to the no-detail layout and get no listener.
                    if ("DEPOSIT_BALANCE".equals(record.commandType)
                            || "DEPOSIT_TRANSFER".equals(record.commandType)
                            || "DEPOSIT_TRANSFER_WITH_PASSWORD".equals(record.commandType)
                            || "CHARITY_TRANSFER".equals(record.commandType)
                            || "DEPOSIT_PAYA".equals(record.commandType)
                            || "DEPOSIT_PAYA_WITH_PASSWORD".equals(record.commandType)
                            || "CARD_TRANSFER".equals(record.commandType)
                            || "CARD_TRANSFER_PUBLIC".equals(record.commandType)
                            || "CARD_BALANCE".equals(record.commandType)
                            || "CARD_PAY_BILL".equals(record.commandType)
                            || "CHEQUE_RQUEST".equals(record.commandType)
                            || "DEPOSIT_GIFT".equals(record.commandType)
                            || "CARD_TOPUP".equals(record.commandType)
                            || "PAY_LOAN".equals(record.commandType)
                            || "DIRECT_CARD_TOPUP".equals(record.commandType)) {

                        // Inflated without a parent; it is attached to the content layout at the
                        // end of this loop.
                        view = inflater.inflate(R.layout.fragment_history_header, null, false);
                        LinearLayout fragment_history_pannel = (LinearLayout) view.findViewById(R.id.historyHeader);
                        // The listener sits on the historyHeader panel, so the view passed to
                        // onClick is that panel, and its findViewById finds the hidden id only
                        // because the id view lies inside it.
                        fragment_history_pannel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The record id is read back from the hidden text view filled
                                // below, not from the captured record.
                                String id = String.valueOf(((com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.historyIdHidden)).getText());
                                AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(getActivity());
                                HistoryRecord historyRecord = null;
                                ArrayList<HistoryRecord> historyRecords = new ArrayList<>();
                                SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                                // Re-reads the row by id at click time, so status and desc come
                                // from the database as it is now, while most result objects are
                                // still built from the captured record.
                                Cursor cursor = readableDatabase.rawQuery("SELECT id, trackingId, messageType, commandType, entity, status, date, desc FROM ghavamin_history where id = ?",
                                        new String[]{id});
                                if (cursor.moveToFirst()) {
                                    while (!cursor.isAfterLast()) {
                                        HistoryRecord row = new HistoryRecord();
                                        row.id = cursor.getString(0);
                                        row.trackingId = cursor.getString(1);
                                        row.messageType = cursor.getString(2);
                                        row.commandType = cursor.getString(3);
                                        row.entity = cursor.getString(4);
                                        row.status = cursor.getString(5);
                                        row.date = cursor.getString(6);
                                        row.desc = cursor.getString(7);
                                        historyRecords.add(row);
                                        cursor.moveToNext();
                                    }
                                }
                                cursor.close();
                                readableDatabase.close();
                                // Only the first matching row is used.
                                if (historyRecords.size() > 0) historyRecord = historyRecords.get(0);
                                // Extra fields are fetched again here instead of reusing
                                // detailsByRecord, because the result classes take the
                                // EncryptedField list itself.
                                List<EncryptedField> extraInfo = databaseHelper.queryHistoryParams(id);
                                Intent intent = null;
                                Serializable result = null;
                                // valueOf needs the stored string to be an exact constant name,
                                // and every name that reaches this listener passed the 15-name
                                // check above, each with its own case.
                                switch (CommandCode.valueOf(historyRecord.commandType)) {
                                    case DEPOSIT_BALANCE:
                                        result = new DepositBalance(record, extraInfo);
                                        intent = new Intent(getActivity(), DepositBalanceResultActivity.class);
                                        break;
                                    case DEPOSIT_TRANSFER:
                                        result = new DepositTransferDetails(record, extraInfo);
                                        intent = new Intent(getActivity(), DepositTransferResultActivity.class);
                                        break;
                                    case DEPOSIT_TRANSFER_WITH_PASSWORD:
                                        result = new DepositTransferDetails(record, extraInfo);
                                        intent = new Intent(getActivity(), DepositTransferResultActivity.class);
                                        break;
                                    case CHARITY_TRANSFER:
                                        result = new TransactionInfo(extraInfo);
                                        intent = new Intent(getActivity(), CharityTransferResultActivity.class);
                                        break;
                                    case DEPOSIT_PAYA:
                                        result = new DepositTransferResult(extraInfo);
                                        intent = new Intent(getActivity(), DepositPayaTransferResultActivity.class);
                                        // The PAYA, cheque and gift cases also set historyMode,
                                        // and the common block below writes result again under the
                                        // same key with the same object.
                                        intent.putExtra("result", (Serializable) result);
                                        intent.putExtra("historyMode", true);
                                        break;
                                    case DEPOSIT_PAYA_WITH_PASSWORD:
                                        result = new DepositTransferResult(extraInfo);
                                        intent = new Intent(getActivity(), DepositPayaTransferResultActivity.class);
                                        intent.putExtra("result", (Serializable) result);
                                        intent.putExtra("historyMode", true);
                                        break;
                                    case CARD_TRANSFER:
                                        result = new TransferResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardTransferResultActivity.class);
                                        break;
                                    case CARD_TRANSFER_PUBLIC:
                                        result = new TransferResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardTransferResultActivity.class);
                                        break;
                                    case CARD_BALANCE:
                                        result = new CardBalanceResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardBalanceResultActivity.class);
                                        break;
                                    case CARD_PAY_BILL:
                                        result = new BillPaymentResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardPayBillResultActivity.class);
                                        break;
                                    case CHEQUE_RQUEST:
                                        result = new ChequeBookRequest(extraInfo);
                                        intent = new Intent(getActivity(), ChequeRequestResultActivity.class);
                                        intent.putExtra("result", (Serializable) result);
                                        intent.putExtra("historyMode", true);
                                        break;
                                    case DEPOSIT_GIFT:
                                        result = new GiftCardInfo(record, extraInfo);
                                        intent = new Intent(getActivity(), DepositGiftRequestResultActivity.class);
                                        intent.putExtra("result", (Serializable) result);
                                        intent.putExtra("historyMode", true);
                                        break;
                                    case CARD_TOPUP:
                                        result = new VoucherResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardTopupResultActivity.class);
                                        break;
                                    case PAY_LOAN:
                                        result = new TransactionRecord(record, extraInfo);
                                        intent = new Intent(getActivity(), LoanPayResultActivity.class);
                                        break;
                                    case DIRECT_CARD_TOPUP:
                                        result = new TopupResponse(record, extraInfo);
                                        intent = new Intent(getActivity(), CardDirectTopupResultActivity.class);
                                        break;
                                }
                                // intent stays null only if no case matched.
                                if (intent != null) {
                                    if (result != null)
                                        intent.putExtra("result", result);
                                    // The stored status string goes out unchanged under the
                                    // success key, e.g. "0" or "2" as tested in the row styling
                                    // below.
                                    intent.putExtra("success", historyRecord.status);
                                    intent.putExtra("sourceHistory", true);
                                    // errorDescription is omitted when desc is null, so the extra
                                    // is then absent rather than present with a null value.
                                    if (historyRecord.desc != null) {
                                        intent.putExtra("errorDescription", historyRecord.desc);
                                    }

                                    // Started from the hosting activity, which stays below the
                                    // result screen on the back stack.
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                        // Stores the record id in the row so the click listener above can read it.
                        com.lorredex.mbs.ghavamin.widget.TextView historyIdHidden = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.historyIdHidden);
                        historyIdHidden.setText(record.id);
                        // These three types show no amount, so the amount view and its separator
                        // line are hidden.
                        if ("CHEQUE_RQUEST".equals(record.commandType) || "DEPOSIT_BALANCE".equals(record.commandType)
                                || "DEPOSIT_GIFT".equals(record.commandType)) {
                            view.findViewById(R.id.historty_amount).setVisibility(View.GONE);
                            view.findViewById(R.id.line_fragment_history_header).setVisibility(View.GONE);
                        }
                    } else {
                        // Layout for records without a result screen; it gets no click listener.
                        view = inflater.inflate(R.layout.fragment_history_header_no_detail, null, false);
                        view_handling = false;
                    }

                    if (view_handling) {
                        HashMap<String, String> details = detailsByRecord.get(record);
                        // Bill and payment codes can come in either order from the HashMap, so
                        // each is kept until both have been seen.
                        String bill_code = "";
                        String pay_code = "";
                        // HashMap key order is unspecified, so when two keys write the same view,
                        // such as DEPOSIT_NO and CARD_NO on accountNo or BALANCE and AMOUNT on an
                        // amount view, which value ends up shown is not fixed.
                        for (String detail : details.keySet()) {
                            // The entity gates the account, amount and code fields; a record with
                            // any other entity only gets the BALANCE/AMOUNT block further down.
                            if ("DEPOSIT".equals(record.entity)
                                    || "TOPUP".equals(record.entity)
                                    || "OTHER".equals(record.entity)
                                    || "GIFT".equals(record.entity)
                                    || "CHEQUE".equals(record.entity)
                                    || "CARD".equals(record.entity)
                                    || "BILL".equals(record.entity)) {
                                if ("DEPOSIT_NO".equals(detail)) {

                                    ((com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.accountNo)).setText(details.get(detail));
                                }
                                // Balance commands show BALANCE in historty_amount, and for any
                                // command an AMOUNT field writes there too; both values go through
                                // insertSeparator with a comma and 3.
                                if (record.commandType.contains("BALANCE")
                                        && "BALANCE".equals(detail)) {
                                    TextView amount = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.historty_amount);
                                    String balance = details.get(detail);
                                    balance = FormatUtils.insertSeparator(balance + "", ",", 3, 0);
                                    amount.setText(balance);
                                } else if ("AMOUNT".equals(detail)) {
                                    TextView amount = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.historty_amount);
                                    String balance = details.get(detail);
                                    balance = FormatUtils.insertSeparator(balance + "", ",", 3, 0);
                                    amount.setText(balance);
                                }
                                if ("PAYMENT_CODE".equals(detail)) {
                                    pay_code = details.get(detail);
                                }
                                if ("BILL_CODE".equals(detail)) {
                                    bill_code = details.get(detail);
                                }
                                // Runs once both codes are set and then clears them; since each
                                // key occurs once in the map, this fires at most once per record.
                                // R.id.amount may be absent from the layout, hence the null check.
                                if (pay_code.length() > 0 && bill_code.length() > 0) {
                                    TextView amount = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.amount);
                                    if (amount != null) {
                                        // The amount is taken from the payment code by dropping
                                        // its last five digits and multiplying by 1000, e.g.
                                        // payment code "1234500000" keeps "12345", which gives
                                        // 12345000.
                                        long amnt = Long.parseLong(pay_code.substring(0, pay_code.length() - 5));
                                        amount.setText(FormatUtils.insertSeparator(((amnt * 1000) + ""), ",", 3, 0));
                                    }
                                    pay_code = "";
                                    bill_code = "";

                                }
                            }
                            // For card records the card number replaces any deposit number, and
                            // the label switches to the card-number string; the number goes
                            // through insertSeparator with a dash and 4.
                            if ("CARD".equals(record.entity)
                                    && "CARD_NO".equals(detail)) {
                                ((com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.accountNo)).setText(FormatUtils.insertSeparator(details.get(detail), "-", 4, 1));
                                ((com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.accountNolbl)).setText(getString(R.string.lbl_card_no));
                            }
                            // Runs for every record in the detail branch regardless of entity,
                            // writing BALANCE or AMOUNT into R.id.amount when that view exists.
                            // For bill rows it competes with the payment-code amount, and
                            // iteration order decides which value is left.
                            if (("BALANCE".equals(detail) || "AMOUNT".equals(detail))) {
                                if (details.get(detail) != null) {
                                    TextView amount = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.amount);
                                    if (amount != null)
                                        amount.setText(FormatUtils.insertSeparator(details.get(detail), ",", 3, 0));
                                }
                            }
                        }
                    }
                    // Failed and pending rows drop the separator and amount rows from the table;
                    // any other status keeps them and the layout's default status image.
                    TableLayout contentTable = (TableLayout) view.findViewById(R.id.contentTable);
                    ImageView status = (ImageView) view.findViewById(R.id.status);
                    // "0" selects the fail icon and "2" the pending icon.
                    if ("0".equals(record.status)) {
                        status.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                        contentTable.removeView(view.findViewById(R.id.separatorLineTableRow));
                        contentTable.removeView(view.findViewById(R.id.amountTableRow));
                    } else if ("2".equals(record.status)) {
                        status.setImageDrawable(getResources().getDrawable(R.drawable.pending));
                        contentTable.removeView(view.findViewById(R.id.separatorLineTableRow));
                        contentTable.removeView(view.findViewById(R.id.amountTableRow));
                    }

                    com.lorredex.mbs.ghavamin.widget.TextView datetimeTextView =
                            (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.datetime);
                    // The stored date string is parsed and then printed in the Jalali calendar
                    // through JalaliDateUtils.
                    Date date = JalaliDateUtils.parseDate(record.date);
                    String formattedDate = JalaliDateUtils.toJalaliString(date, true);
                    datetimeTextView.setText(formattedDate);

                    // t and tid stay unset when no branch matches, which leaves the layout's own
                    // title text in place.
                    TextView t = null;
                    int tid = 0;
                    // Branches test substrings in order and the first match wins, so a name
                    // containing more than one token gets the earlier title, e.g. CARD_BALANCE is
                    // caught here and titled by its entity.
                    if (record.commandType.contains("BALANCE")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_balance));
                        // Only entity DEPOSIT gets the deposit balance title; every other entity
                        // gets the card balance title.
                        if (record.entity.equals("DEPOSIT")) {
                            t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                            tid = R.string.title_activity_deposit_balance;
                        }
                        else {
                            t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                            tid = R.string.title_activity_card_balance;
                        }
                    } else if (record.commandType.contains("DEPOSIT_PAYA")) {
                        // Reached by both DEPOSIT_PAYA and DEPOSIT_PAYA_WITH_PASSWORD, since both
                        // contain this substring.
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_paya));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_deposit_paya_transfer;
                    }
                    else if (record.commandType.contains("PAY_LOAN")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.loan_icon));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.loan_pay_result;
                    }
                    else if (record.commandType.contains("DEPOSIT_PAYA_WITH_PASSWORD")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_paya));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_deposit_paya_transfer;
                    }
                    else if (record.commandType.contains("TRANSFER")) {
                        // Covers DEPOSIT_TRANSFER, DEPOSIT_TRANSFER_WITH_PASSWORD, CARD_TRANSFER,
                        // CARD_TRANSFER_PUBLIC and CHARITY_TRANSFER; the entity picks the title.
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_transfer));
                        if (record.entity.equals("DEPOSIT")) {
                            t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                            tid = R.string.title_activity_deposit_transfer;
                        } else if (record.entity.equals("CARD")) {
                            t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                            tid = R.string.title_activity_card_transfer;
                        } else {
                            // Any entity other than DEPOSIT or CARD gets the charity title.
                            t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                            tid = R.string.title_activity_deposit_pay_charity;
                        }

                    } else if (record.commandType.contains("BILL")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_bill));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_card_pay_bill;
                    } else if (record.commandType.contains("GIFT")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_gift));

                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_deposit_gift;
                    } else if (record.commandType.contains("CHEQUE")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cheque_request));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_cheque_request;
                    } else if (record.commandType.contains("TOPUP")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_topup));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_topup;
                    } else if (record.commandType.contains("BLOCK")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_block));

                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_card_block;
                    } else if (record.commandType.contains("PIN")) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_changepass));
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_change_pin;
                    } else if (record.commandType.contains("REGISTRATION")) {
                        // Registration, key exchange and login rows keep the layout's default
                        // image and only get a title.
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_register_mobile_no;
                    } else if (record.commandType.contains("KEY_EXCHANGE")) {
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_key_exchange;
                    } else if (record.commandType.contains("LOGIN")) {
                        t = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
                        tid = R.string.title_activity_login;
                    }
                    if (t != null) {
                        t.setText(getString(tid));
                    }

                    // Rows are appended in query order, so the newest record ends up at the top of
                    // the list.
                    content.addView(view);
                }
                return rootView;
            }

            return null;
        }
    }

    /**
     * Opens the main activity through FormatUtils.openActivity instead of the default back
     * behaviour; the title and back button call this too, so all three exits behave the same.
     */
    @Override
    public void onBackPressed() {
        FormatUtils.openActivity(this, new Intent(HistoryActivity.this, MainActivity.class));
    }

    /**
     * Returning false leaves menu selections unhandled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
