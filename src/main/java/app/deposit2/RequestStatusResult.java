/*
 * Translates a two-element request status response into Persian labels. Element 0 is a request
 * state such as CREATED or DONE, and element 1 is a request kind; unknown values in either get a
 * fallback label.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

public class RequestStatusResult extends BaseResponse {

    public String requestStatus;
    public String requestType;

    public RequestStatusResult(String[] depositCheckRequestResponse) {

        // Case labels are compared exactly. Anything unmatched gets the fallback label.
        switch (depositCheckRequestResponse[0]) {
            case "CREATED":
                requestStatus = "ایجاد شده";
                break;
            case "CONFIRMED":
                requestStatus = "تایید شده";
                break;
            case "INPROGRESS":
                requestStatus = "در حال پردازش";
                break;
            case "DONE":
                requestStatus = "انجام شده";
                break;
            case "REJECTED":
                requestStatus = "رد شده";
                break;
            default:
                requestStatus = "نا مشخص";
        }

        // The fallback is set before this switch, which has no default branch, so kinds other than
        // CHEQUE and GIFT_CARD keep it.
        requestType = "نا مشخص";
        // As with the state switch, a null element throws NullPointerException, because a switch
        // on a String calls hashCode on it.
        switch (depositCheckRequestResponse[1]) {
            case "CHEQUE":
                requestType = "چک";
                break;
            case "GIFT_CARD":
                requestType = "کارت هدیه";
                break;
        }

    }

    public RequestStatusResult(){}
}
