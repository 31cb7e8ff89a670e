package app.ui.branch;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.branches.BranchDetailActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class BranchDetailBackClickFirst implements View.OnClickListener {
    public final BranchDetailActivity activity;

    public BranchDetailBackClickFirst(BranchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same path as the back key, so any back override in the activity applies.
        activity.onBackPressed();
    }
}
