/*
 * Click listener that captures the transfer result's share layout as a bitmap and hands it to the
 * activity's saveBitmap. On API 23 and later it first checks the storage write permission at
 * runtime.
 */
package app.deposit.transfer.nav;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferResultActivity;

public class DepositTransferResultShareListener implements View.OnClickListener {
    public final DepositTransferResultActivity activity;

    public DepositTransferResultShareListener(DepositTransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_activity_result_share);
        // If the layout is absent from the activity's view tree, the click does nothing.
        if (linearLayout != null) {
            // Below API 23, storage permission is granted at install time, so the bitmap is
            // captured and saved directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Only asks for the permission, with request code 5; nothing is captured or
                    // saved on this click.
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                } else {
                    activity.saveBitmap(DepositTransferResultActivity.captureView(linearLayout));
                }
            } else {
                activity.saveBitmap(DepositTransferResultActivity.captureView(linearLayout));
            }
        }
    }
}
