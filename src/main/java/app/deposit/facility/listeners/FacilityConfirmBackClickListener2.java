package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.DepositFacilityConfirmActivity;

/**
 * Second click handler with the same behaviour, letting another view reuse back navigation on the
 * confirm screen.
 */
public class FacilityConfirmBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositFacilityConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityConfirmBackClickListener2(DepositFacilityConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Goes through onBackPressed so the activity's own back logic is never bypassed.
		activity.onBackPressed();
	}

}
