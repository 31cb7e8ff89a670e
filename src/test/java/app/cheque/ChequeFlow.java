package app.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.BankRule;
import com.lorredex.mbs.ghavamin.R;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the cheque tests: log in, open the cheque menu, press buttons, read screens. */
public abstract class ChequeFlow {

    /** Ali's cheque account, its blank Sayad leaf, and two cheques he holds (one still to accept). */
    static final String DEPOSIT = "2015001000789";
    static final String BLANK_LEAF = "1001202300000101";
    static final String TO_ACCEPT = "2002202300000202";
    static final String ACCEPTED = "3003202300000303";

    @Rule
    public BankRule bank = new BankRule();

    /** Logs in over the internet and opens the cheque menu from the main menu. */
    Activity menu() throws Exception {
        Activity main = bank.login(true);
        BankRule.tap(main, R.string.menu_cheque);
        return bank.next();
    }

    /** Lets the request reach the bank and returns the screen its reply opened (null if none). */
    <T extends Activity> T reply() throws Exception {
        bank.settle();
        return bank.next();
    }

    /** The leaf as the bank holds it now. */
    com.fasterxml.jackson.databind.JsonNode leaf(String sayadId) {
        for (com.fasterxml.jackson.databind.JsonNode leaf : bank.bank.data.path("sayad")) {
            if (leaf.path("sayadId").asText().equals(sayadId)) {
                return leaf;
            }
        }
        return null;
    }

    /** Clicks the shown button whose text is the string res (or the text itself). */
    static void click(Activity activity, Object label) {
        String text = label instanceof Integer ? activity.getString((Integer) label) : (String) label;
        for (Button button : all(activity.getWindow().getDecorView(), Button.class)) {
            if (button.isShown() && text.contentEquals(button.getText())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text + " on " + activity.getLocalClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The next screen the app started, which must be of this class, created and resumed. */
    static <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The asking screen, paused while the other one was up, takes its result and resumes. */
    static void answer(Activity caller, Intent asked, Activity finished) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        instrumentation.callActivityOnResume(caller);
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Sets the date picker dialog shown last to year/month/day and confirms it. */
    static void pickDate(int year, int month, int day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (NumberPicker wheel : all(shadowOf(dialog).getView(), NumberPicker.class)) {
            wheel.setValue(wheel.getMaxValue() == 12 ? month : wheel.getMaxValue() == 31 ? day : year);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
