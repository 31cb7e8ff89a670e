/*
 * Builds request frames with the app's command classes, feeds them to the bank through answer, and
 * decrypts the replies with CryptoUtil. Registration, key exchange and login are checked in the
 * order a new phone goes through them, each step relying on what the one before left behind.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;

import com.lorredex.mbs.ghavamin.BankRule;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.crypto.CryptoUtil;
import app.database.AppDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Frames built by Command are read by the stand-in bank, and its replies by the app's cipher. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Rule
    public BankRule bank = new BankRule();

    @Test
    public void keyExchangeFrameOpensAtTheBankAndSessionFramesRoundTrip() throws Exception {
        Context app = BankRule.app();
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(app);
        assertEquals("SM", bank.bank.answer(bank.phone, new RegistrationCommand(bank.phone).buildRequest(app), false).substring(0, 2));

        // The key exchange needs the activation code the bank issued at registration, so
        // registration must come first.
        String kg = new KeyExchangeCommand(app, bank.bank.activationCode(bank.phone), Arrays.asList(7L, 42L)).buildRequest(app);
        String reply = bank.bank.answer(bank.phone, kg, false);
        String key = db.getTempValue("key");
        // The key the app saved as a temp value must equal the session key the bank holds for this
        // phone.
        assertEquals(key, Hex.toHexString(bank.bank.session(bank.phone).key));
        // The reply's first six characters are skipped; the rest decrypts with the session key to
        // 1.
        assertEquals("1", new String(CryptoUtil.decrypt(reply.substring(6).getBytes(), Hex.decode(key))));

        // The session key is kept wrapped, as KeyExchangeTask stores it.
        ContentValues wrapped = new ContentValues();
        // The session key is encrypted under the local key and inserted, so that LoginCommand and
        // getKey can find it.
        wrapped.put("key", new String(Hex.encode(CryptoUtil.encrypt(Hex.decode(key), Hex.decode(db.getLocalKey())))));
        db.getWritableDatabase().insert("ghavamin_key", null, wrapped);
        String cg = new LoginCommand(bank.user, bank.password).buildRequest(app);
        // A login frame is CG followed by 156 more characters.
        assertTrue(cg, cg.startsWith("CG") && cg.length() == 158);
        reply = bank.bank.answer(bank.phone, cg, false);
        String text = new String(CryptoUtil.decrypt(reply.substring(6).getBytes(), Hex.decode(db.getKey())));
        assertTrue(text, text.startsWith("1~0100123456~J~A~A~A~"));
    }
}
