/*
 * Click handler holding one request result screen. Each click on its view is forwarded to that
 * screen's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.RequestResultActivity;

public class RequestResultBackTapListener implements View.OnClickListener{

    public final RequestResultActivity activity;

    public RequestResultBackTapListener(RequestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
