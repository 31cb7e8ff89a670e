package app.click.sheba;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaGeneratorActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class ShebaGeneratorBackListenerAlt implements View.OnClickListener {
    public final ShebaGeneratorActivity activity;

    public ShebaGeneratorBackListenerAlt(ShebaGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the activity's own back handling, the same path as the system back key here.
        activity.onBackPressed();
    }
}
