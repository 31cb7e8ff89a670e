/*
 * On click, renders the charity transfer result layout to a bitmap and hands it to the activity's
 * saveBitmap, first asking for storage write permission on API 23 and later when it is not yet
 * granted.
 */
package app.deposit.charity.back;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.charity.CharityTransferResultActivity;

/**
 * captures the result layout and hands it to the activity,
 * asking for storage permission first on API 23 and later
 */
public class CharityResultShareListener implements View.OnClickListener
{
    public final CharityTransferResultActivity activity;

    public CharityResultShareListener(final CharityTransferResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        LinearLayout shareLayout = (LinearLayout) activity.findViewById(R.id.linearLayout_activity_result_share);

        // With no result layout in the current content view, the click does nothing.
        if (shareLayout != null)
        {
            // checkSelfPermission and requestPermissions exist on Activity only from API 23, so
            // older versions skip the runtime check.
            if (Build.VERSION.SDK_INT >= 23)
            {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // Nothing is captured on this click, and the answer reaches the activity's
                    // permission result callback with request code 6.
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                }
                else
                {
                    activity.saveBitmap(CharityTransferResultActivity.captureView(shareLayout));
                }
            }
            else
            {
                activity.saveBitmap(CharityTransferResultActivity.captureView(shareLayout));
            }
        }
    }
}
