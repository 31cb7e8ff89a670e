/*
 * Confirms the receiver type picker: writes the selected label into the field, records the
 * selection in activity.idType, then closes activity.pickerDialog.
 */
package app.ui.cheque.click;

import android.view.View;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.activity.cheque.AddChequePersonActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class PickerConfirmListener implements View.OnClickListener {

    public final AddChequePersonActivity activity;
    public final TextView view;
    public final String[] choices;
    public final NumberPicker picker;

    public PickerConfirmListener(AddChequePersonActivity activity, TextView view, String[] choices, NumberPicker picker) {
        this.activity = activity;
        this.view = view;
        this.choices = choices;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        view.setText(choices[picker.getValue()]);
        // The stored type is 1-based
        activity.idType = picker.getValue() + 1;
        // Needs pickerDialog already assigned by the dialog opener before this click arrives.
        activity.pickerDialog.dismiss();
    }
}
