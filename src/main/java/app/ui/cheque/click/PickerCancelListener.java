/*
 * Closes the dialog returned by AddChequePersonActivity.getAlertDialog for the stored activity
 * when cancel is clicked, without touching the receiver type field or idType.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.AddChequePersonActivity;

public class PickerCancelListener implements View.OnClickListener {

    public final AddChequePersonActivity activity;

    public PickerCancelListener(AddChequePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddChequePersonActivity.getAlertDialog(activity).dismiss();
    }
}
