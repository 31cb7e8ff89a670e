/*
 * Covers a refused login, an unreachable bank, a password change and logout, all through the
 * screens. bank.login(screen, user, password) returns null when no screen opened, and the tests
 * take that to mean the login was refused. Answers reach the app through deliver(), which settles
 * what is queued and then hands the waiting texts over.
 */
package app.login;

import android.app.Activity;
import android.widget.ListView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login refused, password change and logout, against the stand-in bank. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void wrongPasswordIsRefusedAndStaysOnLogin() throws Exception {
        Activity login = bank.loginScreen(true);
        // Null means no screen followed the attempt, and the login screen must stay open, not
        // finishing.
        assertNull(bank.login(login, bank.user, "999999"));
        assertEquals(login.getString(R.string.msg_authentication_err), BankRule.dialogMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unreachableBankIsToldAndStaysOnLogin() throws Exception {
        Activity login = bank.loginScreen(true);
        // With the bank stopped, the request gets no answer and the app shows msg_response_fail.
        bank.bank.stop();
        assertNull(bank.login(login, bank.user, bank.password));
        assertEquals(login.getString(R.string.msg_response_fail), BankRule.dialogMessage());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        MainActivity main = bank.login(true);
        ListView drawer = main.drawerFragment.drawerListView;
        // Item 5 of the drawer opens the password change screen, so this index is tied to the
        // drawer's order.
        shadowOf(drawer).performItemClick(5);
        Activity change = bank.reply();
        assertTrue(String.valueOf(change), change instanceof ChangePasswordActivity);
        BankRule.type(change, R.id.username, bank.user);
        BankRule.type(change, R.id.oldPassword, bank.password);
        BankRule.type(change, R.id.newPassword, "24681357");
        BankRule.type(change, R.id.confirmPassword, "24681357");
        change.findViewById(R.id.submit).performClick();
        // deliver() settles the request and hands over any texts the bank has waiting, before the
        // success dialog is read.
        bank.deliver();
        assertEquals(change.getString(R.string.msg_success_message), BankRule.dialogMessage());

        Activity login = bank.launch();
        // A new launch comes back to the login screen, where the old password is now refused and
        // the new one reaches the main menu.
        assertNull(bank.login(login, bank.user, bank.password));
        assertTrue(bank.login(login, bank.user, "24681357") instanceof MainActivity);
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        MainActivity main = bank.login(false);
        main.findViewById(R.id.logoutButton).performClick();
        // Logout asks for confirmation first; without pressing it nothing is sent.
        BankRule.confirmDialog();
        bank.deliver();
        assertTrue(bank.next() instanceof LoginActivity);
        // After logout the bank's session for this phone has no user.
        assertNull(bank.bank.session(bank.phone).user);
    }
}
