package app.click.sheba;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaGeneratorActivity;

/**
 * Click handler that routes a tap to the activity's own back handling.
 */
public class ShebaGeneratorBackListener implements View.OnClickListener {
    public final ShebaGeneratorActivity activity;

    public ShebaGeneratorBackListener(ShebaGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back override in this activity also applies to the
        // button.
        activity.onBackPressed();
    }
}
