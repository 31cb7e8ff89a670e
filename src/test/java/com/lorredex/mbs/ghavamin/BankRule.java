package com.lorredex.mbs.ghavamin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lorredex.mbs.ghavamin.activity.history.HistoryActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.login.network.SmsSender;
import app.ui.handlers.ShakeDetector;
import standin.Bank;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for every part: starts the stand-in bank (stubs/bank) for one test and points the
 * app at it (the ServerConfig properties). Requests then run to their replies as the app makes
 * them: over the internet (the app's own HTTP task, run in place) or by SMS (the sent SMS goes to
 * the bank, its answer comes back as SMS_RECEIVED). {@link #login(boolean)} takes a new user of
 * the seed data from first launch to the main menu through the app's screens. The steps every
 * part takes on the screens (tap by text, pick a row, read a field or the dialog) are here too.
 */
public class BankRule extends ExternalResource {

    /** The phone's own number, as the bank's seed data knows it, and that customer's login. */
    public String phone = "09121234567";
    public String user = "ali";
    public String password = "123456";

    public Bank bank;
    public final List<String> inbox = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        // The bank has to be up first: its URL and public key are what the app is pointed at.
        bank = Bank.start();
        // Set before any screen is built, so the app starts out aimed at this test's bank.
        System.setProperty("mbs.server.url", bank.url());
        System.setProperty("mbs.server.key", bank.publicKey());
        // The app's background tasks run in place, so a request has its reply when settle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted up front so the app can send and receive SMS without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The app and sample() both look up the default accelerometer; this registers one so that
        // lookup finds a sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Runs after the setup above, so every test starts on this test's new application.
        freshApp();
    }

    /** The app's process-wide state starts afresh with each test's new application. */
    public static void freshApp() throws Exception {
        // The helper is a static singleton that outlives each test's application. Closing it first
        // releases its database; clearing it makes the next use open one under the new
        // application.
        Field instance = AppDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        // Static flags would otherwise carry one test's state into the next.
        ShakeDetector.shakeFlag = null;
        SmsSender.smsSuccessShown = false;
        GlobalContext.smsSentReceiver = null;
    }

    @Override
    protected void after() {
        bank.stop();
        // Cleared so nothing later reaches a bank that is already stopped.
        System.clearProperty("mbs.server.url");
        System.clearProperty("mbs.server.key");
        // Undoes the run-in-place executor set in before().
        ShadowPausedAsyncTask.reset();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The channel the app sends by, as the login screen's check box sets it. */
    public void internet(boolean on) {
        // apply() updates the in-memory preferences at once, so the next read already sees the new
        // channel.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("internet_availability", on).apply();
    }

    /**
     * Runs what the app has queued. A sent SMS is reported sent, handed to the bank, and the
     * bank's answer waits in the inbox until {@link #deliver()}, like a reply on its way.
     */
    public void settle() throws Exception {
        // Lets the app finish sending before the sent SMS is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        if (sent != null) {
            // Cleared so the next settle() does not hand the same message to the bank again.
            sms.clearLastSentTextMessageParams();
            // The app's sent receiver sees success first, as it would before any answer arrives.
            sent.getSentIntent().send(Activity.RESULT_OK);
            inbox.add(bank.answer(phone, sent.getText(), false));
            // Runs what the sent report triggered before the inbox is topped up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Texts the bank sent on its own wait alongside its answers.
        inbox.addAll(bank.takeTexts(phone));
    }

    /** Delivers the SMS waiting for the phone (bank replies and texts) as SMS_RECEIVED. */
    public void deliver() throws Exception {
        settle();
        // Taken out before broadcasting, so each text is delivered exactly once.
        List<String> texts = new ArrayList<>(inbox);
        inbox.clear();
        for (String text : texts) {
            Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            intent.putExtra("pdus", pdus("200000000000", text));
            // Tells the platform to parse these PDUs in the GSM/3GPP format that pdus() builds.
            intent.putExtra("format", "3gpp");
            app().sendBroadcast(intent);
            // Each text is handled before the next one is broadcast, keeping parts of a
            // conversation in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The first screen the app opened since the last call, created and resumed (Robolectric hands
     * the started screens back newest first; the later ones are dropped); null when it opened none.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next() throws Exception {
        Intent intent = null;
        // Drains the whole queue. Since it runs newest first, the last one polled is the first
        // opened.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            intent = started;
        }
        if (intent == null) {
            return null;
        }
        // Screens that finished are destroyed, as the system does.
        for (ActivityController<? extends Activity> shown : screens) {
            Activity activity = shown.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                shown.pause().stop().destroy();
            }
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) show(Robolectric.buildActivity(screen, intent));
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        screens.add(controller);
        // setup() takes the screen through create, start, resume and visible, so its views can be
        // tapped.
        return controller.setup().get();
    }

    /** Lets the request reach the bank and returns the screen its reply opened (null if none). */
    public <T extends Activity> T reply() throws Exception {
        settle();
        return next();
    }

    /** Logs in over the internet and taps this main menu entry; returns the screen it opens. */
    public <T extends Activity> T loginAndOpen(int menuEntry) throws Exception {
        tap(login(true), menuEntry);
        return next();
    }

    /** Taps a menu entry, then the row of the list it opens that shows this text (a card, a deposit). */
    public void chooseRow(Activity menu, int entry, String row) throws Exception {
        tap(menu, entry);
        tap(next(), row);
    }

    /** Opens the history on a page and taps its first record; returns the screen that shows it again. */
    public <T extends Activity> T reopenFromHistory(int page) throws Exception {
        HistoryActivity history = (HistoryActivity) show(Robolectric.buildActivity(HistoryActivity.class));
        history.pager.setCurrentItem(page);
        // Lets the pager lay out the chosen page before its header is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.historyHeader).performClick();
        return next();
    }

    /** A deposit as the bank holds it now (null if it has none of that number). */
    public JsonNode deposit(String number) {
        // Searches every customer, since a deposit number may belong to anyone in the seed data.
        for (JsonNode customer : bank.data.path("customers")) {
            for (JsonNode deposit : customer.path("deposits")) {
                if (deposit.path("number").asText().equals(number)) {
                    return deposit;
                }
            }
        }
        return null;
    }

    /** The screen that asked for a result (a picker's choice) takes it from the finished one and resumes. */
    public static void returnResult(Activity caller, Activity finished) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The system pauses the caller, delivers the result, then resumes it; this keeps that
        // order.
        instrumentation.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        instrumentation.callActivityOnResume(caller);
    }

    /** Starts the app as the launcher does and returns the screen it shows. */
    public <T extends Activity> T launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity shown = show(Robolectric.buildActivity(screen, launcher));
        // A launcher screen that finishes in onCreate has handed over to another screen, and that
        // one is returned.
        Activity redirected = shown.isFinishing() ? next() : null;
        @SuppressWarnings("unchecked")
        T result = (T) (redirected != null ? redirected : shown);
        return result;
    }

    /** First launch to the main menu (see {@link #loginScreen(boolean)}), logged in as user. */
    public <T extends Activity> T login(boolean overInternet) throws Exception {
        return login(loginScreen(overInternet), user, password);
    }

    /**
     * First launch to the login screen: registers the phone, shakes for the key (the activation
     * code the bank texted fills in) and does the key exchange.
     */
    public Activity loginScreen(boolean overInternet) throws Exception {
        internet(overInternet);
        Activity screen = launch();
        type(screen, R.id.mobileNo, phone);
        screen.findViewById(R.id.submit).performClick();
        // Over the internet the reply has opened its screen by now. Over SMS it still waits in the
        // inbox.
        settle();
        screen = next();
        deliver();
        // Over SMS the registration answer only arrives with deliver(), so the screen it opens is
        // picked up afterwards.
        if (!overInternet) {
            screen = next();
        }
        shake(screen);
        screen.findViewById(R.id.submit).performClick();
        // Delivers the key exchange reply, which opens the login screen.
        deliver();
        return next();
    }

    /** Logs in on the login screen; returns the next screen (the main menu), or null if none. */
    public <T extends Activity> T login(Activity loginScreen, String user, String password) throws Exception {
        type(loginScreen, R.id.userName, user);
        type(loginScreen, R.id.password, password);
        // The login button has no id, so it is found by its text.
        tap(loginScreen, R.string.title_activity_login);
        deliver();
        return next();
    }

    /** Sensor time in nanoseconds; the app's listener keeps its last sample for the whole process. */
    static long sensorTime;

    /** Shakes the phone until the key exchange screen shows the activation code part. */
    public static void shake(Activity screen) {
        // 22 samples 250 ms apart give 5.5 s of sensor time, with the force swinging between 0 and
        // 12 on every axis.
        for (int i = 0; i < 22; i++) {
            sample(screen, 250_000_000L, i % 2 == 0 ? 0f : 12f);
        }
    }

    /** One accelerometer sample, gap nanoseconds after the last, with force on every axis. */
    public static void sample(Activity screen, long gap, float force) {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // sensorTime is static and only grows, so samples keep moving forward across tests even
        // though the listener keeps its last one.
        shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH,
                sensorTime += gap, new float[]{force, force, force}));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** Clicks the shown view whose text is the string res (buttons without an id). */
    public static void tap(Activity screen, int res) {
        tap(screen, screen.getString(res));
    }

    /** Clicks the view with this text: a shown one first, a button before a label (a form's title can repeat its button's). */
    public static void tap(Activity screen, String text) {
        // Includes views that are not shown; the sort below puts them last.
        List<TextView> views = all(screen.getWindow().getDecorView(), TextView.class);
        views.removeIf(view -> !text.contentEquals(view.getText()));
        // Ranks a shown button 0, a shown label 1, a hidden button 2 and a hidden label 3.
        // List.sort is stable, so ties keep their layout order.
        views.sort(Comparator.comparing(view -> (view.isShown() ? 0 : 2) + (view instanceof Button ? 0 : 1)));
        if (views.isEmpty()) {
            throw new AssertionError("no view shows " + text + " on " + screen.getLocalClassName());
        }
        views.get(0).performClick();
    }

    /** The first view under root that shows this text (null if none). */
    public static View find(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The views of this class under root, root included, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Depth first, with a parent before its children, which gives layout order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message));
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    /** Opens a picker field's dialog, turns its wheel to index and confirms. */
    public static void choosePickerItem(Activity screen, int field, int index) {
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker)).setValue(index);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** The text as the network hands it to the phone: SMS-DELIVER PDUs, UCS-2, in parts of 67. */
    static Object[] pdus(String from, String text) {
        // Rounds up. For example, 140 characters make (140 + 66) / 67 = 3 parts. An empty text
        // makes 0 parts and so no PDU.
        int parts = (text.length() + 66) / 67;
        Object[] pdus = new Object[parts];
        for (int p = 0; p < parts; p++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // No service centre address is given (length 0).
            out.write(0);
            // In a multi-part text, 0x40 flags the user data header added below.
            out.write(parts > 1 ? 0x44 : 0x04);
            out.write(from.length());
            // Type of the sender address that follows.
            out.write(0x81);
            // Digits go in swapped pairs, and an odd count is padded with F.
            String digits = from.length() % 2 == 0 ? from : from + "F";
            for (int i = 0; i < digits.length(); i += 2) {
                out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
            }
            out.write(0);
            // Data coding 0x08 is UCS-2, two bytes per character.
            out.write(0x08);
            // The seven-byte service centre timestamp.
            out.write(new byte[]{0x42, 0x10, 0x10, 0, 0, 0, 0}, 0, 7);
            byte[] chunk = text.substring(p * 67, Math.min(text.length(), p * 67 + 67)).getBytes(StandardCharsets.UTF_16BE);
            // User data length in bytes. 67 characters take 134 bytes, plus the 6-byte header,
            // which is 140 bytes, the most one PDU holds.
            out.write(chunk.length + (parts > 1 ? 6 : 0));
            if (parts > 1) {
                // Concatenation header: reference 1, the number of parts, then this part's number
                // counting from 1.
                out.write(new byte[]{5, 0, 3, 1, (byte) parts, (byte) (p + 1)}, 0, 6);
            }
            out.write(chunk, 0, chunk.length);
            pdus[p] = out.toByteArray();
        }
        return pdus;
    }
}
