/*
 * Parses the deposit list reply. Position 0 is a notification count, and the remaining fields are
 * split into five-field groups that become DepositInfo objects in order.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepositList extends BaseResponse {

	public static final long serialVersionUID = -8612195684262141516L;

	public List<DepositInfo> depositInfoResultList = new ArrayList<DepositInfo>();

	public String notificationCount;

	public DepositList() {
	}

	public DepositList(String[] _header) {
		notificationCount = _header[0];
		// Skipping the count shifts the grouping. For example, 16 fields give the count plus 15
		// fields, which makes 3 deposits; a trailing partial group is dropped, and an empty array
		// fails at position 0.
		String[] deposits = Arrays.copyOfRange(_header, 1, _header.length);
		int depositsCount = deposits.length / 5;
		for (int index = 0; index < depositsCount; index++) {
			String[] deposits2 = Arrays.copyOfRange(deposits, index * 5,
					index * 5 + 5);
			DepositInfo depositInfoResult = new DepositInfo(deposits2);
			depositInfoResultList.add(depositInfoResult);
		}
	}

}
