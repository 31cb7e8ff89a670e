package app.ui.branch;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class BranchListBackClickSecond implements View.OnClickListener {
    /**
     * Set once at construction; a null activity makes the tap throw instead of going back.
     */
    public final BranchListActivity activity;

    public BranchListBackClickSecond(BranchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity's onBackPressed, so any override there also runs for this tap.
        activity.onBackPressed();
    }
}
