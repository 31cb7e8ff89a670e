package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.DepositFacilityTransferResultActivity;

/**
 * Second back handler for the transfer result screen, identical in behaviour, for use by another
 * view.
 */
public class FacilityTransferResultBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositFacilityTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityTransferResultBackClickListener2(DepositFacilityTransferResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Uses onBackPressed so overrides in the result activity still apply.
		activity.onBackPressed();
	}

}
