/*
 * Turns a tap on the paya transfer result screen into a saved image. The view with id
 * linearLayout_activity_result_share is captured with captureView and passed to the activity's
 * saveBitmap. Below Android M this happens at once. From M on, a missing write-external-storage
 * permission is requested with request code 6 instead, and nothing is saved on that tap.
 */
package app.deposit.paya.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferResultActivity;

public class PayaTransferResultShareClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferResultActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferResultShareClickListener(DepositPayaTransferResultActivity activity) {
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
				activity.saveBitmap(DepositPayaTransferResultActivity.captureView(linearLayoutActivityResultShare));
			} else {
				if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
				} else {
					activity.saveBitmap(DepositPayaTransferResultActivity.captureView(linearLayoutActivityResultShare));
				}
			}
		}
	}

}
