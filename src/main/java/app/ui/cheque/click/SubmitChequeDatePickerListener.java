/*
 * On click, asks the submit cheque activity to show its date picker for dateField, passing the
 * fixed values 1399 and 1410 on every click.
 */
package app.ui.cheque.click;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.cheque.SubmitChequeActivity;

public class SubmitChequeDatePickerListener implements View.OnClickListener {

    public final SubmitChequeActivity activity;

    public SubmitChequeDatePickerListener(SubmitChequeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker(activity.dateField, 1399, 1410);
    }
}
