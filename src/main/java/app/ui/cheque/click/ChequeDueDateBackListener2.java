/*
 * Handles a click by calling the cheque due date activity's onBackPressed, the handler the system
 * back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.ChequeDueDateActivity;

public class ChequeDueDateBackListener2 implements View.OnClickListener {

    public final ChequeDueDateActivity activity;

    public ChequeDueDateBackListener2(ChequeDueDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
