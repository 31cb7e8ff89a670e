/*
 * Parses one cheque status reply into display fields, plus a map keyed by string resource ids that
 * holds only the status label. Position 1 of the array is not read, and depositNo is not set by
 * this constructor.
 */
package app.cheque2;

import app.bank.model.response.BaseResponse;
import app.util.FormatUtils;

import com.lorredex.mbs.ghavamin.R;

import java.util.HashMap;

public class ChequeStatus extends BaseResponse {
	
	public String depositNo;
	public String statusCode;
	public String status;
	public String chequeDate;
	public String chequeBenif;
	public String chequeAmount;
	public String chequeNo;
	
	public ChequeStatus(){}
	
	public ChequeStatus(String[] _header) {
		statusCode = _header[0]; 
		
		// Uses the same code-to-label mapping as ChequeInfo2: P, B and C each get their own label,
		// and anything else gets the unknown label.
		switch (_header[0]) {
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
		
		chequeDate = _header[2];
		chequeBenif = _header[3];
		chequeAmount = FormatUtils.insertSeparator(FormatUtils.toEnglishDigits(_header[4]), ",", 3, 0);
		chequeNo = _header[5];
		
		// A fresh map replaces any inherited one, so the status under R.string.lbl_status_cheque
		// is its only entry.
		map = new HashMap<Integer, Object>();
		map.put(R.string.lbl_status_cheque, status);

	}
}
