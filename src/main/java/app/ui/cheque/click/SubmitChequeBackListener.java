/*
 * Handles a click by calling the submit cheque activity's onBackPressed, the handler the system
 * back key also runs; the view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.SubmitChequeActivity;

public class SubmitChequeBackListener implements View.OnClickListener {

    public final SubmitChequeActivity activity;

    public SubmitChequeBackListener(SubmitChequeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
