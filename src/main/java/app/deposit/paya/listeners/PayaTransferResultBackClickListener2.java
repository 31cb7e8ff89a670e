package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

/**
 * Second back handler for the paya result screen, identical in behaviour, for another view.
 */
public class PayaTransferResultBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferResultBackClickListener2(DepositPayaTransferResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Uses onBackPressed rather than finish, keeping the activity's back logic in one place.
		activity.onBackPressed();
	}

}
