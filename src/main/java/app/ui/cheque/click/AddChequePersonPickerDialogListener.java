/*
 * Opens a picker dialog for the receiver type field of the add cheque person screen. A number
 * picker shows four fixed labels and starts on the label equal to the field's current text. Its
 * confirm and cancel buttons are wired to PickerConfirmListener and PickerCancelListener. The
 * built dialog is kept in activity.pickerDialog, which the confirm listener later dismisses.
 */
package app.ui.cheque.click;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.cheque.AddChequePersonActivity;
import com.lorredex.mbs.ghavamin.widget.TextView;

public class AddChequePersonPickerDialogListener implements View.OnClickListener {

    public final AddChequePersonActivity activity;

    public AddChequePersonPickerDialogListener(AddChequePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView view = activity.receiverTypeView;
        String[] choices = new String[]{
                "\u0645\u0634\u062a\u0631\u06cc \u062d\u0642\u06cc\u0642\u06cc",
                "\u0645\u0634\u062a\u0631\u06cc \u062d\u0642\u0648\u0642\u06cc",
                "\u0645\u0634\u062a\u0631\u06cc \u062d\u0642\u06cc\u0642\u06cc - \u0627\u062a\u0628\u0627\u0639",
                "\u0645\u0634\u062a\u0631\u06cc \u062d\u0642\u0648\u0642\u06cc - \u0627\u062a\u0628\u0627\u0639"
        };
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.fragment_picker_dialog, null);

        Button confirm = (com.lorredex.mbs.ghavamin.widget.Button) pickerView.findViewById(R.id.confirm);
        Button cancel = (com.lorredex.mbs.ghavamin.widget.Button) pickerView.findViewById(R.id.cancel);
        NumberPicker picker = (NumberPicker) pickerView.findViewById(R.id.picker);

        // Indices 0 to 3 map one to one onto the four labels in choices.
        picker.setMaxValue(3);
        picker.setMinValue(0);
        picker.setDisplayedValues(choices);
        // Scrolling stops at the first and last label instead of cycling around.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so labels can only be scrolled,
        // not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Preselect the entry matching the current text
        if (!"".equals(view.getText())) {
            // When no label matches the field's text, the picker keeps its value untouched.
            for (int i = 0; i < 4; i++) {
                if (choices[i].equals(view.getText())) {
                    picker.setValue(i);
                    break;
                }
            }
        }

        confirm.setOnClickListener(new PickerConfirmListener(activity, view, choices, picker));
        cancel.setOnClickListener(new PickerCancelListener(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(pickerView);
        // Stored before show so the confirm listener can reach and dismiss this same dialog.
        activity.pickerDialog = builder.create();
        activity.pickerDialog.show();
    }
}
