/*
 * Splits a flat response array into consecutive six-element records, turns each into a
 * TransactionHistoryItem and appends it to the public list in response order. depositNo and
 * depositCurrency are not set by either constructor.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepositHistoryResult  extends BaseResponse {

    public static final long serialVersionUID = -8324527012098713913L;


    public List<TransactionHistoryItem> depositTransactionHistoryResults = new ArrayList<>();

    public String depositNo;
    public String depositCurrency;


    public DepositHistoryResult(String[] depositTransactionHistoryResponse) {
        String[] rawDepositTransactionHistoryResponse = Arrays.copyOfRange(depositTransactionHistoryResponse, 0, depositTransactionHistoryResponse.length);
        // Integer division drops trailing fields that don't make a full record; e.g. 14 elements
        // give 2 items and the last 2 are ignored, and an empty array gives an empty list.
        int length = rawDepositTransactionHistoryResponse.length / 6;
        for (int i = 0; i < length; i++) {
            // Record i covers indices i*6 to i*6+5, so i=1 copies elements 6 to 11.
            TransactionHistoryItem item = new TransactionHistoryItem(Arrays.copyOfRange(rawDepositTransactionHistoryResponse, i * 6, i * 6 + 6));
            depositTransactionHistoryResults.add(item);
        }
    }

    public DepositHistoryResult(){}
}
