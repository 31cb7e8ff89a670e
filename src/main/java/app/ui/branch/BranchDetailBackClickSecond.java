package app.ui.branch;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.branches.BranchDetailActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class BranchDetailBackClickSecond implements View.OnClickListener {
    public final BranchDetailActivity activity;

    public BranchDetailBackClickSecond(BranchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same path as the back key, so any back override in the activity applies.
        activity.onBackPressed();
    }
}
