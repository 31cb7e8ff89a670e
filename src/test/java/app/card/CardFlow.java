package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.type;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import org.junit.Rule;

/** Shared steps of the card tests: log in, open the card menu, pick a card, pay with its secrets. */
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

    /** Requests go by SMS: their replies come as SMS. */
    boolean sms;

    /** Logs in over the internet and opens the card menu. */
    Activity menu() throws Exception {
        return bank.loginAndOpen(R.string.menu_card);
    }

    /** Presses a menu entry, picks the card and returns the screen that follows. */
    <T extends Activity> T choose(Activity menu, int entry, String card) throws Exception {
        // Rows show the card with dashes, so the row is found by its dashed number.
        bank.chooseRow(menu, entry, dashed(card));
        return bank.next();
    }

    /** Picks the card for a menu entry, gives the second PIN and sends the form by the entry's button; returns the reply's screen. */
    <T extends Activity> T askWithPin(Activity menu, int entry, String card, String pin) throws Exception {
        Activity form = choose(menu, entry, card);
        type(form, R.id.pin2, pin);
        tap(form, entry);
        return reply();
    }

    /**
     * From first launch, opens a public service of the login screen and types the card on its form;
     * requests then go by SMS unless overInternet.
     */
    Activity publicForm(boolean overInternet, int entry, int cardField) throws Exception {
        // This is set before the login screen opens, so that reply() follows the same channel the
        // app uses.
        sms = !overInternet;
        tap(bank.loginScreen(overInternet), entry);
        Activity form = bank.next();
        type(form, cardField, CARD);
        return form;
    }

    /** Lets the request reach the bank and returns the screen its reply opened (null if none). */
    <T extends Activity> T reply() throws Exception {
        if (!sms) {
            return bank.reply();
        }
        // Once the SMS is sent the app leaves the form; the reply comes as an SMS later.
        bank.settle();
        bank.next();
        bank.deliver();
        return bank.next();
    }

    static String dashed(String card) {
        // Example: 6395991234567896 becomes 6395-9912-3456-7896. The lookahead stops a dash from
        // being added after the last group.
        return card.replaceAll("(\\d{4})(?=\\d)", "$1-");
    }

    /** Fills the card's second PIN, CVV2 and expiry on a payment form. */
    static void secrets(Activity screen) {
        type(screen, R.id.pin2, PIN);
        type(screen, R.id.cvv2, CVV);
        type(screen, R.id.exp_date, EXPIRY);
    }

    /** Confirms and pays with the card's secrets; returns the reply's screen. */
    <T extends Activity> T confirmAndPay(Activity confirm) throws Exception {
        tap(confirm, R.string.btn_dialog_ok);
        Activity pin = bank.next();
        secrets(pin);
        pin.findViewById(R.id.submit).performClick();
        return reply();
    }

    /** A deposit's balance as the bank holds it now. */
    long balance(String number) {
        // A deposit with no balance field reads as 0.
        return bank.deposit(number).path("balance").asLong();
    }

    /** Ali's card as the bank holds it now. */
    JsonNode card(String number) {
        // Customer 0 in the seed data is Ali. A number that is not found fails the test instead of
        // returning null.
        for (JsonNode card : bank.bank.data.path("customers").get(0).path("cards")) {
            if (card.path("number").asText().equals(number)) {
                return card;
            }
        }
        throw new AssertionError(number);
    }
}
