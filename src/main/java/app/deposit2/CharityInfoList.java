/*
 * Splits a flat reply into two-field pairs and builds one CharityItem per pair, keeping reply
 * order.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class CharityInfoList extends BaseResponse {

	public ArrayList<CharityItem> charityInfoResultList = new ArrayList<CharityItem>();

	public CharityInfoList() {
	}

	public CharityInfoList(String[] _header) {
		String[] responseDepositInfoDetailObjects = Arrays
				.copyOfRange(_header, 0, _header.length);
		// Integer division drops an odd trailing field. For example, 7 fields give 3 charities,
		// and an empty array gives an empty list.
		int responseDepositInfoDetailCount = responseDepositInfoDetailObjects.length / 2;
		for (int index = 0; index < responseDepositInfoDetailCount; index++) {
			// Each pair is copied out, so every CharityItem sees only its own two fields, at
			// indices 0 and 1.
			String[] DepositInfoDetails = Arrays.copyOfRange(responseDepositInfoDetailObjects, index * 2,
					index * 2 + 2);
			CharityItem responseDepositInfoDetails = new CharityItem( DepositInfoDetails);
			charityInfoResultList.add(responseDepositInfoDetails);
		}
	}
}
