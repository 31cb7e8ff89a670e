package app.deposit.gift.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.gift.DepositGiftActivity;

/**
 * Second back handler for the gift screen, identical in behaviour, for another view.
 */
public class GiftBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositGiftActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public GiftBackClickListener2(DepositGiftActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Goes through onBackPressed rather than finish, keeping overrides active.
		activity.onBackPressed();
	}

}
