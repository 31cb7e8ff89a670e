/*
 * Login screen that sends a first-run user to registration or key exchange, then offers password
 * login, fingerprint login and shortcuts to screens usable before login. Password login checks the
 * typed user name and password and sends a LoginCommand request through the inherited sendRequest.
 * Fingerprint login instead decrypts a stored fingerprint value with a key from a key store and
 * sends the same kind of request. Each path writes "fingerprint_login_with_fingerprint" to shared
 * preferences before sending. The internet option lives in internetAvailable and is persisted
 * under "internet_availability"; fingerprint login is refused while it is off. dialogHolder owns
 * the fingerprint dialog, which is closed on pause, on back, and before a new one is built.
 */
package com.lorredex.mbs.ghavamin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.FormatUtils;

import app.ui.handlers.BaseActivity;
import app.ui.handlers.LoginPanelListener;
import app.command.LoginCommand;
import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.login.ui.DialogDismissListener;
import app.login.ui.FingerprintErrorHandler;
import app.login.ui.FingerprintSuccessHandler;
import app.login.ui.LoginAction;
import app.login.ui.LoginClickListener;
import app.login.ui.LoginDialogHolder;
import app.login.ui.LoginListener;
import app.auth.AuthCallback;
import app.security.keystore.KeyStoreManager;
import app.security.keystore.StringDecryptor;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.beforeLogin.sheba.ShebaGeneratorActivity;
import com.lorredex.mbs.ghavamin.activity.branches.BranchListActivity;
import com.lorredex.mbs.ghavamin.activity.card.payBill.CardPayBillPublicActivity;
import com.lorredex.mbs.ghavamin.activity.card.topup.CardTopupPublicActivity;
import com.lorredex.mbs.ghavamin.activity.card.transfer.CardTransferPublicActivity;
import com.lorredex.mbs.ghavamin.common.GlobalContext;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.CheckBox;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import javax.crypto.SecretKey;

public class LoginActivity extends BaseActivity {

    /**
     * Holds the fingerprint dialog, its hosting activity and the AuthCallback, and is shared with
     * the click, dismiss, error and success handlers built in the fingerprint click listener.
     */
    public LoginDialogHolder dialogHolder;
    /**
     * Obtained from AppDatabaseHelper.getInstance and cast back to AppDatabaseHelper wherever the
     * stored key or mobile number is read.
     */
    public DataStore sessionManager;
    public CheckBox internetCheckBox;
    /**
     * Mirrors the internet checkbox; starts from the saved preference and is written back by
     * saveInternetAvailability.
     */
    public boolean internetAvailable;
    public Button branchListButton;
    public LinearLayout fingerprintLayout;
    /**
     * Loaded once in onCreate from "fingerprint_availability"; this class reads it to show or hide
     * the fingerprint row and never writes it.
     */
    public boolean fingerprintAvailable = false;

