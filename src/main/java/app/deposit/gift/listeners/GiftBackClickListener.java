package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftActivity;

/**
 * Click handler that sends a tap on the gift screen through the activity's back navigation.
 */
public class GiftBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftBackClickListener(DepositGiftActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Calls onBackPressed so any override in the gift activity is honoured.
		activity.onBackPressed();
	}

}
