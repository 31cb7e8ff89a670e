/*
 * Captures the transfer result share area as a bitmap and passes it to the activity's saveBitmap.
 * It first asks for storage write permission when Android requires it.
 */
package app.listeners.cardtransfer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferResultActivity;

public class TransferResultShareListener implements View.OnClickListener {
    public final CardTransferResultActivity activity;

    public TransferResultShareListener(CardTransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_activity_result_share);
        // findViewById returns null when the current layout lacks this id, and the click then does
        // nothing.
        if (linearLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Runtime grants exist from API 23 on. Without one, this click stops here, and
                    // Android returns request code 12 to the activity's permission-result
                    // callback.
                    activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                    return;
                }
            }
            activity.saveBitmap(CardTransferResultActivity.captureView(linearLayout));
        }
    }
}