    /**
     * Static helper that reloads the default preferences into the activity and stores its current
     * internetAvailable, so callers must update the field first; apply() writes asynchronously.
     */
    public static void saveInternetAvailability(LoginActivity context) {
        context.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = context.preferences.edit();
        editor.putBoolean("internet_availability", context.internetAvailable);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        dialogHolder = new LoginDialogHolder(this);

        // Session Manager
        sessionManager = AppDatabaseHelper.getInstance(this);

        // First run: with no session key there is nothing to log in with. The user registers the
        // mobile first, or, with the mobile registered already, does the key exchange.
        if (((AppDatabaseHelper) sessionManager).getKey() == null) {
            // Example: no key and no mobile opens RegistrationActivity; no key but a stored mobile
            // opens KeyExchangeActivity. finish() and return stop the rest of onCreate from
            // binding any views.
            Intent first = new Intent(this, ((AppDatabaseHelper) sessionManager).getMobile() == null
                    ? RegistrationActivity.class : KeyExchangeActivity.class);
            startActivity(first);
            finish();
            return;
        }

        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Resets "checkLogin" to false each time this screen is created.
        preferences.edit().putBoolean("checkLogin", false).apply();
        ((GlobalContext) getApplicationContext()).currentActivity = LoginActivity.this;

        // This button opens the branch list directly, skipping the permission checks that
        // goToBranchList performs.
        branchListButton = (Button) findViewById(R.id.btn_3);
        branchListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToBranchList = new Intent(LoginActivity.this,
                        BranchListActivity.class);
                goToBranchList.putExtra("title",
                        getString(R.string.title_activity_branch_list));
                goToBranchList.putExtra("activity_code", 0);
                goToBranchList.putExtra("preActivity", LoginAction.LOGIN);
                startActivity(goToBranchList);
            }
        });

        // The same internet row is looked up again below as relativeLayout to receive the row
        // click handler.
        RelativeLayout internetLayout = (RelativeLayout) findViewById(R.id.relativeLayout_activity_man_internet);
        internetLayout.setVisibility(View.VISIBLE);
        internetCheckBox = (CheckBox) findViewById(R.id.checkbox_activity_login);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to false when the preference was never saved, so the checkbox starts unchecked
        // on a fresh install.
        internetAvailable = preferences.getBoolean("internet_availability", false);
        fingerprintAvailable =  preferences.getBoolean("fingerprint_availability",false);

        // The checked state is set before the change listener is attached, so restoring it does
        // not trigger a save.
        internetCheckBox.setChecked(internetAvailable);

        internetCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // A checkbox toggle updates the field first, because
                        // saveInternetAvailability stores the field value.
                        internetAvailable = isChecked;
                        saveInternetAvailability(LoginActivity.this);

                    }
                });

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_activity_man_internet);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row flips the field, saves it, then updates the checkbox; setChecked
                // fires the checkbox listener on a change, which stores the same value a second
                // time.
                internetAvailable = !internetAvailable;
                saveInternetAvailability(LoginActivity.this);
                internetCheckBox.setChecked(internetAvailable);
            }
        });

        // Visibility follows the saved fingerprint preference; onResume repeats this check.
        fingerprintLayout = (LinearLayout)findViewById(R.id.linearLayout_activity_login_fingerprint);
        if (!fingerprintAvailable) {
            // Hide fingerprint
            fingerprintLayout.setVisibility(View.GONE);
        } else {
            fingerprintLayout.setVisibility(View.VISIBLE);
        }
        fingerprintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fingerprint login needs the internet option on; otherwise a toast is shown and
                // no dialog is opened.
                if(!internetAvailable){
                    Toast.makeText(LoginActivity.this, R.string.login_fingerprint_with_internet, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Called by the dialog handlers with the outcome; only a true result starts a
                // login, and false does nothing here.
                LoginListener listener = new LoginListener() {
                    @Override
                    public void onFingerprintResult(boolean status) {

                        if (status) {
                            // Makes the fingerprint row clickable again before the login request
                            // is built.
                            fingerprintLayout.setClickable(true);


                            // Key store password: the stored mobile number followed by a fixed
                            // string. Java string concatenation writes "null" in place of a
                            // missing mobile.
                            String customKey1 = (((AppDatabaseHelper) sessionManager)
                                    .getMobile() + "'R2AYE>g?;/Fu[NTVn>se8&-g;`s*3sJEC')cWWP.jQ8%Q&@[-%>KRqL.!\"d^](4DAsU*^jQ7H,kGN;55>qvk\".G(fNfJ'N^H$Np5d\"};^<-/D63x3XpAujw->:e5^.u-*z6n.\\974hk8AD*Ha.9;')PpdA6)Y*?ZY>XN*caetwy.#n%QZ~{UeA7st4v^,3)>Sm73MJ7R-+_}:LA}TKZa.R/y-=]y8Qh.\\kQ%kt_B{\"N;$z:5$%'H53]v_VY3a=g");
                            // Password for the key entry itself: the same text as customKey1 with
                            // the mobile number appended once more.
                            String secret = (((AppDatabaseHelper) sessionManager)
                                    .getMobile() + "'R2AYE>g?;/Fu[NTVn>se8&-g;`s*3sJEC')cWWP.jQ8%Q&@[-%>KRqL.!\"d^](4DAsU*^jQ7H,kGN;55>qvk\".G(fNfJ'N^H$Np5d\"};^<-/D63x3XpAujw->:e5^.u-*z6n.\\974hk8AD*Ha.9;')PpdA6)Y*?ZY>XN*caetwy.#n%QZ~{UeA7st4v^,3)>Sm73MJ7R-+_}:LA}TKZa.R/y-=]y8Qh.\\kQ%kt_B{\"N;$z:5$%'H53]v_VY3a=g" + (((AppDatabaseHelper) sessionManager)
                                    .getMobile()));

                            // Open the key store holding the fingerprint key.
                            KeyStoreManager km = new KeyStoreManager(
                                    getApplicationContext(), "SecureKey",
                                    customKey1.toCharArray());

                            // Without a "SecureKey" entry nothing further happens and no progress
                            // indicator is shown.
                            if (km.hasKey("SecureKey")) {

                                showProgress();

                                // Loads the secret key stored under "SecureKey", unlocked with the
                                // longer secret built above.
                                SecretKey secret1 = km.getKey2("SecureKey", secret.toCharArray()); // Get key.

                                // AES in CBC mode with PKCS7 padding, the transform used to
                                // decrypt the stored fingerprint value.
                                StringDecryptor decryptor = new StringDecryptor(
                                        "AES/CBC/PKCS7Padding");

                                AppDatabaseHelper helper = AppDatabaseHelper.getInstance(LoginActivity.this);
                                String finger = helper.getFingerprintKey();
                                String mobile = helper.getMobile();

                                // Decrypts the stored fingerprint value; despite its name the
                                // result is plaintext and is passed where login() passes the
                                // password.
                                String cyphertext = decryptor.decrypt(
                                        finger, secret1);

                                LoginCommand loginCommand = new LoginCommand(mobile, cyphertext);
                                String request = loginCommand.buildRequest(LoginActivity.this);

                                // Records that this request came from the fingerprint path;
                                // login() writes false under the same key.
                                LoginActivity.this.preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                SharedPreferences.Editor editor = LoginActivity.this.preferences.edit();
                                editor.putBoolean("fingerprint_login_with_fingerprint", true);
                                editor.apply();

                                // Sends the request through the inherited
                                // BaseActivity.sendRequest, with this activity as context.
                                sendRequest(request, LoginActivity.this);

                            }

                        }
                    }
                };

                // Show the fingerprint dialog at 80% of the screen size
                dialogHolder.close();
                // Screen size is read so the dialog can be sized later; for example 1080 by 1920
                // pixels gives an 864 by 1536 dialog.
                DisplayMetrics metrics = new DisplayMetrics();
                dialogHolder.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogHolder.activity);
                View dialogView = View.inflate(dialogHolder.activity, R.layout.fingerprint_dialog, null);
                ((ImageView) dialogView.findViewById(R.id.imageView_dialog_list_account_close))
                        .setOnClickListener(new LoginClickListener(dialogHolder, listener));
                TextView statusText = (TextView) dialogView.findViewById(R.id.fingerprint_status);
                // The status text uses a bold font loaded from the app assets.
                statusText.setTypeface(Typeface.createFromAsset(dialogHolder.activity.getAssets(), "fonts/BRoyaBold.ttf"));
                ImageView fingerprintIcon = (ImageView) dialogView.findViewById(R.id.fingerprint_icon);
                builder.setView(dialogView);
                // Storing the dialog in the holder lets close() dismiss it on pause, on back, or
                // before the next one is built.
                dialogHolder.dialog = builder.create();
                dialogHolder.dialog.show();
                // The dismiss handler receives the holder so it can act on the shared dialog
                // state.
                dialogHolder.dialog.setOnDismissListener(new DialogDismissListener(dialogHolder));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copying the current attributes keeps every window setting except the width and
                // height set next.
                if (dialogHolder.dialog.getWindow() != null) {
                    params.copyFrom(dialogHolder.dialog.getWindow().getAttributes());
                }
                // The cast truncates toward zero, so 1081 pixels times 0.8 gives 864, not 864.8.
                params.width = (int) (widthPixels * 0.8);
                params.height = (int) (heightPixels * 0.8);
                dialogHolder.dialog.getWindow().setAttributes(params);
                // ColorDrawable(0) is fully transparent, so only the inflated layout is visible
                // around its edges.
                dialogHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                // Holds the string resource shown by the error branches below; the success branch
                // returns before it is used.
                int message;
                // A fresh AuthCallback is built on each tap, wired to an error handler that
                // updates the same icon, text and listener.
                dialogHolder.callback = new AuthCallback(dialogHolder.activity.getApplicationContext(),
                        new FingerprintErrorHandler(dialogHolder, fingerprintIcon, statusText, listener));
                // Checks run in order: hardware present, fingerprints enrolled, then overall
                // availability; the first failing one chooses the error icon and message.
                if (!dialogHolder.callback.isHardwareDetected()) {
                    if (fingerprintIcon != null) {
                        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
                    }
                    message = R.string.fingerprint_hardware_not_support;
                } else if (!dialogHolder.callback.hasEnrolledFingerprints()) {
                    if (fingerprintIcon != null) {
                        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
                    }
                    message = R.string.fingerprint_not_register;
                } else if (dialogHolder.callback.isFingerprintAvailable()) {
                    // Cancels any identification still running before a new one starts.
                    dialogHolder.callback.cancel();
                    AuthCallback manager = dialogHolder.callback;
                    FingerprintSuccessHandler callback = new FingerprintSuccessHandler(dialogHolder, fingerprintIcon, statusText, listener);
                    // Availability is checked again after cancel(); if it is now false the dialog
                    // stays open with no status message.
                    if (!manager.isFingerprintAvailable()) {
                        return;
                    }
                    // Start fingerprint authentication
                    AuthCallback.Identification authentication = manager.identification;
                    // These fields are set on the authentication object before start() is called on
                    // it, so it starts with this callback and these settings.
                    authentication.maxAttempts = 3;
                    // The success handler receives the listener, so a recognised finger leads to
                    // onFingerprintResult and then to the login request.
                    authentication.listener = callback;
                    authentication.canceled = false;
                    authentication.failures = 0;
                    authentication.start();
                    // Returning here skips the error message and the false result that the failure
                    // branches reach below.
                    return;
                } else {
                    if (fingerprintIcon != null) {
                        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error);
                    }
                    message = R.string.fingerprint_not_available;
                }
                // Failure branches show their message in the dialog and report false, which the
                // listener above ignores.
                statusText.setText(dialogHolder.activity.getString(message));
                listener.onFingerprintResult(false);
            }
        });


        // The sliding panel's slide events are handled by LoginPanelListener, which receives this
        // activity.
        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        com.lorredex.mbs.ghavamin.widget.TextView _open = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.image_view_slide_button);
        slidingUpPanelLayout.setPanelSlideListener(new LoginPanelListener(this));
    }

    /**
     * Handler for permission request
     *
     * @param requestCode  - request code Id
     * @param permissions  - set of requested permissions
     * @param grantResults - result for requested permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 is the one goToBranchList passes to requestPermissions.
        switch (requestCode) {
            case 100: {
                int message = R.string.allow_permission;
                // An empty result array, as when the request is interrupted, leaves the default
                // message asking the user to allow permissions.
                if (grantResults.length > 0) {
                    // The flag starts true and is cleared by the first denied entry; for example
                    // [GRANTED, DENIED] keeps the allow_permission message.
                    boolean allAccess = grantResults.length > 0;

                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            allAccess = false;
                            break;
                        }
                    }
                    // When every permission is granted the user is asked to try again; the branch
                    // list is not opened automatically.
                    if (allAccess) {
                        message = R.string.try_again;
                    }
                }
                Toast.makeText(LoginActivity.this, getString(message), Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    /**
     * Replaces each Persian digit with its ASCII digit and leaves all other characters untouched;
     * for example "۰۹۱۲" becomes "0912". A null input throws NullPointerException.
     */
    public static String toEnglishDigits(String input) {
        String res = input;
        res = res.replace("۰", "0");
        res = res.replace("۱", "1");
        res = res.replace("۲", "2");
        res = res.replace("۳", "3");
        res = res.replace("۴", "4");
        res = res.replace("۵", "5");
        res = res.replace("۶", "6");
        res = res.replace("۷", "7");
        res = res.replace("۸", "8");
        res = res.replace("۹", "9");

        return res;
    }

    /**
     * @param v - Open About activity
     */

    public void goToAbout(View v) {
        // Like the other goTo methods, it has the public void (View) shape Android uses for layout
        // click handlers and ignores the view.
        Intent about = new Intent(this, AboutActivity.class);
        about.putExtra("preActivity", LoginAction.LOGIN);
        startActivity(about);
    }

    public void goToBillPayment(View v) {
        Intent billPayment = new Intent(this,
                CardPayBillPublicActivity.class);
        billPayment.putExtra("title",
                getString(R.string.title_activity_card_pay_bill));

        // Each public screen receives LoginAction.LOGIN as "preActivity", identifying the screen
        // it was opened from.
        billPayment.putExtra("preActivity", LoginAction.LOGIN);
        startActivity(billPayment);
    }

    public void goToShebaCode(View v) {
        Intent sheba = new Intent(this, ShebaGeneratorActivity.class);
        sheba.putExtra("preActivity", LoginAction.LOGIN);
        startActivity(sheba);
    }

    public void goToBranchList(View v) {
        boolean isPermissionGranted = true;

        // Runtime permission checks apply only on API 23 and above; older versions go straight to
        // the branch list.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            int writePermissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int contactsPermissionCheck = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            int sendSMSCheck = checkSelfPermission(Manifest.permission.SEND_SMS);
            ArrayList<String> permissions = new ArrayList<>();

            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // A missing SEND_SMS permission requests RECEIVE_SMS too; RECEIVE_SMS is not checked
            // on its own.
            if (sendSMSCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.SEND_SMS);
                permissions.add(Manifest.permission.RECEIVE_SMS);
            }

            if (contactsPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }

            // If anything is missing, permissions are requested and navigation is skipped;
            // onRequestPermissionsResult only shows a message.
            if (!permissions.isEmpty()) {
                isPermissionGranted = false;
                String[] params = permissions.toArray(new String[permissions.size()]);
                requestPermissions(params, 100);
            }
        }

        // Reached with true only when no permission was missing or the device is below API 23.
        if (isPermissionGranted) {

            Intent goToBranchList = new Intent(this, BranchListActivity.class);
            goToBranchList
                    .putExtra("title", getString(R.string.title_activity_branch_list));
            goToBranchList.putExtra("activity_code", 0);

            goToBranchList.putExtra("preActivity", LoginAction.LOGIN);
            startActivity(goToBranchList);
        }

    }

    public void goToTransferCard(View v) {
        Intent cardTransferIntent = new Intent(this, CardTransferPublicActivity.class);
        cardTransferIntent.putExtra("preActivity", LoginAction.LOGIN);
        startActivity(cardTransferIntent);
    }

    public void goToTopup(View v) {

        Intent goToTopup = new Intent(this, CardTopupPublicActivity.class);
        goToTopup.putExtra("title", getString(R.string.title_activity_topup));

        goToTopup.putExtra("preActivity", LoginAction.LOGIN);
        startActivity(goToTopup);
    }

    /**
     * @param v - Login with user name and password account
     */
    public void login(View v) {
        // The progress indicator is shown before validation and hidden again only when validation
        // fails.
        showProgress();

        String userName = ((EditText) findViewById(R.id.userName)).getText()
                .toString();
        // Persian digits in the user name are converted before trimming; the password is not
        // converted, so a password typed in Persian digits fails the ASCII digit pattern.
        userName = toEnglishDigits(userName).trim();
        String password = ((EditText) findViewById(R.id.password)).getText()
                .toString().trim();
        // The && short-circuits, so the password pattern is not checked when the user name is
        // empty.
        if ((FormatUtils.validateRequired(this, userName,
                R.string.fld_user_name) &&
                FormatUtils.validatePattern(this, password, "^[0-9]{6,12}",
                        getString(R.string.msg_invalid_password))) == false) {
            hideProgress();
        } else {
            LoginCommand loginCommand = new LoginCommand(userName, password);
            String request = loginCommand.buildRequest(this);

            LoginActivity.this.preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
            SharedPreferences.Editor editor = LoginActivity.this.preferences.edit();
            // Marks the request as a password login, the counterpart of the true written on the
            // fingerprint path.
            editor.putBoolean("fingerprint_login_with_fingerprint", false);
            editor.apply();

            this.sendRequest(request, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is closed after super.onBackPressed() so it does not outlive the finishing
        // activity.
        super.onBackPressed();
        dialogHolder.close();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means any open fingerprint dialog does not survive the activity leaving
        // the foreground.
        dialogHolder.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row is looked up again and its visibility refreshed, but fingerprintAvailable is not
        // re-read, so the value loaded in onCreate still applies.
        fingerprintLayout = (LinearLayout) findViewById(R.id.linearLayout_activity_login_fingerprint);

        if (!fingerprintAvailable) {
            // Hide fingerprint
            fingerprintLayout.setVisibility(View.GONE);
        } else {
            fingerprintLayout.setVisibility(View.VISIBLE);

        }
    }
}
