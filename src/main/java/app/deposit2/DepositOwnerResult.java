/*
 * Holds the destination deposit owner value taken from the first element of the response array;
 * the no-argument constructor leaves it null.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

public class DepositOwnerResult  extends BaseResponse {

    public static final long serialVersionUID = -3837487022509715736L;

    public String destinationDepositOwner;

    public DepositOwnerResult(){}

    public DepositOwnerResult(String[] getDepositOwnerResponse) {
        destinationDepositOwner = getDepositOwnerResponse[0];
    }
}
