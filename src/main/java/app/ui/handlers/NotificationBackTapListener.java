/*
 * Click handler holding one notification screen. Each click on the view it is attached to is
 * passed to that screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.NotificationActivity;

public class NotificationBackTapListener implements View.OnClickListener {

    public final NotificationActivity activity;

    public NotificationBackTapListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
