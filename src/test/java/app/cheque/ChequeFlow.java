package app.cheque;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import org.junit.Rule;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the cheque tests: log in, open the cheque menu, read a leaf, pick a date. */
public abstract class ChequeFlow {

    /** Ali's cheque account, its blank Sayad leaf, and two cheques he holds (one still to accept). */
    static final String DEPOSIT = "2015001000789";
    /**
     * Leaves are found in the bank's data by these ids, so they must match its sayadId fields
     * exactly.
     */
    static final String BLANK_LEAF = "1001202300000101";
    static final String TO_ACCEPT = "2002202300000202";
    static final String ACCEPTED = "3003202300000303";

    @Rule
    public BankRule bank = new BankRule();

    /** Logs in over the internet and opens the cheque menu from the main menu. */
    Activity menu() throws Exception {
        return bank.loginAndOpen(R.string.title_activity_cheque_sub_menu);
    }

    /** The leaf as the bank holds it now. */
    com.fasterxml.jackson.databind.JsonNode leaf(String sayadId) {
        for (com.fasterxml.jackson.databind.JsonNode leaf : bank.bank.data.path("sayad")) {
            if (leaf.path("sayadId").asText().equals(sayadId)) {
                return leaf;
            }
        }
        // Null when no leaf has the id. Callers chain path() on the result, so a missing leaf
        // fails with a NullPointerException.
        return null;
    }

    /** Sets the date picker dialog shown last to year/month/day and confirms it. */
    static void pickDate(int year, int month, int day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (NumberPicker wheel : BankRule.all(shadowOf(dialog).getView(), NumberPicker.class)) {
            // Wheels are told apart only by their maximum: 12 means month, 31 means day, and
            // anything else is the year.
            wheel.setValue(wheel.getMaxValue() == 12 ? month : wheel.getMaxValue() == 31 ? day : year);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
