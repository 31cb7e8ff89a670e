package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftRequestResultActivity;

/**
 * Click handler that routes a tap on the gift request result screen through the activity's back
 * navigation.
 */
public class GiftRequestResultBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftRequestResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftRequestResultBackClickListener(DepositGiftRequestResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Calls onBackPressed rather than finish, so overrides in the result activity apply.
		activity.onBackPressed();
	}

}
