package app.deposit;

import android.app.Activity;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import org.junit.Rule;

/** Shared steps of the deposit tests: log in, open a deposit menu entry, pick a deposit. */
public abstract class DepositFlow {

    /** Ali's deposit with history and cheques, and Maryam's, as the seed data holds them. */
    static final String MINE = "201500000001234";
    static final String HERS = "301500000005678";

    @Rule
    public BankRule bank = new BankRule();

    /** Logs in over the internet and opens the deposit menu. */
    Activity menu() throws Exception {
        // Every deposit test that uses this starts logged in over the internet, with the deposit
        // menu open.
        return bank.loginAndOpen(R.string.menu_deposit);
    }

    /** Taps a main menu entry (a shortcut) and picks the deposit. */
    <T extends Activity> T shortcut(int entry, String deposit) throws Exception {
        // A shortcut is tapped on the main menu itself, so no deposit menu is opened.
        return choose(bank.login(true), entry, deposit);
    }

    /** Taps a menu entry, picks the deposit and returns the screen that follows (after the bank's reply, if one was asked). */
    <T extends Activity> T choose(Activity menu, int entry, String deposit) throws Exception {
        // chooseRow only taps. The wait for the next screen happens in reply().
        bank.chooseRow(menu, entry, deposit);
        return bank.reply();
    }
}
