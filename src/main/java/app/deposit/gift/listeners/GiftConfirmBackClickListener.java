package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftConfirmActivity;

/**
 * Click handler that routes a tap on the gift confirm screen through its back navigation.
 */
public class GiftConfirmBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftConfirmBackClickListener(DepositGiftConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed so the confirm activity's back logic is never skipped.
		activity.onBackPressed();
	}

}
