/*
 * Captures the direct top-up result share area as a bitmap and passes it to the activity's
 * saveBitmap. It first asks for storage write permission when Android requires it.
 */
package app.listeners.cardtopup;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardDirectTopupResultActivity;

public class TopupResultShareListener implements View.OnClickListener {
    public final CardDirectTopupResultActivity activity;

    public TopupResultShareListener(CardDirectTopupResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout capture = (LinearLayout) activity.findViewById(R.id.linearLayout_activity_result_share);
        // findViewById returns null when the current layout lacks this id, and the click then does
        // nothing.
        if (capture != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Runtime grants exist from API 23 on. Without one, this click stops here, and
                    // Android returns request code 2 to the activity's permission-result callback.
                    activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    return;
                }
            }
            activity.saveBitmap(CardDirectTopupResultActivity.captureView(capture));
        }
    }
}
