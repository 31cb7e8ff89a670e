package app.deposit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the deposit tests: log in, open a deposit menu entry, pick a deposit. */
public abstract class DepositFlow {

    /** Ali's deposit with history and cheques, and Maryam's, as the seed data holds them. */
    static final String MINE = "201500000001234";
    static final String HERS = "301500000005678";

    @Rule
    public BankRule bank = new BankRule();

    /** Logs in over the internet and opens the deposit menu. */
    Activity menu() throws Exception {
        Activity main = bank.login(true);
        BankRule.tap(main, R.string.menu_deposit);
        return bank.next();
    }

    /** Taps a main menu entry (a shortcut) and picks the deposit. */
    <T extends Activity> T shortcut(int entry, String deposit) throws Exception {
        return choose(bank.login(true), entry, deposit);
    }

    /** Taps a menu entry, picks the deposit and returns the screen that follows (after the bank's reply, if one was asked). */
    <T extends Activity> T choose(Activity menu, int entry, String deposit) throws Exception {
        BankRule.tap(menu, entry);
        Activity select = bank.next();
        click(select, deposit);
        return reply();
    }

    /** Lets the request reach the bank and returns the screen its reply opened (null if none). */
    <T extends Activity> T reply() throws Exception {
        bank.deliver();
        return bank.next();
    }

    static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** A deposit as the bank holds it now. */
    JsonNode deposit(String number) {
        for (JsonNode customer : bank.bank.data.path("customers")) {
            for (JsonNode deposit : customer.path("deposits")) {
                if (deposit.path("number").asText().equals(number)) {
                    return deposit;
                }
            }
        }
        return null;
    }
}
