package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.ShebaCodeManagementAddActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class ShebaCodeManagementAddBackListener implements View.OnClickListener {
    public final ShebaCodeManagementAddActivity activity;

    public ShebaCodeManagementAddBackListener(ShebaCodeManagementAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back override in this activity also applies to this
        // button.
        activity.onBackPressed();
    }
}
