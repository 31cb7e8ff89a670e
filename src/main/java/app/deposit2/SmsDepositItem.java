/*
 * Holds one SMS deposit row, copied position by position from a four-element array: deposit
 * number, national ID, mobile number and insertion date.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

public class SmsDepositItem extends BaseResponse {

    public String depositNo;
    public String nationalId;
    public String mobileNo;
    public String insertDate;

    public SmsDepositItem(String[] getSmsDepositItemResponse) {

        depositNo = getSmsDepositItemResponse[0];

        nationalId = getSmsDepositItemResponse[1];

        mobileNo = getSmsDepositItemResponse[2];

        insertDate = getSmsDepositItemResponse[3];

    }
}
