/*
 * Holds a destination card's owner and number, read in that order from the first two array
 * entries.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

public class DestinationCardResponse extends BaseResponse {

    public String dstCardOwner;
    public String dstCardNo;

    public DestinationCardResponse(String[] args) {
        this.dstCardOwner = args[0];
        this.dstCardNo = args[1];
    }

}
