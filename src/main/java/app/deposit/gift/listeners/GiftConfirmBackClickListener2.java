package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftConfirmActivity;

/**
 * Second back handler for the gift confirm screen, identical in behaviour, for another view.
 */
public class GiftConfirmBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftConfirmBackClickListener2(DepositGiftConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Uses onBackPressed so any override in the confirm activity still runs.
		activity.onBackPressed();
	}

}
