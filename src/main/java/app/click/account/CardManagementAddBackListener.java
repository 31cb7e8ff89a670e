package app.click.account;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.account.CardManagementAddActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class CardManagementAddBackListener implements View.OnClickListener {
    public final CardManagementAddActivity activity;

    public CardManagementAddBackListener(CardManagementAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back override in this activity also applies to the
        // button.
        activity.onBackPressed();
    }
}
