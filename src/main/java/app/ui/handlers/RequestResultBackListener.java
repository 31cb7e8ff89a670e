/*
 * Click handler that sends every click on its view to the held request result screen's
 * onBackPressed, the same call the system back key makes.
 */
package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.RequestResultActivity;

public class RequestResultBackListener implements View.OnClickListener{

    public final RequestResultActivity activity;

    public RequestResultBackListener(RequestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
