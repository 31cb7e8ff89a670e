/*
 * Shows a list of cards to choose from and routes the chosen card to the operation named by the
 * "action" extra. onCreate picks its source: the unassign list or the assign list from the intent
 * when present, otherwise every card stored in the local database. It builds cardItems (number
 * plus a two-digit position index), limits the list for transfer actions, skips entries that start
 * with the filter prefix, and inflates one button per card. next maps the tapped card back to its
 * index. It then either starts the matching activity with cardNo and cardIndex, or sends a network
 * request with this activity as the callback.
 */
package com.lorredex.mbs.ghavamin.activity.card;

import app.util.FormatUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.command.Command;
import app.command.DeactivateOtpCommand;
import app.command.RegisterOtpCommand;
import app.request.card.DepositListRequest;
import app.database.AppDatabaseHelper;
import app.bank.model.CardAccount;
import app.bank.model.CardAccountSnapshot;
import app.bank.model.EncryptedRecord;
import app.protocol.CommandCode;
import app.protocol.MessageType;
import app.bank.model.response.transaction.CardIndexResponse;
import app.ui.handlers.BaseActivity;
import app.ui.card.CardSelectBackClickFirst;
import app.ui.card.CardSelectBackClickSecond;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.assign.CardAssignActivity;
import com.lorredex.mbs.ghavamin.activity.card.balance.CardBalanceActivity;
import com.lorredex.mbs.ghavamin.activity.card.block.CardBlockActivity;
import com.lorredex.mbs.ghavamin.activity.card.changePin.ChangePinInsertActivity;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillActivity;
import com.lorredex.mbs.ghavamin.activity.card.statement.CardMiniStatementActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferActivity;
import com.lorredex.mbs.ghavamin.activity.card.unassign.CardUnAssignActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;
import com.lorredex.mbs.ghavamin.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class CardSelectActivity extends BaseActivity {
    /**
     * Chosen by the caller and used without a null check in both onCreate and next, so every
     * launcher must supply it.
     */
    public CommandCode action;
    /**
     * Together with cardListForUnAssign, this decides which branch of onCreate runs. If both are
     * null, the cards come from the database; if cardListForUnAssign is set, it takes priority.
     */
    public ArrayList<CardAccount> cardList = null;
    public ArrayList<CardAccountSnapshot> cardListForUnAssign = null;
    /**
     * Rebuilt in every branch of onCreate and searched by next() to find the index of the tapped
     * card.
     */
    public List<CardIndexResponse> cardItems;
    /**
     * Compared with startsWith against the dashed card text, so it acts as a literal prefix, not a
     * pattern.
     */
    public String cardFilterRegex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            action = (CommandCode) extras.get("action");
            cardList = (ArrayList<CardAccount>) extras.getSerializable("cardList");
            cardListForUnAssign = (ArrayList<CardAccountSnapshot>) extras.getSerializable("cardListForUnAssign");
            Object filterRegexObj = extras.get("cardFilterRegex");
            if (filterRegexObj != null) {
                cardFilterRegex = (String) filterRegexObj;
            }
        }

        LinearLayout content = (LinearLayout) findViewById(R.id.content);

        if (cardList == null && cardListForUnAssign == null) {
            cardItems = new ArrayList<>();
            ArrayList<String> listIDsensitive = new ArrayList<String>();

            // Cards are read from the app-wide database helper instance. Their order sets the
            // indexes, so the first stored card gets "00", the second "01", and so on.
            List<EncryptedRecord> cardListDB =
                    AppDatabaseHelper.getInstance(GlobalContext.appContext).queryAllCards();

            for (int i = 0; i < cardListDB.size(); i++) {
                CardIndexResponse item = new CardIndexResponse();
                // These entries keep the stored value as is; the other two branches pass it
                // through decodeSecret first, and next() compares them differently.
                item.cardNo = cardListDB.get(i).getSecretValue();
                // The index is the card's position, zero-padded by zeroPad to width 2.
                item.cardIndex = FormatUtils.zeroPad(i, 2);
                cardItems.add(item);
            }

            // For the two transfer actions, only cards whose digits begin with "639599" and not
            // with "63959922" or "63959926" are listed. Every other action lists all cards.
            // Example: 6395991100000000 is kept, while 6395992200000000 is dropped.
            for (CardIndexResponse item : cardItems) {
                if (action.equals(CommandCode.CARD_TRANSFER) ||
                        action.equals(CommandCode.CARD_MOBILE_TRANSFER)) {
                    //check valid card
                    if (item.cardNo.replaceAll("-", "").substring(0, 6).equals("639599") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959922") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959926"))
                        listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
                } else
                    listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
            }

            // Cards whose separated form starts with the filter are hidden. Because the comparison
            // uses the dashed text, a filter that spans a group boundary must include the dash.
            for (String cardId : listIDsensitive) {
                //check filter value
                if (cardFilterRegex != null && cardId.startsWith(cardFilterRegex))
                    continue;

                //add to UI
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.fragment_select_account, null);

                Button cardNo = (Button) v.findViewById(R.id.account_no);

                cardNo.setText(cardId);
                // The left icon is looked up by name: "ic_bank_" plus the first six digits.
                // getIdentifier returns 0 when no such drawable exists, and then no left icon is
                // shown.
                cardNo.setCompoundDrawablesWithIntrinsicBounds(getResources().
                        getIdentifier("ic_bank_" + cardId.replaceAll("-", "").
                                        substring(0, 6), "drawable",
                                getPackageName()), 0, 0, 0);

                content.addView(v);
            }
        } else if (cardListForUnAssign != null) {
            cardItems = new ArrayList<>();
            ArrayList<String> listIDsensitive = new ArrayList<String>();

            for (int i = 0; i < cardListForUnAssign.size(); i++) {
                CardIndexResponse item = new CardIndexResponse();
                // Values from the intent list are passed through decodeSecret before filtering and
                // display. Indexes again follow list order.
                item.cardNo = FormatUtils.decodeSecret(cardListForUnAssign.get(i).cardNo);
                item.cardIndex = FormatUtils.zeroPad(i, 2);
                cardItems.add(item);
            }

            for (CardIndexResponse item : cardItems) {
                if (action.equals(CommandCode.CARD_TRANSFER) ||
                        action.equals(CommandCode.CARD_MOBILE_TRANSFER)) {
                    //check valid card
                    if (item.cardNo.replaceAll("-", "").substring(0, 6).equals("639599") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959922") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959926"))
                        listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
                } else
                    listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
            }

            for (String cardId : listIDsensitive) {
                //check filter value
                if (cardFilterRegex != null && cardId.startsWith(cardFilterRegex))
                    continue;

                //add to UI
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.fragment_select_account, null);

                Button cardNo = (Button) v.findViewById(R.id.account_no);

                cardNo.setText(cardId);
                cardNo.setCompoundDrawablesWithIntrinsicBounds(getResources().
                        getIdentifier("ic_bank_" + cardId.replaceAll("-", "").
                                        substring(0, 6), "drawable",
                                getPackageName()), 0, 0, 0);

                content.addView(v);
            }
        } else {
            cardItems = new ArrayList<>();
            ArrayList<String> listIDsensitive = new ArrayList<String>();

            for (int i = 0; i < cardList.size(); i++) {
                CardIndexResponse item = new CardIndexResponse();
                // This list works like the unassign branch: decoded numbers, indexes by position,
                // the same transfer and prefix filtering, and the same row layout.
                item.cardNo = FormatUtils.decodeSecret(cardList.get(i).cardNo);
                item.cardIndex = FormatUtils.zeroPad(i, 2);
                cardItems.add(item);
            }

            for (CardIndexResponse item : cardItems) {
                if (action.equals(CommandCode.CARD_TRANSFER) ||
                        action.equals(CommandCode.CARD_MOBILE_TRANSFER)) {
                    //check valid card
                    if (item.cardNo.replaceAll("-", "").substring(0, 6).equals("639599") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959922") &&
                            !item.cardNo.replaceAll("-", "").substring(0, 8).equals("63959926"))
                        listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
                } else
                    listIDsensitive.add(FormatUtils.insertSeparator(item.cardNo, "-", 4, 1));
            }

            for (String cardId : listIDsensitive) {
                //check filter value
                if (cardFilterRegex != null && cardId.startsWith(cardFilterRegex))
                    continue;

                //add to UI
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.fragment_select_account, null);

                Button cardNo = (Button) v.findViewById(R.id.account_no);

                cardNo.setText(cardId);
                cardNo.setCompoundDrawablesWithIntrinsicBounds(getResources().
                        getIdentifier("ic_bank_" + cardId.replaceAll("-", "").
                                        substring(0, 6), "drawable",
                                getPackageName()), 0, 0, 0);

                content.addView(v);
            }
        }

        TextView headerTitleView = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);

        headerTitleView.setOnClickListener(new CardSelectBackClickFirst(this));
        headerTitleView.setText(getTitle());

        ImageButton backImageButton = findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new CardSelectBackClickSecond(this));
    }

    /**
     * The button text is the dashed card number. In database mode it is compared, with dashes
     * removed, against the stored value as is; in the list modes both sides have dashes removed.
     * If nothing matches, cardIndex stays "" and is still passed on.
     */
    public void next(View view) {
        String cardNo = ((Button) view).getText().toString();
        String cardIndex = "";

        if (cardListForUnAssign == null && cardList == null) {
            for (CardIndexResponse item : cardItems) {
                if (FormatUtils.removeSeparator(cardNo,
                        "-").equals(item.cardNo)) {
                    cardIndex = item.cardIndex;
                    break;
                }
            }
        } else {
            for (CardIndexResponse item : cardItems) {
                if (FormatUtils.removeSeparator(cardNo,
                        "-").equals(FormatUtils.removeSeparator(item.cardNo,
                        "-"))) {
                    cardIndex = item.cardIndex;
                    break;
                }
            }
        }

        Intent nextActivity = null;

        // dispatch on the position of the action within CommandCode
        switch (action.ordinal()) {
            case 6:
                nextActivity = new Intent(CardSelectActivity.this, CardBalanceActivity.class);
                break;
            case 8:
                // Both transfer variants open the same transfer screen and pass the action so that
                // screen can tell them apart.
                nextActivity = new Intent(CardSelectActivity.this, CardTransferActivity.class);
                nextActivity.putExtra("action", CommandCode.CARD_TRANSFER);
                break;
            case 9:
                nextActivity = new Intent(CardSelectActivity.this, CardMiniStatementActivity.class);
                break;
            case 10:
                nextActivity = new Intent(CardSelectActivity.this, CardBlockActivity.class);
                break;
            case 11:
                nextActivity = new Intent(CardSelectActivity.this, CardTopupActivity.class);
                break;
            case 12:
                nextActivity = new Intent(CardSelectActivity.this, CardPayBillActivity.class);
                break;
            case 13:
                // Bill and penalty payment share one screen; only the "billType" extra set to
                // "penalty" marks the second.
                nextActivity = new Intent(CardSelectActivity.this, CardPayBillActivity.class);
                nextActivity.putExtra("billType", "penalty");
                break;
            case 14:
                nextActivity = new Intent(CardSelectActivity.this, ChangePinInsertActivity.class);
                break;
            case 52:
                nextActivity = new Intent(CardSelectActivity.this, CardAssignActivity.class);
                break;
            case 53:
                nextActivity = new Intent(CardSelectActivity.this, CardUnAssignActivity.class);
                break;
            case 54:
                nextActivity = new Intent(CardSelectActivity.this, CardTransferActivity.class);
                nextActivity.putExtra("action", CommandCode.CARD_MOBILE_TRANSFER);
                break;
            case 55:
                // The cases that send requests show progress and pass the card number without
                // dashes. They leave nextActivity null, so the reply arrives through
                // BaseActivity's callback instead of a new screen.
                showProgress();
                Command commandDepositList = new DepositListRequest(FormatUtils.removeSeparator(cardNo, "-"));
                sendRequest(commandDepositList.buildRequest(this), this);
                break;
            case 67:
                showProgress();
                Command command = new RegisterOtpCommand(FormatUtils.removeSeparator(cardNo, "-"));
                sendRequest(command.buildRequest(this), this);
                break;
            case 69:
                showProgress();
                Command deactiveOtpCommand = new DeactivateOtpCommand(FormatUtils.removeSeparator(cardNo, "-"));
                sendRequest(deactiveOtpCommand.buildRequest(this), this);
                break;
            case 70:
                MessageType messageType = MessageType.CARD_STATEMENT;
                // This case calls BaseActivity's requestOtp with the dashed card text, a null
                // second argument, and the message type's value and title.
                requestOtp(cardNo, null, messageType.value, messageType.title);
                break;
            default:
                break;
        }

        // Only the cases that open an activity attach cardNo, still in dashed form, and the
        // resolved cardIndex.
        if (nextActivity != null) {
            nextActivity.putExtra("cardNo", cardNo);
            nextActivity.putExtra("cardIndex", cardIndex);
            startActivity(nextActivity);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CardSelectActivity.this, CardSubMenuActivity.class);
        // CLEAR_TOP reuses the sub-menu already in the task instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
