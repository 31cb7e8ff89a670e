/*
 * Click handler bound to one about screen at construction. It forwards each click on its view to
 * that screen's goBack method, with no other work.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.AboutActivity;

public class AboutActivityTapListener implements View.OnClickListener{

    public final AboutActivity activity;

    public AboutActivityTapListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
