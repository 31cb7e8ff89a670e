/*
 * Maps the first element of a response array, a three-digit status code, to a Persian label; only
 * "001", "002" and "003" have their own labels.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;

public class StatusResult  extends BaseResponse {

    public String status;

    public StatusResult(String response[]) {

        switch (response[0]) {
            case "001":
                status = "دریافت شده";
                break;
            case "002":
                status = "ارسال با موفقیت";
                break;
            case "003":
                status = "ارسال ناموفق";
                break;
            // "004" deliberately shares the fallback label with any unknown code.
            case "004":
            default:
                status = "نامشخص";
                break;
        }

    }

    public StatusResult(){}
}
