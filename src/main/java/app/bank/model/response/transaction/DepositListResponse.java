/*
 * Splits a flat array into DepositItem objects, two entries per deposit, and keeps them in order.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepositListResponse extends BaseResponse {

    public String cardNo;
    public List<DepositItem> depositListResultItems = new ArrayList<>();

	public DepositListResponse(String[] args) {
        // An odd count drops the last entry: 5 entries give 2 deposits.
        int size = args.length / 2;
        for (int i = 0; i < size; i++) {
            String[] temp = Arrays.copyOfRange(args, i * 2, i * 2 + 2);
            DepositItem depositItem = new DepositItem(temp);
            depositListResultItems.add(depositItem);
        }
    }

	public DepositListResponse() {

    }

}
