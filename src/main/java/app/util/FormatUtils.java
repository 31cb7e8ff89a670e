package app.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

import app.database.AppDatabaseHelper;
import app.dialog.ActionDialog;
import app.protocol.ScoreType;
import app.ui.handlers.BaseActivity;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;

/**
 * Formatting, input checks and small helpers shared by the screens. The checks show an error
 * dialog and return false when the value is not accepted.
 */
public class FormatUtils {

    /**
     * The session key made by the last key exchange.
     */
    public static byte[] sessionKey;

    /**
     * Groups the characters of value with separator, group characters at a time: mode 0 counts
     * from the right ("1500000", ",", 3 gives "1,500,000"), mode 1 from the left (card numbers
     * with "-" and 4). Separators already in the value are removed first; null stays null.
     */
    public static String insertSeparator(String value, String separator, int group, int mode) {
        // A null value stays null, as the comment above says.
        if (value == null) return null;
        // Old separators are removed first, so formatting a value that is already grouped gives
        // the same result and never doubles them.
        String text = removeSeparator(value, separator);
        String sign = "";
        // The sign is kept out of the grouping. Otherwise "-150" with group 3 would count four
        // characters and give "-,150".
        if (mode == 0 && (text.startsWith("-") || text.startsWith("+"))) {
            sign = text.substring(0, 1);
            text = text.substring(1);
        }
        StringBuilder builder = new StringBuilder(sign);
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // In mode 0, position is the number of characters from this one to the end. In mode 1
            // it is the index. A separator goes before each character whose position divides by
            // group, so group must be positive: 0 throws ArithmeticException.
            int position = mode == 0 ? length - i : i;
            // i > 0 keeps a separator off the front. For example, "150000" has position 6 at i =
            // 0.
            if (i > 0 && position % group == 0) builder.append(separator);
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    public static String removeSeparator(String value, String separator) {
        // The separator is replaced literally, not as a regex.
        return value == null ? null : value.replace(separator, "");
    }

    public static String toEnglishDigits(String value) {
        return LoginActivity.toEnglishDigits(value);
    }

    /**
     * A missing or blank value is shown as a dash.
     */
    public static String toDisplay(String value) {
        return isNotBlank(value) ? value : "-";
    }

    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * value in decimal with leading zeros up to width digits.
     */
    public static String zeroPad(int value, int width) {
        // Wider values are not cut. For example, zeroPad(7, 3) gives "007" and zeroPad(1234, 3)
        // gives "1234".
        return String.format(Locale.US, "%0" + width + "d", value);
    }

    /**
     * Random digits naming one request in the history; the reply carries them back.
     */
    public static String generateTrackingId(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        // Each digit is 0 to 9 with equal odds, and the first may be 0, so the id must be kept as
        // text. A length of 0 gives "".
        for (int i = 0; i < length; i++) builder.append(random.nextInt(10));
        return builder.toString();
    }

    /**
     * The display mask for a display mode is the mode's own number.
     */
    public static int getDisplayMask(int mode) {
        return mode;
    }

    /**
     * Accepts "YY/MM" with a month from 1 to 12.
     */
    public static boolean isValidExpiry(String expiry) {
        // The pattern makes substring(3) two digits. Only the month is range-checked, so "00" and
        // "13" fail and the year part may be any two digits.
        if (expiry == null || !expiry.matches("[0-9]{2}/[0-9]{2}")) return false;
        int month = Integer.parseInt(expiry.substring(3));
        return month >= 1 && month <= 12;
    }

    /**
     * True for an owner name in the form: two digits giving the first name's length, the first
     * name, two digits giving the last name's length, the last name.
     */
    public static boolean isSplittable(String owner) {
        if (owner == null || !owner.matches("[0-9]{2}.*")) return false;
        int firstLength = Integer.parseInt(owner.substring(0, 2));
        // For example, "03abc04defg" passes: the first length is 3, and characters 5 to 6 are
        // "04". The digits after the second count are not compared with it.
        return owner.length() >= firstLength + 4
                && owner.substring(firstLength + 2, firstLength + 4).matches("[0-9]{2}");
    }

    /**
     * billType may be null; only "penalty" marks a penalty bill.
     */
    public static boolean isPenaltyBill(String billType) {
        return "penalty".equals(billType);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    /**
     * Opens the screen of intent in place of activity.
     */
    public static void openActivity(Activity activity, Intent intent) {
        // The new screen starts first and this one finishes, so back does not return here.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Turns view from one angle to another around its centre and keeps it there.
     */
    public static void rotate(View view, float fromDegrees, float toDegrees) {
        // Pivot 0.5 of the view's own size puts the turn at its centre. Only the drawing turns;
        // the view's bounds and touch area stay.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Without fill-after, the view snaps back to its starting angle when the 300 ms end.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Encrypts a value kept on the device with this install's local key (AES/CBC), giving the
     * Base64 IV and the Base64 cipher text joined by "]".
     */
    public static String encodeSecret(String value) {
        try {
            // A fresh random IV each call makes the same value encrypt differently each time.
            // decodeSecret takes it from the first field.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, localKey(), new IvParameterSpec(iv));
            // value must not be null.
            byte[] cipherText = cipher.doFinal(value.getBytes("UTF-8"));
            // "]" cannot occur in Base64 text, so it splits the two fields without ambiguity.
            return Base64.encodeToString(iv, Base64.NO_WRAP) + "]"
                    + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException | java.security.GeneralSecurityException e) {
            // Failures are rethrown unchecked, so callers never get a half-built string.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Undoes encodeSecret; a value it cannot decrypt gives null.
     */
    public static String decodeSecret(String value) {
        // A lone "]" in this pattern is a literal. A text without exactly one "]" between two
        // non-empty parts is refused.
        String[] fields = value.split("]");
        if (fields.length != 2) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, localKey(),
                    new IvParameterSpec(Base64.decode(fields[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(fields[1], Base64.NO_WRAP)), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException | java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * The install's local key, the one AppDatabaseHelper made at random on first run.
     */
    private static SecretKeySpec localKey() {
        // The key is read from the database on every call, so a changed key applies at once.
        String stored = AppDatabaseHelper.getInstance(GlobalContext.appContext).getLocalKey();
        // The AES key size follows the stored hex: 32 hex digits give 16 bytes, 64 give 32.
        return new SecretKeySpec(Hex.decode(stored), "AES");
    }

    /**
     * Shows message in an error dialog kept in the shared dialog slot; always false.
     */
    private static boolean showError(Activity activity, String message) {
        ActionDialog actionDialog = new ActionDialog(activity, null, R.layout.fragment_confirm_dialog,
                activity.getString(R.string.error), message, null, ScoreType.NEUTRAL);
        actionDialog.buildView();
        // The shared slot is overwritten, so only the latest error dialog is held there.
        BaseActivity.dialog = actionDialog.create();
        BaseActivity.dialog.show();
        // This is set after create so the ActionDialog holds the dialog it built.
        actionDialog.dialog = BaseActivity.dialog;
        // Returning false lets each check end with return showError(...).
        return false;
    }

    /**
     * A blank value is refused with a message naming the field labelled by labelRes.
     */
    public static boolean validateRequired(Activity activity, String value, int labelRes) {
        if (isNotBlank(value)) return true;
        // fmt_field_required is a format string that takes the field's label.
        return showError(activity, activity.getString(R.string.fmt_field_required, activity.getString(labelRes)));
    }

    /**
     * A blank value is refused with the message messageRes.
     */
    public static boolean checkRequiredWithMessage(Activity activity, String value, int messageRes) {
        if (isNotBlank(value)) return true;
        return showError(activity, activity.getString(messageRes));
    }

    /**
     * The pattern is searched for in the value (find, not a full match).
     */
    public static boolean validatePattern(Activity activity, String value, String regex, String message) {
        // A null value is refused. Without ^ and $ in regex, a match anywhere in the value passes.
        if (value != null && Pattern.compile(regex).matcher(value).find()) return true;
        return showError(activity, message);
    }

    /**
     * Sixteen digits, with or without "-" separators.
     */
    public static boolean validateCardNo(Activity activity, String cardNo, String message) {
        // Dashes are dropped first, so "1234-5678-9012-3456" passes. A null card number fails.
        return validatePattern(activity, removeSeparator(cardNo, "-"), "^[0-9]{16}$", message);
    }

    /**
     * Source and destination (cards or deposits) must differ.
     */
    public static boolean validateCardPair(Activity activity, String source, String destination) {
        String from = removeSeparator(source, "-");
        // Dashes are ignored on both sides. A null source is not compared and passes.
        if (from == null || !from.equals(removeSeparator(destination, "-"))) return true;
        return showError(activity, activity.getString(R.string.msg_same_source_destination));
    }

    /**
     * The second PIN, the CVV2 and both two-digit parts of the expiry date.
     */
    public static boolean validateExpiry(Activity activity, String pin, String cvv2, String first, String second) {
        // Checks run in this order: PIN, then CVV2, then expiry. The first failure shows its own
        // dialog and stops the rest, so one dialog shows at most.
        if (!isValidPin(activity, pin) || !validateCvv(activity, cvv2)) return false;
        // Each part must be exactly two digits. No month range is checked here.
        if (first != null && first.matches("[0-9]{2}") && second != null && second.matches("[0-9]{2}")) return true;
        return showError(activity, activity.getString(R.string.msg_invalid_exp_date));
    }

    /**
     * The second PIN: 5 to 12 digits.
     */
    public static boolean isValidPin(Activity activity, String pin) {
        return validatePattern(activity, pin, "^[0-9]{5,12}", activity.getString(R.string.msg_invalid_pin2_lenght));
    }

    public static boolean validateCvv(Activity activity, String cvv2) {
        return validatePattern(activity, cvv2, "^[0-9]{3,4}$", activity.getString(R.string.msg_invalid_cvv2));
    }

    /**
     * The Sheba code as typed, without "IR": 24 digits.
     */
    public static boolean validateSheba(Activity activity, String sheba) {
        return validatePattern(activity, sheba, "^[0-9]{24}$", activity.getString(R.string.msg_invalid_data_sheba));
    }

    /**
     * When operator is the one named, the amount must be one of its allowed amounts; other
     * operators pass.
     */
    public static boolean validateAmountForOperator(Activity activity, String operator, String amount,
                                                    String operatorName, List<String> allowedAmounts) {
        // Only operator is trimmed, and it must not be null. The amount must equal an allowed
        // string exactly, so "10,000" does not match "10000".
        if (!operator.trim().equals(operatorName) || allowedAmounts.contains(amount)) return true;
        return showError(activity, activity.getString(R.string.msg_invalid_amount_for_operator));
    }

    public static boolean validateBranchCode(Activity activity, String branchCode) {
        return validatePattern(activity, branchCode, "^[0-9]+$", activity.getString(R.string.msg_invalid_branch_code));
    }

    /**
     * The spinner's last entry is its hint, so choosing it means no leaf count was chosen.
     */
    public static boolean validateLeafCount(Activity activity, String selected, String hint) {
        // selected must not be null.
        if (!selected.equals(hint)) return true;
        return showError(activity, activity.getString(R.string.fmt_field_select, activity.getString(R.string.fld_leaf_count)));
    }

    /**
     * The default reason is the spinner's hint, so it means no reason was chosen.
     */
    public static boolean checkReason(Activity activity, String reason, String defaultReason) {
        // reason must not be null.
        if (!reason.equals(defaultReason)) return true;
        return showError(activity, activity.getString(R.string.msg_select_reason));
    }
}
