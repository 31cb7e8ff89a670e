package app.ui.card.paybill;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillResultActivity;

/**
 * Captures the share area of the bill payment result screen as a bitmap and saves it, asking for
 * storage permission first where needed.
 */
public class CardPayBillResultShareClick implements View.OnClickListener {
    public final CardPayBillResultActivity activity;

    public CardPayBillResultShareClick(CardPayBillResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_activity_result_share);
        // A layout without the share area makes the tap do nothing.
        if (linearLayout != null) {
            // Runtime permission checks exist only from API 23; older versions grant at install
            // and capture directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 7 is the one the activity's permission callback handles.
                    activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                    // This tap ends without saving; saving waits for the permission result.
                    return;
                }
            }
            activity.saveBitmap(CardPayBillResultActivity.captureView(linearLayout));
        }
    }
}
