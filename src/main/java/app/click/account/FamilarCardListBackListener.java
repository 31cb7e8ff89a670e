package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.FamilarCardListActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class FamilarCardListBackListener implements View.OnClickListener {
    public final FamilarCardListActivity activity;

    public FamilarCardListBackListener(FamilarCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back override in this activity also applies to the
        // button.
        activity.onBackPressed();
    }
}
