/*
 * Reads one deposit entry from two strings, the deposit number first and the index second.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

public class DepositItem extends BaseResponse {

    public String index;
    public String depositNo;

    public DepositItem(String[] args) {
        this.depositNo = args[0];
        this.index = args[1];
    }
}
