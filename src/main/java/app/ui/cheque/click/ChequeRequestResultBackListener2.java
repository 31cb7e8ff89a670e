/*
 * Handles a click by calling the cheque request result activity's onBackPressed, the handler the
 * system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeRequestResultActivity;

public class ChequeRequestResultBackListener2 implements View.OnClickListener {

    public final ChequeRequestResultActivity activity;

    public ChequeRequestResultBackListener2(ChequeRequestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
