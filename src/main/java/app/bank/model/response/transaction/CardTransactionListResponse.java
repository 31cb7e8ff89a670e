/*
 * Splits a flat array into TransactionItem objects of three entries each; this parsing does not
 * set cardNo.
 */
package app.bank.model.response.transaction;

import app.bank.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardTransactionListResponse extends BaseResponse {

    public String cardNo;
    public List<TransactionItem> cardTransactionResults = new ArrayList<>();

    public static final long serialVersionUID = -7231572030433902731L;

    public CardTransactionListResponse(String[] args) {
        // Leftover entries are dropped: 7 entries give 2 items and the seventh entry is ignored.
        int size = args.length / 3;

        for (int i = 0; i < size; i++) {
            String[] temp = Arrays.copyOfRange(args, i * 3, i * 3 + 3);
            TransactionItem res = new TransactionItem(temp);
            cardTransactionResults.add(res);
        }
    }

	public CardTransactionListResponse() {

    }

}
