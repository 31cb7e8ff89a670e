/*
 * Reads secret keys from one of two stores chosen by API level: a password-protected key store
 * file in the app's files directory, or the platform AndroidKeyStore. Both stores are created
 * lazily and kept in fields. getKey2 and hasKey choose the store and turn store failures into null
 * or false instead of throwing.
 */
package app.security.keystore;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

public class KeyStoreManager extends CryptoBase {

    public static final char[] DEFAULT_PASSWORD = "com.yakivmospan.scytale".toCharArray();

    public KeyStore keyStore;
    public KeyStore androidKeyStore;

    public char[] password = DEFAULT_PASSWORD;
    public String keyStoreFileName = "keystore";

    public final File keyStoreFile;

    public final Context context;

    public KeyStoreManager(Context context, String keyStoreFileName, char[] password) {
        this.context = context;
        this.keyStoreFileName = keyStoreFileName;
        this.password = password;
        keyStoreFile = new File(this.context.getFilesDir(), this.keyStoreFileName);
    }

    /**
     * Below API 23 the key comes from the file store with the given password; from 23 on it comes
     * from AndroidKeyStore, which takes no password, so the argument is not used there.
     */
    public SecretKey getKey2(String alias, char[] password) {
        SecretKey key = null;
        try {
            if (CompatUtil.isPreMarshmallow())
                key = (SecretKey) loadKeyStore().getKey(alias, password);
            else
                key = (SecretKey) getAndroidKeyStore().getKey(alias, null);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            // key could not be read, null is returned
        }
        return key;
    }

    public boolean hasKey(String alias) {
        boolean result = false;
        try {
            KeyStore ks = null;
            // Below API 18 only the file store is checked; from 23 on only AndroidKeyStore; for 18
            // to 22 AndroidKeyStore is tried first and the file store only if the alias is missing
            // there.
            if (CompatUtil.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ks = loadKeyStore();
                result = hasKeyEntry(alias, ks);
            } else if (!CompatUtil.isPreMarshmallow()) {
                ks = getAndroidKeyStore();
                result = hasKeyEntry(alias, ks);
            } else {
                ks = getAndroidKeyStore();
                result = hasKeyEntry(alias, ks);
                if (!result)
                    ks = loadKeyStore();
                // Runs for both outcomes: if the first check found the alias, ks still points to
                // AndroidKeyStore and result stays true; otherwise it now reflects the file store.
                result = hasKeyEntry(alias, ks);
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException e) {
            // key store could not be read, false is returned
        }
        return result;
    }

    public final boolean hasKeyEntry(String alias, KeyStore ks) throws KeyStoreException {
        return ks != null && ks.isKeyEntry(alias);
    }

    /**
     * The first call creates the store; a missing file yields an empty store, an existing one is
     * read with the password. Later calls return the cached store without rereading the file.
     */
    public final KeyStore loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            if (!keyStoreFile.exists()) {
                keyStore.load(null);
            } else {
                keyStore.load(new FileInputStream(keyStoreFile), password);
            }
        }
        return keyStore;
    }

    public final KeyStore getAndroidKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        String defaultKeyStore = "AndroidKeyStore";

        if (androidKeyStore == null)
            androidKeyStore = KeyStore.getInstance(defaultKeyStore);

        androidKeyStore.load(null);
        return androidKeyStore;
    }

}
