package app.ui.handlers;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.ResponseResultActivity;

/**
 * Click handler that forwards to the result screen's own back handling, so its exit logic runs.
 */
public class ResponseResultBackListener implements View.OnClickListener{

    public final ResponseResultActivity activity;

    public ResponseResultBackListener(ResponseResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Any view with this listener behaves like the system back key.
     */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
