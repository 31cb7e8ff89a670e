package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.FamiliarCardAddActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class FamiliarCardAddBackListenerAlt implements View.OnClickListener {
    public final FamiliarCardAddActivity activity;

    public FamiliarCardAddBackListenerAlt(FamiliarCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, the same path as the system back key here.
        activity.onBackPressed();
    }
}
