package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.DepositFacilityConfirmActivity;

/**
 * Click handler that routes a tap to the confirm screen's back handling, so the button and the
 * system back key behave the same way.
 */
public class FacilityConfirmBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositFacilityConfirmActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityConfirmBackClickListener(DepositFacilityConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed instead of finishing directly, so any override in the
		// activity still runs.
		activity.onBackPressed();
	}

}
