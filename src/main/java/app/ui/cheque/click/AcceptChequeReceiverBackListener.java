/*
 * Handles a click by calling the accept cheque receiver activity's onBackPressed, the handler the
 * system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.AcceptChequeReceiverActivity;

public class AcceptChequeReceiverBackListener implements View.OnClickListener {

    public final AcceptChequeReceiverActivity activity;

    public AcceptChequeReceiverBackListener(AcceptChequeReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
