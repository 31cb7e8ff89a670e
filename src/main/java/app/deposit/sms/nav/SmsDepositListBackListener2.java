/*
 * Click listener that sends a tap on its view to the held SmsDepositListActivity's onBackPressed,
 * so the tap behaves like the Back key.
 */
package app.deposit.sms.nav;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.registeredSms.SmsDepositListActivity;

public class SmsDepositListBackListener2 implements View.OnClickListener {
    public final SmsDepositListActivity activity;

    public SmsDepositListBackListener2(SmsDepositListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Overridden back handling in the activity also applies.
        activity.onBackPressed();
    }
}
