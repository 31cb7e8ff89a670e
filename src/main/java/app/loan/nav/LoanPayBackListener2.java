package app.loan.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.loan.LoanPayActivity;

/**
 * Click listener that forwards a tap on its view to the held LoanPayActivity's onBackPressed, like
 * the Back key.
 */
public class LoanPayBackListener2 implements View.OnClickListener {
    public final LoanPayActivity activity;

    public LoanPayBackListener2(LoanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also runs.
        activity.onBackPressed();
    }
}
