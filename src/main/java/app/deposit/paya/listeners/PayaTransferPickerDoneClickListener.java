package app.deposit.paya.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;
import com.lorredex.mbs.ghavamin.widget.EditText;

/**
 * Applies the picker's selection to the activity and the input field, then closes the dialog.
 */
public class PayaTransferPickerDoneClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferActivity activity;

	/**
	 * picker
	 */
	public final NumberPicker picker;

	/**
	 * input
	 */
	public final EditText input;


	/**
	 * text
	 */
	public final String[] values;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 * @param picker   the picker
	 * @param input  the input
	 * @param values   the text
	 */

	public PayaTransferPickerDoneClickListener(DepositPayaTransferActivity activity, NumberPicker picker, EditText input, String[] values) {
		this.activity = activity;
		this.picker = picker;
		this.input = input;
		this.values = values;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// The picker index selects from both codes and values, so the two arrays must be
		// index-aligned and at least as long as the picker's range, or this throws.
		activity.selectedCode = activity.codes[picker.getValue()];
		input.setText(values[picker.getValue()]);
		// Dismissed last, so the selection is stored before the dialog goes away.
		activity.dialog.dismiss();
	}

}
