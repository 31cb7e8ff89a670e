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

    /**
     * Builds the request from stored encrypted fields; categories not listed are ignored, and a
     * later field of the same category overwrites an earlier one.
     */
    public ChequeBookRequest(List data) {
        for (EncryptedField param : (List<EncryptedField>) data) {
            // valueOf throws if a category name is not a ParamKey constant.
            switch (ParamKey.valueOf(param.category)) {
                case DEPOSIT_NUMBER:
                    depositNo = param.getSecretText();
                    break;
                case REFERENCE_NUMBER:
                    referenceNo = param.getSecretText();
                    break;
                case BRANCH_CODE:
                    branchCode = param.getSecretText();
                    break;
                // The DEPOSIT_COUNT field carries the leaf count for this request.
                case DEPOSIT_COUNT:
                    leafCount = param.getSecretText();
                    break;
            }
        }
    }
}
