/*
 * Splits a flat response into four-element groups, each turned into a ChequeItem appended in
 * response order; depositNo is not filled here.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepositedChequesResult extends BaseResponse {

    public List<ChequeItem> depositedChequesResultList = new ArrayList<>();

    public String depositNo;


    public DepositedChequesResult(String[] getDepositedChequesResponse) {

        String[] rawDepositedChequesResponse = Arrays.copyOfRange(getDepositedChequesResponse, 0, getDepositedChequesResponse.length);
        // Leftover elements that don't fill a group are ignored; e.g. 10 elements give 2 cheques,
        // and fewer than four give an empty list.
        int length = rawDepositedChequesResponse.length / 4;
        for (int i = 0; i<length; i++){
            ChequeItem item = new ChequeItem(Arrays.copyOfRange(rawDepositedChequesResponse, i*4, i*4 + 4));
            depositedChequesResultList.add(item);
        }
    }

    public DepositedChequesResult(){}

}
