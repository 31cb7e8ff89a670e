package app.card;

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
        press(menu, R.string.title_activity_card_balance);
        Activity select = bank.next();
        assertEquals(2, ((LinearLayout) select.findViewById(R.id.content)).getChildCount());
        press(menu, R.string.title_activity_card_transfer);
        select = bank.next();
        assertEquals(1, ((LinearLayout) select.findViewById(R.id.content)).getChildCount());
        assertEquals(null, find(select.getWindow().getDecorView(), dashed("6391761234567890")));
    }

    @Test
    public void balance() throws Exception {
        Activity form = choose(menu(), R.string.title_activity_card_balance, CARD);
        type(form, R.id.pin2, PIN);
        press(form, R.string.title_activity_card_balance);
        Activity result = reply();
        assertEquals(CardBalanceResultActivity.class, result.getClass());
        assertEquals(dashed(CARD), text(result, R.id.account_no));
        assertEquals("25,000,000", text(result, R.id.balance));
    }

    @Test
    public void miniStatement() throws Exception {
        Activity menu = menu();
        Activity form = choose(menu, R.string.title_activity_card_mini_statement, CARD);
        type(form, R.id.pin2, PIN);
        press(form, R.string.title_activity_card_mini_statement);
        Activity result = reply();
        LinearLayout list = result.findViewById(R.id.content);
        assertEquals(1, list.getChildCount());
        assertEquals("2,000,000", valueOf(list, result.getString(R.string.lbl_amount)));

        form = choose(menu, R.string.title_activity_card_mini_statement, "6391761234567890");
        type(form, R.id.pin2, "24680");
        press(form, R.string.title_activity_card_mini_statement);
        assertEquals(BlankResultActivity.class, reply().getClass());
    }

    /** The value shown beside a label in a statement table. */
    static String valueOf(LinearLayout list, String label) {
        android.view.ViewGroup table = (android.view.ViewGroup) list.getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) table.getChildAt(i);
            if (label.contentEquals(((android.widget.TextView) row.getChildAt(0)).getText())) {
                return ((android.widget.TextView) row.getChildAt(1)).getText().toString();
            }
        }
        return null;
    }
}
