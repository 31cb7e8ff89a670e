package app.setting.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.setting.SettingActivity;

/**
 * Click listener that forwards a tap on its view to the held SettingActivity's onBackPressed, like
 * the Back key.
 */
public class SettingBackListener2 implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingBackListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also runs.
        activity.onBackPressed();
    }
}
