/*
 * Turns a tap on the facility transfer result screen into a share. The view with id
 * linearLayout_activity_result_share is rendered to a bitmap and passed to the activity's
 * saveBitmapAndShare. Below Android M this happens at once. From M on, write-external-storage
 * permission is checked first; when it is missing, it is requested with request code 5 and nothing
 * is shared on that tap.
 */
package app.deposit.facility.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.facility.DepositFacilityTransferResultActivity;

public class FacilityTransferResultShareClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositFacilityTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public FacilityTransferResultShareClickListener(DepositFacilityTransferResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		LinearLayout linearLayoutActivityResultShare = activity.findViewById(R.id.linearLayout_activity_result_share);
		// If that layout is not in the current content view, the tap does nothing.
		if (linearLayoutActivityResultShare != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				activity.saveBitmapAndShare(DepositFacilityTransferResultActivity.createBitmapFromView(linearLayoutActivityResultShare));
			} else {
				if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
				} else {
					activity.saveBitmapAndShare(DepositFacilityTransferResultActivity.createBitmapFromView(linearLayoutActivityResultShare));
				}
			}
		}
	}

}
