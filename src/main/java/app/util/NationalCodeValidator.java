package app.util;

/**
 * Checks a bill id and its payment id by their check digits. The last digit of the bill id checks
 * the bill id. Of the payment id's last two digits, the first checks the payment id before it and
 * the second checks the bill id and the payment id together.
 */
public class NationalCodeValidator {

    public final String billId;
    public final String paymentId;

    public NationalCodeValidator(String billId, String paymentId) {
        this.billId = billId;
        this.paymentId = paymentId;
    }

    /**
     * 0 when both ids are valid, 1 when the bill id is not, 2 when the payment id is not. The
     * payment id holds at least the five digits of year, period and check digits after its amount.
     */
    public int validate() {
        // A bill id must have 6 to 13 digits, the last one its check digit.
        if (!isDigits(billId, 6) || !checks(billId)) {
            return 1;
        }
        // The last digit is dropped, which leaves the payment id's own check digit last for
        // checks.
        if (!isDigits(paymentId, 6) || !checks(paymentId.substring(0, paymentId.length() - 1))
                || !checks(billId + paymentId)) {
            return 2;
        }
        return 0;
    }

    public static boolean isDigits(String value, int minLength) {
        // The length bounds 6 and 13 are inclusive, and matches needs every character to be a
        // digit.
        return value != null && value.length() >= minLength && value.length() <= 13 && value.matches("[0-9]+");
    }

    /**
     * True when the last digit is the check digit of the digits before it.
     */
    public static boolean checks(String digits) {
        // digits must not be empty; an empty string throws StringIndexOutOfBoundsException.
        int last = digits.length() - 1;
        return digits.charAt(last) - '0' == checkDigit(digits.substring(0, last));
    }

    /**
     * Modulo 11 with the weights 2 to 7 repeating from the rightmost digit; remainders 0 and 1
     * give 0.
     */
    public static int checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        // For example, "123" weighs 3·2 + 2·3 + 1·4 = 16. 16 % 11 is 5, so the check digit is 6
        // and "1236" passes checks.
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int remainder = sum % 11;
        // Remainders 0 and 1 map to 0 because 11 − 1 = 10 is not one digit.
        return remainder < 2 ? 0 : 11 - remainder;
    }
}
