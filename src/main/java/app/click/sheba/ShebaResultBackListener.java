package app.click.sheba;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaResultActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class ShebaResultBackListener implements View.OnClickListener {
    public final ShebaResultActivity activity;

    public ShebaResultBackListener(ShebaResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so this button acts exactly like the system back key here.
        activity.onBackPressed();
    }
}
