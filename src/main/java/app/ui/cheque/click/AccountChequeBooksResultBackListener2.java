/*
 * Handles a click by calling the account cheque books result activity's onBackPressed, the handler
 * the system back key also runs; the clicked view is ignored.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.AccountChequeBooksResultActivity;

public class AccountChequeBooksResultBackListener2 implements View.OnClickListener {

    public final AccountChequeBooksResultActivity activity;

    public AccountChequeBooksResultBackListener2(AccountChequeBooksResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
