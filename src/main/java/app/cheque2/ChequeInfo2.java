/*
 * Parses one cheque from a five-field slice (number, date, holder, amount, status code), keeping
 * the raw code and deriving a Persian status label from it.
 */
package app.cheque2;

import app.bank.model.response.BaseResponse;
import app.util.FormatUtils;

public class ChequeInfo2 extends BaseResponse {
	
	public String chequeNo;
	public String chequeDate;
	public String chequeStackHolder;
	public String amount;
	public String statusCode, status;
	
	public ChequeInfo2(){}
	
	public ChequeInfo2(String[] _header) {
		chequeNo = _header[0];
		chequeDate = _header[1];
		chequeStackHolder = _header[2];
		// The amount's digits are turned into English digits before insertSeparator inserts
		// commas.
		amount = FormatUtils.insertSeparator(FormatUtils.toEnglishDigits(_header[3]), ",", 3, 0);
		statusCode = _header[4]; 
		// Any code other than P, B or C gets the unknown label, and a null code would throw
		// NullPointerException in the string switch.
		switch (_header[4]) {
		case "P":
			status = "ارائه شده";
			break;
		case "B":
			status = "ارائه نشده";
			break;
		case "C":
			status = "بلاک شده";
			break;
		default:
			status = "نا مشخص";
			break;
		}

	}
}
