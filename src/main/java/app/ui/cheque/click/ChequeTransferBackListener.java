/*
 * Handles a click by calling the cheque transfer activity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeTransferActivity;

public class ChequeTransferBackListener implements View.OnClickListener {

    public final ChequeTransferActivity activity;

    public ChequeTransferBackListener(ChequeTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
