/*
 * Holds one charity from a two-field pair in which the name comes first and the code second, and
 * puts both in the display map under their resource ids.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;

public class CharityItem extends BaseResponse {


	public String
        charityCode,
        charityName;

    public CharityItem() {}
	public CharityItem(String[] _header) {
		charityCode = _header[1];
		charityName = _header[0];
		map = new HashMap<>();
		map.put(R.string.lbl_charity_code, charityCode);
		map.put(R.string.lbl_charity_name, charityName);
	}
}
