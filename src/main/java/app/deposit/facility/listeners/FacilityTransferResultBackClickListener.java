package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.DepositFacilityTransferResultActivity;

/**
 * Click handler that sends a tap on the transfer result screen through the activity's normal back
 * navigation path.
 */
public class FacilityTransferResultBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositFacilityTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityTransferResultBackClickListener(DepositFacilityTransferResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Calls onBackPressed rather than finish, keeping any override in the activity in effect.
		activity.onBackPressed();
	}

}
