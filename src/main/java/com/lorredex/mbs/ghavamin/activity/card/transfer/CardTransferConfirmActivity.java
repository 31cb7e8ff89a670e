/*
 * Shows the source card, amount, destination card and owner handed over in the intent extras, then
 * on confirm builds a CardTransferRequest from them plus the PIN, CVV2 and expiry that a transfer
 * form left in cardEntry. The "action" extra decides both where the destination comes from and
 * whether the request is flagged public.
 */
package com.lorredex.mbs.ghavamin.activity.card.transfer;

import app.util.FormatUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.bank.model.response.transaction.DestinationCardOwnerResponse;
import app.bank.model.response.transaction.DestinationCardResponse;
import app.command.Command;
import app.listeners.cardtransfer.TransferConfirmBackClickListener;
import app.listeners.cardtransfer.TransferConfirmBackListener;
import app.request.card.CardTransferRequest;
import app.protocol.CommandCode;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;

public class CardTransferConfirmActivity extends BaseActivity {

	/**
	 * PIN, CVV2 and expiry that the transfer forms hand on to confirm; kept in memory only.
	 */
	static final Bundle cardEntry = new Bundle();

	public String cardNo;
	public String amount;
	public String destinationCardNo;
    /**
     * Starts empty, so the screen shows nothing and the request carries "" when a card transfer
     * result has no owner.
     */
    public String destinationCardOwner = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel= PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_transfer_confirm);

        TextView tvTitle = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        tvTitle.setOnClickListener(new TransferConfirmBackListener(this));
        tvTitle.setText(getTitle());

        ImageButton ibBack = (ImageButton) findViewById(R.id.backButton);
        ibBack.setOnClickListener(new TransferConfirmBackClickListener(this));

        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
			cardNo = (String) extras.get("cardNo");
			amount = (String) extras.get("amount");
			// Card and public card transfers take the destination from the "destinationCardNo"
			// extra and the owner from a DestinationCardOwnerResponse, which may be absent; any
			// other action reads both from a DestinationCardResponse.
			if(extras.get("action").equals(CommandCode.CARD_TRANSFER) || extras.get("action").equals(CommandCode.CARD_TRANSFER_PUBLIC)){
                DestinationCardOwnerResponse result = (DestinationCardOwnerResponse) extras.get("result");
                destinationCardNo = (String) extras.get("destinationCardNo");
                if (result != null) {
                    destinationCardOwner = result.destinationCardOwner;
                }
            }else{
                DestinationCardResponse result = (DestinationCardResponse) extras.get("result");
                destinationCardNo = result.dstCardNo;
                destinationCardOwner = result.dstCardOwner;
            }

			((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.account_no)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(cardNo, "-", 4, 1)));
			((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.desc)).setText(getString(R.string.lbl_card_no));
			((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.amount)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(amount, ",", 3, 0)));
			((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationCardNo)).setText(FormatUtils.toDisplay(FormatUtils.insertSeparator(destinationCardNo, "-", 4, 1)));

			if (FormatUtils.isSplittable(destinationCardOwner)) {
				// the first two digits give the length of the first name part
				int x = Integer.parseInt(destinationCardOwner.substring(0, 2));
				String owner = destinationCardOwner;
				// The name becomes the text from 2 to x+2, a space, then everything from x+4,
				// skipping the two characters after the first part; "03ABCxxDEF" gives x = 3 and
				// "ABC DEF".
				destinationCardOwner = owner.substring(2, x + 2);
				destinationCardOwner = destinationCardOwner.concat(" ");
				destinationCardOwner = destinationCardOwner.concat(owner.substring(x + 4));
			}
			((com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.destinationCardOwner)).setText(destinationCardOwner);
		}
    }

	/**
	 * Closes the screen without sending anything; whatever is in cardEntry stays there.
	 */
	public void backClick(View v){
		this.finish();
	}

	public void confirm(View v){
        if(this.isReady(progressDialog)) {
            findViewById(R.id.submit).setEnabled(false);
            showProgress();
			// These are the values left in cardEntry by transfer in CardTransferActivity or
			// CardTransferPublicActivity.
			String pin = cardEntry.getString("pin2", null);
			String cvv2 = cardEntry.getString("cvv2", null);
			String expMonth = cardEntry.getString("expMonth", null);
			String expYear = cardEntry.getString("expYear", null);
			// Cleared right after reading, so each stored set serves one confirm; a later confirm
			// with no new transfer reads null for all four.
			cardEntry.clear();
			// cardNo is stripped in place, so repeated confirms see the same plain number.
			cardNo = FormatUtils.removeSeparator(cardNo, "-");
			if(FormatUtils.validateCardPair(this, cardNo, destinationCardNo)) {
                Command command;
                // Only CARD_TRANSFER_PUBLIC sets the request's last argument to true; any other or
                // missing action sends false.
                if(getIntent().getExtras().get("action") !=null && getIntent().getExtras().get("action").equals(CommandCode.CARD_TRANSFER_PUBLIC)){
                    command = new CardTransferRequest(cardNo, pin, cvv2, expYear, expMonth, amount, destinationCardNo, destinationCardOwner, true);
                }else {
                    command = new CardTransferRequest(cardNo, pin, cvv2, expYear, expMonth, amount, destinationCardNo, destinationCardOwner, false);
                }
                sendRequest(command.buildRequest(this), this);
			}else{
                // A failed pair check sends nothing and returns the screen to an editable state.
                hideProgress();
                findViewById(R.id.submit).setEnabled(true);
            }
		}
	}
}
