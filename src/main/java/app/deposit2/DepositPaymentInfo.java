/*
 * Reads the destination owner name and the sheba code from a reply and puts them in the display
 * map.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;

public class DepositPaymentInfo extends BaseResponse {

	public String depositNo, amount, depositOwnerName, shebaCode, description, paymentId;

	public DepositPaymentInfo(String[] _header) {
		depositOwnerName = _header[0];
		shebaCode = _header[1];
		// depositNo, amount and paymentId are not set here, so the map stores null for them and
		// keeps null even if those fields are assigned later.
		map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_deposit_no, depositNo);
		map.put(R.string.lbl_amount, amount);
		map.put(R.string.lbl_sheba_code, shebaCode);
		map.put(R.string.lbl_destination_deposit_owner, depositOwnerName);
		map.put(R.string.lbl_payment_id, paymentId);

	}

}
