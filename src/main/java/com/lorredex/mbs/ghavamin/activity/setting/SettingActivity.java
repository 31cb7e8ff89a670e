/*
 * Runs the settings screen. It keeps two switches in default shared preferences,
 * "internet_availability" and "fingerprint_availability", mirrored in fields. When the fingerprint
 * switch is turned on, the code obtains an AES key (stored in a key store file below Marshmallow,
 * or generated in AndroidKeyStore from Marshmallow on) and creates a random password. It encrypts
 * that password, stores it in the ghavamin_fingerprint_key table and sends a FingerprintCommand
 * request. The other methods open confirmation dialogs, start a data sync or launch the card,
 * account, Sheba and deposit screens. The listener is attached only after onCreate has set the
 * initial checkbox states, so setup sends no request.
 */
package com.lorredex.mbs.ghavamin.activity.setting;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.handlers.BaseActivity;
import app.command.FingerprintCommand;
import app.database.AppDatabaseHelper;
import app.database.DataStore;
import app.dialog.ActionDialog;
import app.protocol.PageLevel;
import app.protocol.ScoreType;
import app.auth.AuthCallback;
import app.auth.fingerprint.FingerprintCallbacks;
import app.login.ui.LoginAction;
import app.security.keystore.CipherConstants;
import app.security.keystore.CompatUtil;
import app.security.keystore.KeyStoreManager;
import app.security.keystore.StringDecryptor;
import app.setting.nav.SettingBackListener;
import app.setting.nav.SettingBackListener2;
import app.util.UserSyncHelper;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.ChangePasswordActivity;
import com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.DepositManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.FamilarCardManagementActivity;
import com.lorredex.mbs.ghavamin.activity.account.ShebaCodeManagementActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class SettingActivity extends BaseActivity {

    /**
     * Mirrors the "internet_availability" preference; fingerprint changes and data sync are only
     * attempted when it is true, otherwise a toast is shown.
     */
    public boolean internetAvailable;
    /**
     * Mirrors the "fingerprint_availability" preference; saveFingerprintAvailability writes this
     * field back, and setFingerprintChecked updates it together with the checkbox.
     */
    public boolean fingerprintAvailable = false;
    /**
     * Answers the three checks (hardware detected, fingerprints enrolled, fingerprint available)
     * that gate every fingerprint change; onResume replaces it with a new instance.
     */
    public AuthCallback fingerprintManager;
    /**
     * Kept in a field so setFingerprintChecked can detach it, change the box and reattach it
     * without running it.
     */
    public CompoundButton.OnCheckedChangeListener fingerprintListener;
    /**
     * Always cast to AppDatabaseHelper for getMobile, getFingerprintKey and writable database
     * access.
     */
    public DataStore databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pageLevel and databaseHelper are set before super.onCreate, so the base class sees them
        // already assigned during its own creation.
        pageLevel = PageLevel.SUB_MENU;
        databaseHelper = AppDatabaseHelper.getInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Errors from the fingerprint helper are only printed; they do not change the switch
        // state.
        fingerprintManager = new AuthCallback(getApplicationContext(), new FingerprintCallbacks.ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both flags default to false when the preference key has never been written.
        internetAvailable = preferences.getBoolean("internet_availability", false);
        fingerprintAvailable = preferences.getBoolean("fingerprint_availability", false);

        final CheckBox internetCheckBox = (com.lorredex.mbs.ghavamin.widget.CheckBox) findViewById(R.id.internetCheckBox);
        internetCheckBox.setVisibility(View.VISIBLE);
        // When login with fingerprint is enabled, the internet switch is hidden.
        if (preferences.getBoolean("fingerprint_login_with_fingerprint", false)) {
            internetCheckBox.setVisibility(View.GONE);
        }
        internetCheckBox.setChecked(internetAvailable);

        internetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                internetAvailable = b;
                preferences = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("internet_availability", internetAvailable);
                editor.apply();

            }
        });
        final CheckBox fingerprintCheckBox = (com.lorredex.mbs.ghavamin.widget.CheckBox) findViewById(R.id.fingerprintCheckBox);
        // With fingerprint login on, the change password entry is hidden; otherwise the
        // fingerprint switch and change password entry are made visible.
        if (preferences.getBoolean("fingerprint_login_with_fingerprint", false)) {
            findViewById(R.id.changePassword).setVisibility(View.GONE);
        } else {
            fingerprintCheckBox.setVisibility(View.VISIBLE);
            findViewById(R.id.changePassword).setVisibility(View.VISIBLE);
        }
        // If any of the three checks fails, the switch is forced off and the preference is saved.
        // No listener is attached yet, so this setChecked runs no request.
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints() || !fingerprintManager.isFingerprintAvailable()) {
            fingerprintCheckBox.setChecked(false);
            internetAvailable = false;
            saveFingerprintAvailability();
        } else {
            // Restores the saved state; because the listener is attached only later, this does not
            // trigger key work.
            fingerprintCheckBox.setChecked(fingerprintAvailable);
        }

        fingerprintListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off while login with fingerprint is enabled is refused. An
                // error dialog is shown and the box is set back to checked.
                if ((getSharedPrefs(SettingActivity.this).getBoolean("fingerprint_login_with_fingerprint", false) && !b)) {
                    ActionDialog mActionDialog = new ActionDialog(SettingActivity.this, null, R.layout.fragment_confirm_dialog, getString(R.string.error), getString(R.string.msg_change_password_login_with_username_and_password), null, ScoreType.NEUTRAL);
                    mActionDialog.buildView();
                    BaseActivity.dialog = mActionDialog.create();
                    BaseActivity.dialog.show();
                    mActionDialog.dialog = BaseActivity.dialog;
                    // The listener is detached around setChecked(true) so restoring the box does
                    // not re-enter this method; `this` is the listener itself and is reattached.
                    fingerprintCheckBox.setOnCheckedChangeListener(null);
                    fingerprintCheckBox.setChecked(true);
                    fingerprintCheckBox.setOnCheckedChangeListener(this);
                } else {
                    if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints() && fingerprintManager.isFingerprintAvailable()) {

                        // Resets the visible box to the last saved value with the listener
                        // detached. The requested state b is kept in checkbox and drives the
                        // request below.
                        setFingerprintChecked(fingerprintAvailable);
                        SecretKey secretKey = null;
                        boolean checkbox = b;
                        // Both passwords are built from the mobile number and the same fixed
                        // string. With mobile M and string C, storePassword is M+C (for the key
                        // store file) and password is M+C+M (for the key entry).
                        String storePassword = ((AppDatabaseHelper) databaseHelper).getMobile() + "'R2AYE>g?;/Fu[NTVn>se8&-g;`s*3sJEC')cWWP.jQ8%Q&@[-%>KRqL.!\"d^](4DAsU*^jQ7H,kGN;55>qvk\".G(fNfJ'N^H$Np5d\"};^<-/D63x3XpAujw->:e5^.u-*z6n.\\974hk8AD*Ha.9;')PpdA6)Y*?ZY>XN*caetwy.#n%QZ~{UeA7st4v^,3)>Sm73MJ7R-+_}:LA}TKZa.R/y-=]y8Qh.\\kQ%kt_B{\"N;$z:5$%'H53]v_VY3a=g";
                        String password = ((AppDatabaseHelper) databaseHelper).getMobile() + "'R2AYE>g?;/Fu[NTVn>se8&-g;`s*3sJEC')cWWP.jQ8%Q&@[-%>KRqL.!\"d^](4DAsU*^jQ7H,kGN;55>qvk\".G(fNfJ'N^H$Np5d\"};^<-/D63x3XpAujw->:e5^.u-*z6n.\\974hk8AD*Ha.9;')PpdA6)Y*?ZY>XN*caetwy.#n%QZ~{UeA7st4v^,3)>Sm73MJ7R-+_}:LA}TKZa.R/y-=]y8Qh.\\kQ%kt_B{\"N;$z:5$%'H53]v_VY3a=g" + ((AppDatabaseHelper) databaseHelper).getMobile();
                        // The key store manager and the key entry both use the alias "SecureKey".
                        KeyStoreManager keyStoreManager = new KeyStoreManager(getApplicationContext(), "SecureKey", storePassword.toCharArray());

                        // A key is generated only when no entry exists under the alias; otherwise
                        // the stored key is read using the entry password.
                        if (!keyStoreManager.hasKey("SecureKey"))

                        {
                            char[] kPass = password.toCharArray();
                            // KeyGenParameterSpec and AES generation inside AndroidKeyStore need
                            // API 23. On older versions the key is generated in software and saved
                            // into the app's key store file. The entry is protected by kPass and
                            // the file by the manager's password.
                            if (CompatUtil.isPreMarshmallow()) {
                                try {
                                    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                                    keyGen.init(256);
                                    secretKey = keyGen.generateKey();

                                    KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(secretKey);

										/*
                                         * Store the secret key in the app's own key store file
					                     */
                                    KeyStore ks = keyStoreManager.loadKeyStore();
                                    ks.setEntry("SecureKey", entry, new KeyStore.PasswordProtection(kPass));
                                    ks.store(new FileOutputStream(keyStoreManager.keyStoreFile), keyStoreManager.password);
                                } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
                                    // Any failure leaves secretKey null, and the request block
                                    // below is then skipped without a message.
                                    secretKey = null;
                                }

                            } else {

                                try {
                                    // The key is created inside AndroidKeyStore under "SecureKey".
                                    // Its spec allows only CBC with PKCS7 padding, which must
                                    // match the transformation built for the decryptor.
                                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

                                    // Set the alias of the entry in Android KeyStore where the key will appear
                                    // and the constrains (purposes) in the constructor of the Builder
                                    KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("SecureKey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                            .setKeySize(256)
                                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                            .build();

                                    keyGenerator.init(keyGenParameterSpec);
                                    secretKey = keyGenerator.generateKey();
                                } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
                                    secretKey = null;
                                }
                            }
                        } else {
                            // The existing key is read with the same entry password used when it
                            // was stored.
                            secretKey = keyStoreManager.getKey2("SecureKey", password.toCharArray());
                        }
                        String iv = CipherConstants.TRANSFORMATION;
                        // Builds "AES/CBC/PKCS7Padding", the same mode and padding the
                        // AndroidKeyStore key was limited to.
                        StringDecryptor decryptor = new StringDecryptor(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);

                        // Changes need the internet switch on; otherwise only a toast is shown and
                        // the box stays at its last saved value.
                        if (internetAvailable) {
                            // With no key, nothing is sent and no progress is shown.
                            if (secretKey != null) {
                                showProgress();
                                String fingerRequest;
                                // A single space marks "no previous key"; it is compared below and
                                // also sent as the old password when disabling.
                                String oldPassword = " ";
                                if (checkbox) {
                                    String fingerPrintRequestJson = "";
                                    // Builds 72 characters from a 62-symbol alphabet using
                                    // SecureRandom, about 72 × 5.95 ≈ 428 bits of randomness.
                                    SecureRandom rnd = new SecureRandom();
                                    int len = 72;
                                    StringBuilder sb = new StringBuilder(len);
                                    String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
                                    for (int i = 0; i < len; i++)
                                        sb.append(AB.charAt(rnd.nextInt(AB.length())));
                                    String newPassword = sb.toString();
                                    // The previously stored value is decrypted so it can be sent
                                    // as the old password in the command; when it is still a
                                    // space, it is sent as is.
                                    oldPassword = ((AppDatabaseHelper) databaseHelper).getFingerprintKey();
                                    if (!oldPassword.equals(" ")) {
                                        oldPassword = decryptor.decrypt(oldPassword, secretKey);
                                    }
                                    try {
                                        Cipher cipher;
                                        // Falls back to the key's algorithm name when the
                                        // decryptor carries no transformation.
                                        if (decryptor.transformation == null) {
                                            cipher = Cipher.getInstance(secretKey.getAlgorithm());
                                        } else {
                                            cipher = Cipher.getInstance(decryptor.transformation);
                                        }
                                        // No IV is passed, so the provider chooses one for CBC;
                                        // getIV reads it back for storage.
                                        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                                        // The stored form is Base64(IV) + "]" +
                                        // Base64(ciphertext); "]" is outside the Base64 alphabet,
                                        // so it separates the two parts. With a 16-byte IV that is
                                        // 24 characters plus the DEFAULT trailing newline. The
                                        // 72-byte password pads to 80 bytes, which gives 108
                                        // characters.
                                        fingerPrintRequestJson = Base64.encodeToString(cipher.getIV(), Base64.DEFAULT) + "]";
                                        fingerPrintRequestJson += Base64.encodeToString(decryptor.runCipher(cipher, newPassword.getBytes("UTF-8")), Base64.DEFAULT);
                                    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                                            | BadPaddingException | IllegalBlockSizeException | IOException e) {
                                        // the stored key keeps whatever was built before the failure
                                    }
                                    // The table is emptied first, so it holds at most the one row
                                    // inserted next.
                                    SQLiteDatabase db = ((AppDatabaseHelper) databaseHelper).getWritableDatabase();
                                    db.delete("ghavamin_fingerprint_key", null, null);
                                    db.close();
                                    // Create a new map of values, where column names are the keys
                                    ContentValues values = new ContentValues();
                                    // If encryption failed, the partly built string is stored as
                                    // is.
                                    values.put("key", fingerPrintRequestJson);
                                    // Insert the new row
                                    db = ((AppDatabaseHelper) databaseHelper).getWritableDatabase();
                                    db.insert(
                                            "ghavamin_fingerprint_key",
                                            null,
                                            values);
                                    db.close();
                                    // Flag true asks to enable fingerprint login, sending both the
                                    // old and new passwords.
                                    fingerRequest = new FingerprintCommand(SettingActivity.this, oldPassword, newPassword, true).buildRequest(SettingActivity.this);
                                } else {
                                    // When disabling, the stored value is decrypted and sent as
                                    // the password with a space as the old value and flag false;
                                    // the table row is left in place.
                                    oldPassword = ((AppDatabaseHelper) databaseHelper).getFingerprintKey();
                                    String newPassword = decryptor.decrypt(oldPassword, secretKey);
                                    fingerRequest = new FingerprintCommand(SettingActivity.this, " ", newPassword, false).buildRequest(SettingActivity.this);
                                }
                                // The request is sent after showProgress, so the loading state
                                // stays up until the response is handled.
                                sendRequest(fingerRequest, SettingActivity.this);
                            }

                        } else {
                            Toast.makeText(SettingActivity.this, R.string.change_fingerprint_with_internet, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any failing check clears and saves the flag. The toast names the first
                        // failing check, tested in the order hardware, enrolment, availability.
                        fingerprintCheckBox.setChecked(false);
                        fingerprintAvailable = false;
                        saveFingerprintAvailability();
                        if (!fingerprintManager.isHardwareDetected())
                            Toast.makeText(SettingActivity.this, getString(R.string.fingerprint_hardware_not_support), Toast.LENGTH_LONG).show();
                        else if (!fingerprintManager.hasEnrolledFingerprints())
                            Toast.makeText(SettingActivity.this, getString(R.string.fingerprint_not_register), Toast.LENGTH_LONG).show();
                        else if (!fingerprintManager.isFingerprintAvailable())
                            Toast.makeText(SettingActivity.this, getString(R.string.fingerprint_not_available), Toast.LENGTH_LONG).show();

                    }
                }
            }
        };
        // Attached only after the initial state is applied, so later user taps alone start key and
        // request work.
        fingerprintCheckBox.setOnCheckedChangeListener(fingerprintListener);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object preActivity = bundle.get("preActivity");
            if (preActivity != null) {
                // When the screen is opened from login, the other_settings section keeps full
                // width but gets zero height, so it takes no space.
                if (LoginAction.LOGIN.equals(preActivity)) {
                    LinearLayout otherSettings = (LinearLayout) findViewById(R.id.other_settings);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0
                    );
                    otherSettings.setLayoutParams(params);
                }
            }
        }

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        // Tapping the title and the back button each go through a listener class given this
        // activity.
        title.setOnClickListener(new SettingBackListener(this));
        title.setText(getTitle());
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new SettingBackListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh helper is built so the checks below are made again on each return to the screen.
        fingerprintManager = new AuthCallback(getApplicationContext(), new FingerprintCallbacks.ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        // Unlike onCreate, the listener is already attached here, so a setChecked call that
        // changes the box runs fingerprintListener.
        final CheckBox fingerprintCheckBox = (com.lorredex.mbs.ghavamin.widget.CheckBox) findViewById(R.id.fingerprintCheckBox);
        if (preferences.getBoolean("fingerprint_login_with_fingerprint", false)) {
            findViewById(R.id.changePassword).setVisibility(View.GONE);
        } else {
            fingerprintCheckBox.setVisibility(View.VISIBLE);
            findViewById(R.id.changePassword).setVisibility(View.VISIBLE);
        }
        // Here the flag is cleared and saved whenever any of the three checks fails.
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints() || !fingerprintManager.isFingerprintAvailable()) {
            fingerprintCheckBox.setChecked(false);
            fingerprintAvailable = false;
            saveFingerprintAvailability();
        } else {
            fingerprintCheckBox.setChecked(fingerprintAvailable);
        }
    }

    /**
     * Returns the activity's inherited preferences field; the fingerprint listener and
     * goToChangePassword read "fingerprint_login_with_fingerprint" through it.
     */
    public static SharedPreferences getSharedPrefs(SettingActivity settingActivity) {
        return settingActivity.preferences;
    }

    public void goToSyncData(View v) {
        // Reads the internet flag fresh from preferences rather than from the field; the local
        // variable shadows the field.
        SettingActivity activity = this;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean internetAvailable = prefs.getBoolean("internet_availability", false);
        if (internetAvailable) {

            // Progress is shown before the sync starts; the sync is passed the string "false".
            activity.showProgress();
            new UserSyncHelper(this).sync("false");

        } else {
            Toast.makeText(SettingActivity.this, R.string.msg_sync_data_with_internet, Toast.LENGTH_LONG).show();
        }
    }

    public void goToDisableApp(View v) {
        // Opens a yes/no confirmation dialog; the "disable_app" tag tells the dialog which action
        // the answer belongs to.
        ActionDialog mActionDialog = new ActionDialog(SettingActivity.this, null, R.layout.history_confrim, null, getString(R.string.msg_disable_app), "disable_app", ScoreType.POSITIVE_NEGATIVE);
        mActionDialog.buildView();
        // The created dialog is stored in the shared BaseActivity.dialog and also handed back to
        // the ActionDialog.
        BaseActivity.dialog = mActionDialog.create();
        BaseActivity.dialog.show();
        mActionDialog.dialog = BaseActivity.dialog;
    }

    public void goToCleanHistory(View v) {
        // Same confirmation pattern as disabling the app, tagged "clear_history".
        ActionDialog mActionDialog = new ActionDialog(SettingActivity.this, null, R.layout.history_confrim, null, getString(R.string.msg_clear), "clear_history", ScoreType.POSITIVE_NEGATIVE);
        mActionDialog.buildView();
        BaseActivity.dialog = mActionDialog.create();
        BaseActivity.dialog.show();
        mActionDialog.dialog = BaseActivity.dialog;
    }

    public void goToChangePassword(View v) {
        // Changing the password is refused while login with fingerprint is on, using the same
        // error dialog as the fingerprint switch.
        if ((getSharedPrefs(SettingActivity.this).getBoolean("fingerprint_login_with_fingerprint", false))) {
            ActionDialog mActionDialog = new ActionDialog(SettingActivity.this, null, R.layout.fragment_confirm_dialog, getString(R.string.error), getString(R.string.msg_change_password_login_with_username_and_password), null, ScoreType.NEUTRAL);
            mActionDialog.buildView();
            BaseActivity.dialog = mActionDialog.create();
            BaseActivity.dialog.show();
            mActionDialog.dialog = BaseActivity.dialog;
        } else {
            Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
            // Passes navigation true, unlike the management screens below, which pass false.
            intent.putExtra("navigation", true);
            SettingActivity.this.startActivity(intent);
        }
    }

    /**
     * Reassigns the inherited preferences field to the default preferences before writing. apply
     * saves asynchronously, so a read right after sees the new value in memory.
     */
    public final void saveFingerprintAvailability() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("fingerprint_availability", fingerprintAvailable);
        editor.apply();
    }

    /**
     * Changes the box and fingerprintAvailable together with the listener detached, so the change
     * runs no key work or request. The flag is not saved here.
     */
    public void setFingerprintChecked(boolean b) {
        final CheckBox fingerprintCheckBox = (com.lorredex.mbs.ghavamin.widget.CheckBox) findViewById(R.id.fingerprintCheckBox);
        fingerprintCheckBox.setOnCheckedChangeListener(null);
        fingerprintCheckBox.setChecked(b);
        fingerprintAvailable = b;
        fingerprintCheckBox.setOnCheckedChangeListener(fingerprintListener);
    }

    /**
     * Opens card management with navigation false, the same pattern followed by the four methods
     * below.
     */
    public void goToCardManagement(View v) {
        Intent intent = new Intent(SettingActivity.this, CardManagementActivity.class);
        intent.putExtra("navigation", false);
        startActivity(intent);
    }

    public void goToCommonCardManagement(View v) {
        // Opens the FamilarCardManagementActivity screen with navigation false.
        Intent intent = new Intent(SettingActivity.this, FamilarCardManagementActivity.class);
        intent.putExtra("navigation", false);
        startActivity(intent);
    }

    public void goToCommonAccounts(View v) {
        // Opens account management with navigation false.
        Intent intent = new Intent(SettingActivity.this, AccountManagementActivity.class);
        intent.putExtra("navigation", false);
        startActivity(intent);
    }

    public void goToShebaCodeManagement(View v) {
        // Opens Sheba code management with navigation false.
        Intent intent = new Intent(SettingActivity.this, ShebaCodeManagementActivity.class);
        intent.putExtra("navigation", false);
        startActivity(intent);
    }

    public void goToPreferredDepositNo(View v) {
        // Opens preferred deposit management with navigation false.
        Intent intent = new Intent(SettingActivity.this, DepositManagementActivity.class);
        intent.putExtra("navigation", false);
        startActivity(intent);
    }

}
