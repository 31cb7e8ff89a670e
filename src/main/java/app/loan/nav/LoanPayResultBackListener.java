package app.loan.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.loan.LoanPayResultActivity;

/**
 * Click listener that forwards a tap on its view to the held LoanPayResultActivity's
 * onBackPressed, like the Back key.
 */
public class LoanPayResultBackListener implements View.OnClickListener {
    public final LoanPayResultActivity activity;

    public LoanPayResultBackListener(LoanPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also runs.
        activity.onBackPressed();
    }
}
