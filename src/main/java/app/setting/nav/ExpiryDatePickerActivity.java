/*
 * Activity base that shows a dialog with Jalali year and month pickers and writes the chosen
 * expiry into a given TextView as two-digit year, slash, two-digit month. showDatePicker builds
 * the dialog, pre-selects the pickers from the field's current text when FormatUtils.isValidExpiry
 * accepts it, and stores the dialog in dateDialog so the confirm and cancel handlers can dismiss
 * it.
 */
package app.setting.nav;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.util.FormatUtils;

import app.ui.handlers.BaseActivity;
import app.util.JalaliDateUtils;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.Date;

public class ExpiryDatePickerActivity extends BaseActivity {
    /**
     * Reassigned on each showDatePicker call, before the dialog is shown, so the button handlers
     * always dismiss the dialog they belong to.
     */
    public AlertDialog dateDialog = null;
    public TextView dateField;

    public void showDatePicker(final TextView target) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.fragment_exp_date_dialog, null);

        NumberPicker yearPicker = promptsView.findViewById(R.id.yearPicker);

        // Relies on the first four characters of the Jalali date string being the year.
        String todayJalaliYear = JalaliDateUtils.toJalaliString(new Date(), false).substring(0, 4);
        int year = Integer.valueOf(todayJalaliYear) - 1;
        // With current year Y, the range runs from Y-1 to Y+10, twelve years in all.
        yearPicker.setMaxValue(year + 11);
        yearPicker.setMinValue(year);
        yearPicker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so values change only by
        // scrolling or tapping.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        NumberPicker monthPicker = promptsView.findViewById(R.id.monthPicker);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // For text "05/07", the year becomes the current year's first two digits followed by "05",
        // and the month becomes 7; NumberPicker clamps a value outside its range to the nearest
        // bound because wrapping is off.
        if (!"".equals(target.getText()) && FormatUtils.isValidExpiry(target.getText().toString())) {
            // Prefixes the two-digit year from the text with the current century, so it matches
            // the four-digit year range.
            yearPicker.setValue(Integer.valueOf(todayJalaliYear.substring(0, 2)
                    + target.getText().toString().substring(0, 2)));
            monthPicker.setValue(Integer.valueOf(target.getText().toString().substring(3)));
        }

        Button confirm = (com.lorredex.mbs.ghavamin.widget.Button) promptsView.findViewById(R.id.confirm);
        Button cancel = (com.lorredex.mbs.ghavamin.widget.Button) promptsView.findViewById(R.id.cancel);

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Written as two-digit year, slash, two-digit month
                String expiry = String.valueOf(yearPicker.getValue()).substring(2, 4) + "/"
                        + FormatUtils.zeroPad(monthPicker.getValue(), 2);
                // For year 1405 and month 3, the year part is "05", so only the last two digits of
                // the year are stored.
                target.setText(expiry);
                dateDialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

        // The dialog has no built-in buttons; the inflated layout's own confirm and cancel buttons
        // close it.
        AlertDialog.Builder dateDialogBuilder = new AlertDialog.Builder(this);
        dateDialogBuilder.setView(promptsView);

        dateDialog = dateDialogBuilder.create();
        dateDialog.show();
    }

}
