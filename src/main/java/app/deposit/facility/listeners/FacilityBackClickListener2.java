package app.deposit.facility.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.facility.FacilityActivity;

/**
 * Second back handler for the facility screen, identical in behaviour, for another view.
 */
public class FacilityBackClickListener2 implements View.OnClickListener {

	/**
	 * activity
	 */
	public final FacilityActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityBackClickListener2(FacilityActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Uses onBackPressed so overrides in the facility activity still run.
		activity.onBackPressed();
	}

}
