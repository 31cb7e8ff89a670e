package app.deposit.paya.listeners;

import android.view.View;

import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;

/**
 * Click handler that closes the transfer screen's dialog.
 */
public class PayaTransferDialogDismissClickListener implements View.OnClickListener {

	/**
	 * activity
	 */
	public final DepositPayaTransferActivity activity;

	/**
	 * create instance
	 *
	 * @param activity the activity
	 */

	public PayaTransferDialogDismissClickListener(DepositPayaTransferActivity activity) {
		this.activity = activity;
	}

	/**
	 * on click the view
	 *
	 * @param view the view
	 */

	@Override
	public void onClick(View view) {
		// Fetches the dialog through the static accessor at click time, so it acts on whatever
		// dialog the activity holds then.
		DepositPayaTransferActivity.getDialog(activity).dismiss();
	}

}
