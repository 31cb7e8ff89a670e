package app.loan.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.loan.LoanPayConfirmActivity;

/**
 * Click listener that forwards a tap on its view to the held LoanPayConfirmActivity's
 * onBackPressed, like the Back key.
 */
public class LoanPayConfirmBackListener implements View.OnClickListener {
    public final LoanPayConfirmActivity activity;

    public LoanPayConfirmBackListener(LoanPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also runs.
        activity.onBackPressed();
    }
}
