/*
 * Click handler holding one blank result screen. Each click on the view it is attached to is
 * passed to that screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;

public class BlankResultBackTapListener implements View.OnClickListener{

    public final BlankResultActivity activity;

    public BlankResultBackTapListener(BlankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
