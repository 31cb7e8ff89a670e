/*
 * Turns a flat reply into a list of ChequeInfo2, taking five fields per cheque. A presented cheque
 * whose holder is blank gets a placeholder holder name.
 */
package app.cheque2;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChequesSummary extends BaseResponse {

	public String depositNo;
	public String usedCount, returnedCount, blankCount;
	public List<ChequeInfo2> chequesInfoResultsList = new ArrayList<ChequeInfo2>();

	public ChequesSummary() {
	}

	public ChequesSummary(String[] _header) {
		String[] cheques = Arrays.copyOfRange(_header, 0,_header.length);
		// A trailing partial group is ignored. For example, 11 fields give 2 cheques.
		int chequeItemsCount = cheques.length / 5;
		for (int index = 0; index < chequeItemsCount; index++) {
			String[] ChequeInfoResults = Arrays.copyOfRange(cheques, index * 5,	index * 5 + 5);
			ChequeInfo2 chequeInfoResults = new ChequeInfo2(ChequeInfoResults);
			// Only presented cheques (code P) get the placeholder. Because of trim(), a
			// whitespace-only holder also counts as blank, while a blank holder on any other
			// status stays blank.
			if(chequeInfoResults.statusCode.equals("P")){
				if(chequeInfoResults.chequeStackHolder.trim().equals(""))
					chequeInfoResults.chequeStackHolder = "ثبت نشده";
			}
				// Every parsed cheque is added, whether or not its holder was replaced.
				chequesInfoResultsList.add(chequeInfoResults);
		}
	}


}
