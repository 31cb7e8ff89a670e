/*
 * Click handler that sends every click on its view to the held blank result screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;

public class BlankResultBackListener implements View.OnClickListener{

    public final BlankResultActivity activity;

    public BlankResultBackListener(BlankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
