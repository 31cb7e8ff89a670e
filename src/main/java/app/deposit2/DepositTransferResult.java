/*
 * Builds a transfer outcome from either a list of encrypted fields or a four-element confirmation
 * array. The list is dispatched by ParamKey ordinal. The array starts with a three-digit status
 * code, and its balance is digit-normalised and separated. Fields that the chosen path doesn't
 * supply stay null, e.g. amount on the array path.
 */
package app.deposit2;

import app.bank.model.EncryptedField;
import app.bank.model.response.BaseResponse;
import app.protocol.ParamKey;
import app.util.FormatUtils;
import java.util.List;

public class DepositTransferResult extends BaseResponse {

    public static final long serialVersionUID = -3591621305201254213L;

    public String status;
    public String depositNo;
    public String amount;
    public String referenceNo;
    public String balance;
    public String dateTime;
    public String trackingId;
    public String description;
    public String destinationDepositOwnerName;
    public String destinationDepositOwnerFamily;
    public String destinationShebaCode;
    public String paymentId;

    /**
     * The raw List is cast to List<EncryptedField>, so an element of another type fails with
     * ClassCastException when the loop reaches it.
     */
    public DepositTransferResult(List response) {

        for (EncryptedField item : (List<EncryptedField>) response) {
            // valueOf throws IllegalArgumentException for a category with no ParamKey constant.
            // Ordinals without a case fall through the switch untouched, and a repeated key keeps
            // the last value seen.
            ParamKey paramKey = ParamKey.valueOf(item.category);
            // cases are ParamKey ordinals
            switch (paramKey.ordinal()) {
                case 18:
                    destinationDepositOwnerName = item.getSecretText();
                    break;
                case 19:
                    destinationDepositOwnerFamily = item.getSecretText();
                    break;
                case 20:
                    destinationShebaCode = item.getSecretText();
                    break;
                case 27:
                    description = item.getSecretText();
                    break;
                case 4:
                    referenceNo = item.getSecretText();
                    break;
                case 16:
                    trackingId = item.getSecretText();
                    break;
                case 26:
                    paymentId = item.getSecretText();
                    break;
                case 9:
                    balance = item.getSecretText();
                    break;
                case 6:
                    amount = item.getSecretText();
                    break;
                case 0:
                    depositNo = item.getSecretText();
                    break;
                case 42:
                    status = item.getSecretText();
                    break;
                case 23:
                    dateTime = item.getSecretText();
                    break;
            }
        }

    }

    public DepositTransferResult(String[] ConfirmTransferDepositToShebaResponse) {

        // "001" to "003" each get their own Persian label; "004" and any other string share the
        // fallback, the same mapping StatusResult applies.
        switch (ConfirmTransferDepositToShebaResponse[0]) {
            case "001":
                status = "دریافت شده";
                break;
            case "002":
                status = "ارسال با موفقیت";
                break;
            case "003":
                status = "ارسال ناموفق";
                break;
            case "004":
            default:
                status = "نامشخص";
                break;
        }

        // Array order: status code, reference number, signed balance, date-time.
        referenceNo = ConfirmTransferDepositToShebaResponse[1];


        balance = FormatUtils.toEnglishDigits(ConfirmTransferDepositToShebaResponse[2]);
        // A leading "+" or "-" is dropped so only the magnitude is shown; e.g. "+1200000" becomes
        // "1200000" before separators are added.
        if (balance.startsWith("+") || balance.startsWith("-")) {
            balance = balance.substring(1);
        }
        balance = FormatUtils.insertSeparator(balance, ",", 3, 0);


        dateTime = ConfirmTransferDepositToShebaResponse[3];
    }

    public DepositTransferResult() {
    }
}
