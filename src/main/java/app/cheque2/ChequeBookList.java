/*
 * Splits a flat reply array into consecutive five-field groups and builds one ChequeBookItem per
 * group, in reply order.
 */
package app.cheque2;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChequeBookList extends BaseResponse {

	public String depositNo;
	public List<ChequeBookItem> chequeBookItems = new ArrayList<ChequeBookItem>();

	public ChequeBookList() {
	}

	public ChequeBookList(String[] _header) {
		String[] chequeBooks = Arrays.copyOfRange(_header, 0, _header.length);
		// Integer division drops a trailing partial group. For example, 12 fields give 2 items and
		// the last 2 fields are ignored, and fewer than 5 fields give an empty list.
		int chequeItemsCount = chequeBooks.length / 5;
		for (int index = 0; index < chequeItemsCount; index++) {
			String[] deposits2 = Arrays.copyOfRange(chequeBooks, index * 5, index * 5 + 5);
			ChequeBookItem chequeBookItem = new ChequeBookItem(deposits2);
			chequeBookItems.add(chequeBookItem);
		}
	}
}
