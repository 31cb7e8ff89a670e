/*
 * Holds one cheque book read from a five-field slice: the blank, presented and returned leaf
 * counts, then the first and last cheque numbers.
 */
package app.cheque2;

import app.bank.model.response.BaseResponse;

public class ChequeBookItem extends BaseResponse {
	
	public String blankCount, presentedCount, returnCount;
	public String startNumber, endNumber;
	
	public ChequeBookItem(){}
	
	public ChequeBookItem(String[] _header) {
		blankCount = _header[0];
		presentedCount = _header[1];
		returnCount = _header[2];

		startNumber = _header[3];
        endNumber = _header[4];
	}
	
	
}
