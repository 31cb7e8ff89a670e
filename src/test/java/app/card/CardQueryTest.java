/*
 * Checks the card data that logging in brings into the app. It covers which cards each service's
 * selection screen lists, and the balance and mini statement results for a card paid for with its
 * PIN. valueOf reads one labelled value out of the statement layout that the result screen builds.
 */
package app.card;

import static com.lorredex.mbs.ghavamin.BankRule.find;
import static com.lorredex.mbs.ghavamin.BankRule.tap;
import static com.lorredex.mbs.ghavamin.BankRule.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.BlankResultActivity;
import com.lorredex.mbs.ghavamin.activity.card.balance.CardBalanceResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card list the login syncs, the balance and the mini statement. */
@RunWith(RobolectricTestRunner.class)
public class CardQueryTest extends CardFlow {

    @Test
    public void theLoginSyncsTheBanksCards() throws Exception {
        Activity menu = menu();
        tap(menu, R.string.title_activity_card_balance);
        Activity select = bank.next();
        // Balance lists two cards but transfer lists only one.
        assertEquals(2, ((LinearLayout) select.findViewById(R.id.content)).getChildCount());
        tap(menu, R.string.title_activity_card_transfer);
        select = bank.next();
        assertEquals(1, ((LinearLayout) select.findViewById(R.id.content)).getChildCount());
        // The card left out of the transfer list must not appear anywhere on that screen, searched
        // in its dashed form.
        assertEquals(null, find(select.getWindow().getDecorView(), dashed("6391761234567890")));
    }

    @Test
    public void balance() throws Exception {
        Activity result = askWithPin(menu(), R.string.title_activity_card_balance, CARD, PIN);
        assertEquals(CardBalanceResultActivity.class, result.getClass());
        assertEquals(dashed(CARD), text(result, R.id.account_no));
        assertEquals("25,000,000", text(result, R.id.balance));
    }

    @Test
    public void miniStatement() throws Exception {
        Activity menu = menu();
        Activity result = askWithPin(menu, R.string.title_activity_card_mini_statement, CARD, PIN);
        LinearLayout list = result.findViewById(R.id.content);
        assertEquals(1, list.getChildCount());
        // The single statement row's amount is found by its label and compared in the grouped
        // format the screen shows.
        assertEquals("2,000,000", valueOf(list, result.getString(R.string.lbl_amount)));

        // The other card, with its own PIN, has no statement entries and gets the blank result
        // screen instead.
        assertEquals(BlankResultActivity.class, askWithPin(menu, R.string.title_activity_card_mini_statement, "6391761234567890", "24680").getClass());
    }

    /** The value shown beside a label in a statement table. */
    static String valueOf(LinearLayout list, String label) {
        // Only the first child is read. It must be a table whose rows each hold a label TextView
        // followed by a value TextView; any other layout fails with a ClassCastException.
        android.view.ViewGroup table = (android.view.ViewGroup) list.getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) table.getChildAt(i);
            // contentEquals compares the characters of any CharSequence, so a styled label text
            // still matches.
            if (label.contentEquals(((android.widget.TextView) row.getChildAt(0)).getText())) {
                return ((android.widget.TextView) row.getChildAt(1)).getText().toString();
            }
        }
        // Null when no row carries the label.
        return null;
    }
}
