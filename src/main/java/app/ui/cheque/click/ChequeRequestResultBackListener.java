/*
 * Handles a click by calling the cheque request result activity's onBackPressed, the handler the
 * system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestResultActivity;

public class ChequeRequestResultBackListener implements View.OnClickListener {

    public final ChequeRequestResultActivity activity;

    public ChequeRequestResultBackListener(ChequeRequestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
