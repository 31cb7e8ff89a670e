/*
 * Forwards each click to the static ShebaCodeManagementActivity.openAddActivity, passing the
 * activity given at construction; the clicked view is ignored and the listener holds no other
 * state at all.
 */
package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.ShebaCodeManagementActivity;

/**
 * Click handler for the header's action button.
 */
public class ShebaCodeManagementActionListener implements View.OnClickListener {
    public final ShebaCodeManagementActivity activity;

    public ShebaCodeManagementActionListener(ShebaCodeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShebaCodeManagementActivity.openAddActivity(activity);
    }
}
