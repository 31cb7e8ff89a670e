/*
 * Checks the validation that the transfer and Paya forms do before sending, without logging in:
 * each screen is built directly by Robolectric from an Intent that carries the deposit number. A
 * refusal shows up as the latest dialog's message. The ghavamin_history row count is taken before
 * and after, and the tests take an unchanged count to mean nothing was sent. The last test parses
 * a '~'-separated history reply straight into transaction items.
 */
package app.deposit;

import static com.lorredex.mbs.ghavamin.BankRule.dialogMessage;
import static com.lorredex.mbs.ghavamin.BankRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.action.LoginTask;
import app.deposit2.DepositHistoryResult;
import app.deposit2.DepositList;
import app.deposit2.TransactionHistoryItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the deposit forms make before anything is sent, and the history reply's reading. */
@RunWith(RobolectricTestRunner.class)
public class DepositRulesTest {

    static final String DEPOSIT = "201500000001234";

    /**
     * Counts the rows of ghavamin_history in the app's database singleton. No BankRule runs in
     * this class, so no bank is started and nothing resets that singleton.
     */
    static int sentCommands() {
        return (int) android.database.DatabaseUtils.queryNumEntries(
                app.database.AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "ghavamin_history");
    }

    @Test
    public void transferToTheSameDepositIsCaughtBeforeSending() {
        // Sets the static login response the transfer screen reads, so that it sees a deposit list
        // that holds DEPOSIT; the other field values are passed as they stand.
        LoginTask.loginResponse = new DepositList(new String[]{"0", DEPOSIT, "J", "A", "A", "A"});
        int sent = sentCommands();
        DepositTransferActivity screen = Robolectric.buildActivity(DepositTransferActivity.class,
                new Intent().putExtra("depositNo", DEPOSIT)).setup().get();
        type(screen, R.id.amount, "1000000");
        // The destination equals the source, so the form has to refuse before sending.
        type(screen, R.id.destinationDepositNo, DEPOSIT);
        screen.findViewById(R.id.submit).performClick();

        assertEquals(screen.getString(R.string.msg_same_source_destination), dialogMessage());
        assertEquals(sent, sentCommands());
    }

    @Test
    public void payaChecksTheShebaCodeBeforeSending() {
        int sent = sentCommands();
        DepositPayaTransferActivity screen = Robolectric.buildActivity(DepositPayaTransferActivity.class,
                new Intent().putExtra("depositNo", DEPOSIT).putExtra("result", new String[]{"01", "خرید"})).setup().get();
        type(screen, R.id.amount, "500000");
        // Both values must be refused. The first is 26 characters starting with IR; the second has
        // no prefix and is 23 digits. dialogMessage reads the newest dialog, so each pass checks
        // its own refusal.
        for (String sheba : new String[]{"IR120170000000123456789012", "12017000000012345678901"}) {
            type(screen, R.id.destinationShebaCode, sheba);
            screen.findViewById(R.id.submit).performClick();
            assertEquals(screen.getString(R.string.msg_invalid_data_sheba), dialogMessage());
        }
        assertEquals(sent, sentCommands());
    }

    @Test
    public void historyReplyGivesOneRowPerSixFields() {
        // Splitting on '~' gives 13 fields: two full groups of six and one trailing field. 13 / 6
        // leaves two rows, so the trailing date does not start a third row.
        DepositHistoryResult result = new DepositHistoryResult(("1403/01/05 10:00:00~-1500000~O~23500000~0123~انتقال"
                + "~1403/01/04 09:00:00~+25000000~D~25000000~0123~واریز~1403/01/03").split("~"));

        assertEquals(2, result.depositTransactionHistoryResults.size());
        TransactionHistoryItem out = result.depositTransactionHistoryResults.get(0);
        TransactionHistoryItem in = result.depositTransactionHistoryResults.get(1);
        // The amount loses its sign and is grouped: -1500000 becomes 1,500,000.
        assertEquals("1,500,000", out.amount);
        assertEquals("23,500,000", out.balance);
        // This persianDescription differs from the row's sixth field, so it is not copied from
        // that field, while description is, as the last check shows.
        assertEquals("برداشت", out.persianDescription);
        assertEquals("واریز", in.persianDescription);
        assertEquals("25,000,000", in.amount);
        // The date keeps the first field's date part, and description is the sixth field as sent.
        assertTrue(in.description.equals("واریز") && in.date.startsWith("1403/01/04"));
    }
}
