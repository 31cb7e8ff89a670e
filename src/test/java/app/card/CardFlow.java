package app.card;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the card tests: log in, open a card menu entry, pick a card, press buttons. */
public abstract class CardFlow {

    /** Ali's bank card as the seed data holds it: second PIN, CVV2, expiry (YY/MM) and its deposit. */
    static final String CARD = "6395991234567896";
    static final String PIN = "13579";
    static final String CVV = "135";
    static final String EXPIRY = "09/06";
    static final String DEPOSIT = "0100123456";
    /** Maryam's card and deposit. */
    static final String HER_CARD = "6395990987654321";
    static final String HER_DEPOSIT = "0300111222";

    @Rule
    public BankRule bank = new BankRule();

    /** The main menu the login opened. */
    Activity main;
    /** Requests go by SMS: their replies come as SMS. */
    boolean sms;

    /** Logs in over the internet and opens the card menu. */
    Activity menu() throws Exception {
        main = bank.login(true);
        BankRule.tap(main, R.string.menu_card);
        return bank.next();
    }

    /** Presses a menu entry, picks the card and returns the screen that follows. */
    <T extends Activity> T choose(Activity menu, int entry, String card) throws Exception {
        press(menu, entry);
        Activity select = bank.next();
        press(select, dashed(card));
        return bank.next();
    }

    /** From first launch to the login screen, where the public services start; requests then go by SMS unless overInternet. */
    Activity loginScreen(boolean overInternet) throws Exception {
        sms = !overInternet;
        return bank.loginScreen(overInternet);
    }

    /** Chooses the item at index in a picker field's dialog. */
    static void pick(Activity screen, int field, int index) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.picker)).setValue(index);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Lets the request reach the bank and returns the screen its reply opened (null if none). */
    <T extends Activity> T reply() throws Exception {
        if (sms) {
            // Once the SMS is sent the app leaves the form; the reply comes as an SMS later.
            bank.settle();
            bank.next();
            bank.deliver();
        } else {
            bank.settle();
        }
        return bank.next();
    }

    static String dashed(String card) {
        return card.replaceAll("(\\d{4})(?=\\d)", "$1-");
    }

    static void press(Activity screen, int text) {
        press(screen, screen.getString(text));
    }

    /** Clicks the shown button with this text. */
    static void press(Activity screen, String text) {
        View button = find(screen.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button shows " + text + " on " + screen);
        }
        button.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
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

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Fills the card's second PIN, CVV2 and expiry on a payment form. */
    static void secrets(Activity screen) {
        type(screen, R.id.pin2, PIN);
        type(screen, R.id.cvv2, CVV);
        type(screen, R.id.exp_date, EXPIRY);
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** A deposit's balance as the bank holds it now. */
    long balance(String number) {
        for (JsonNode customer : bank.bank.data.path("customers")) {
            for (JsonNode deposit : customer.path("deposits")) {
                if (deposit.path("number").asText().equals(number)) {
                    return deposit.path("balance").asLong();
                }
            }
        }
        throw new AssertionError(number);
    }
}
