package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.FamilarCardManagementActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class FamilarCardManagementBackListener implements View.OnClickListener {
    public final FamilarCardManagementActivity activity;

    public FamilarCardManagementBackListener(FamilarCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back override in this activity also applies to this
        // button.
        activity.onBackPressed();
    }
}
