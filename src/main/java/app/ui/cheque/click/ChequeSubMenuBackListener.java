/*
 * Handles a click by calling the cheque sub menu activity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeSubMenuActivity;

public class ChequeSubMenuBackListener implements View.OnClickListener {

    public final ChequeSubMenuActivity activity;

    public ChequeSubMenuBackListener(ChequeSubMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
