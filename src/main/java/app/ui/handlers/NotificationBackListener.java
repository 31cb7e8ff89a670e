/*
 * Click handler that sends every click on its view to the held notification screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.NotificationActivity;

public class NotificationBackListener implements View.OnClickListener {

    public final NotificationActivity activity;

    public NotificationBackListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
