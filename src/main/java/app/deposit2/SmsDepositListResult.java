/*
 * Splits a flat response into four-element groups, each becoming an SmsDepositItem appended in
 * order. activeSms is never set here.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.Arrays;

public class SmsDepositListResult  extends BaseResponse {

    public ArrayList<SmsDepositItem> SmsDepositListResultItems = new ArrayList<>();
    public String activeSms;

    public SmsDepositListResult(String[] getSmsInfoResponse) {
        String[] rawAccountBalances = Arrays.copyOfRange(getSmsInfoResponse, 0, getSmsInfoResponse.length);
        // Incomplete trailing groups are dropped; e.g. 9 elements yield 2 items.
        int length = rawAccountBalances.length / 4;
        for (int i = 0; i < length; i++) {
            SmsDepositItem item = new SmsDepositItem(Arrays.copyOfRange(rawAccountBalances, i * 4, i * 4 + 4));
            SmsDepositListResultItems.add(item);
        }
    }
}
