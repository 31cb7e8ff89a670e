/*
 * Handles a click by calling the add cheque person activity's onBackPressed, the handler the
 * system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.AddChequePersonActivity;

public class AddChequePersonBackListener implements View.OnClickListener {

    public final AddChequePersonActivity activity;

    public AddChequePersonBackListener(AddChequePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
