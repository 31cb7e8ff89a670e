package app.loan.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.loan.LoanListActivity;

/**
 * Click listener that forwards a tap on its view to the held LoanListActivity's onBackPressed,
 * like the Back key.
 */
public class LoanListBackListener implements View.OnClickListener {
    public final LoanListActivity activity;

    public LoanListBackListener(LoanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also runs.
        activity.onBackPressed();
    }
}
