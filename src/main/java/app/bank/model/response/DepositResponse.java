/*
 * Reads a sheba code and an owner name from the first two array entries and puts them, together
 * with depositNo, into map under their string resource ids.
 */
package app.bank.model.response;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;
import java.util.Map;

public class DepositResponse extends BaseResponse {

	public static final long serialVersionUID = 1348251280762274729L;

	public String depositNo;
	public String shebaCode;
	public String depositOwnerName;

	public DepositResponse(String[] args) {
		this.shebaCode = args[0];
		this.depositOwnerName = args[1];

		Map<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_deposit_no, depositNo);
		map.put(R.string.lbl_sheba_code, shebaCode);
		map.put(R.string.lbl_destination_deposit_owner, depositOwnerName);
		this.map = map;
	}

}
