/*
 * Handles a click by calling the cheque status report result activity's onBackPressed, the handler
 * the system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeStatusReportResultActivity;

public class ChequeStatusReportResultBackListener2 implements View.OnClickListener {

    public final ChequeStatusReportResultActivity activity;

    public ChequeStatusReportResultBackListener2(ChequeStatusReportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
