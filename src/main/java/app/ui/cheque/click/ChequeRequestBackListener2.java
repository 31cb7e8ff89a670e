/*
 * Handles a click by calling the cheque request activity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestActivity;

public class ChequeRequestBackListener2 implements View.OnClickListener {

    public final ChequeRequestActivity activity;

    public ChequeRequestBackListener2(ChequeRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
