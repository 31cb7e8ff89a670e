/*
 * Handles a click by calling the ChequeSayadInfoActivity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSayadInfoActivity;

public class ChequeSayadInfoBackListener implements View.OnClickListener {

    public final ChequeSayadInfoActivity activity;

    public ChequeSayadInfoBackListener(ChequeSayadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
