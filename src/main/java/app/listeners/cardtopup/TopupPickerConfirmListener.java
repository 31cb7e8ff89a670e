/*
 * Copies the NumberPicker's chosen entry into a text view, then closes the top-up activity's
 * dialog.
 */
package app.listeners.cardtopup;

import android.view.View;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class TopupPickerConfirmListener implements View.OnClickListener {
    public final CardTopupActivity activity;
    public final TextView view;
    public final String[] values;
    public final NumberPicker picker;

    public TopupPickerConfirmListener(CardTopupActivity activity, TextView view, String[] values, NumberPicker picker) {
        this.activity = activity;
        this.view = view;
        this.values = values;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The picker value indexes values directly, so the picker's range must stay within the
        // array bounds; for example, value 2 shows values[2].
        view.setText(values[picker.getValue()]);
        activity.dialog.dismiss();
    }
}
