/*
 * Builds one cheque row from a four-element array: it copies the cheque number and date, converts
 * the amount's digits through FormatUtils and adds comma separators, and turns the one-letter
 * status code into a Persian label.
 */
package app.deposit2;

import app.bank.model.response.BaseResponse;
import app.util.FormatUtils;

public class ChequeItem  extends BaseResponse {

    public String amount;
    public String chequeNo;
    public String chequeDate;
    public String status;

    public ChequeItem(String[] getChequeItemResponse) {

        chequeNo = getChequeItemResponse[0];

        chequeDate = getChequeItemResponse[1];

        amount = FormatUtils.toEnglishDigits(getChequeItemResponse[2]);
        amount = FormatUtils.insertSeparator(amount, ",", 3, 0);

        String rawType = getChequeItemResponse[3];
        // Only "R" and "C" have their own labels; any other code, including an empty string, gets
        // the fallback label.
        status = rawType.equals("R") ? "رد شده" :
                        rawType.equals("C") ? "پاس شده" :
                                "نا مشخص";

    }

    public ChequeItem(){}
}
