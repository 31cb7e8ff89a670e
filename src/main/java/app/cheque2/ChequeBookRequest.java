/*
 * Carries a cheque book request that is filled either from a server reply or from stored encrypted
 * fields. The array constructor reads only the reference number at position 0. The list
 * constructor matches each field's category to a ParamKey and copies the decrypted text into the
 * matching member.
 */
package app.cheque2;

import app.bank.model.EncryptedField;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;

import java.util.List;

public class ChequeBookRequest extends BaseResponse {
	
	public String depositNo;
	public String leafCount;
	public String branchCode;
	public String referenceNo;
	
	public ChequeBookRequest(){}

	public ChequeBookRequest(String[] _header) {
		referenceNo = _header[0];
	}

    public ChequeBookRequest(List data) {
        for (EncryptedField param : (List<EncryptedField>) data) {
            // ParamKey.valueOf throws for a category with no enum constant, so one unknown
            // category stops the whole restore. Known keys without a case are skipped, and a key
            // seen twice keeps its last value.
            switch (ParamKey.valueOf(param.category)) {
                case DEPOSIT_NO:
                    depositNo = param.getSecretText();
                    break;
                // The reference is stored as the record's FOLLOW_CODE by ChequeRequestTask.
                case FOLLOW_CODE:
                    referenceNo = param.getSecretText();
                    break;
                case BRANCH:
                    branchCode = param.getSecretText();
                    break;
                case LEAF_COUNT:
                    leafCount = param.getSecretText();
                    break;
            }
        }
    }
}
