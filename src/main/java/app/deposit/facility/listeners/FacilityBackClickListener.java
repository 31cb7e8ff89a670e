package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.FacilityActivity;

/**
 * Click handler that routes a tap on the facility screen through the activity's back navigation.
 */
public class FacilityBackClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final FacilityActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityBackClickListener(FacilityActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Delegates to onBackPressed so the activity's back logic stays in one place.
		activity.onBackPressed();
	}

}
