/*
 * Holds the destination card owner name, which the array constructor takes from the first array
 * entry.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

public class DestinationCardOwnerResponse extends BaseResponse {

    public static final long serialVersionUID = -8426784769113390513L;

    public String destinationCardOwner;

    public DestinationCardOwnerResponse() {
    }

    public DestinationCardOwnerResponse(String[] args) {
        this.destinationCardOwner = args[0];
    }

}
