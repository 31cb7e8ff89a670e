/*
 * Applies a NumberPicker choice in the public top-up activity: the chosen entry replaces a text
 * view's label, and then the dialog closes.
 */
package app.listeners.cardtopup;

import android.view.View;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class TopupPublicPickerConfirmListener implements View.OnClickListener {
    public final CardTopupPublicActivity activity;
    public final TextView view;
    public final String[] values;
    public final NumberPicker picker;

    public TopupPublicPickerConfirmListener(CardTopupPublicActivity activity, TextView view, String[] values, NumberPicker picker) {
        this.activity = activity;
        this.view = view;
        this.values = values;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The label is tested before it is overwritten. If it still equals this fixed string, the
        // activity's amount field is emptied before the new choice is shown.
        if (view.getText().toString().equals("\u0634\u0627\u0631\u0698 \u0645\u0633\u062a\u0642\u06cc\u0645"))
            activity.amount.setText("");
        view.setText(values[picker.getValue()]);
        activity.dialog.dismiss();
    }
}
