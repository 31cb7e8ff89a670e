package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftRequestResultActivity;

/**
 * Second back handler for the gift request result screen, identical in behaviour, for another
 * view.
 */
public class GiftRequestResultBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftRequestResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftRequestResultBackClickListener2(DepositGiftRequestResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed so the activity's back logic is kept.
		activity.onBackPressed();
	}

}
