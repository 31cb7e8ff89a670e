/*
 * Decrypts text stored as a Base64 IV and a Base64 cipher text joined by ']', returning the UTF-8
 * plain text, or null when a cipher step fails.
 */
package app.security.keystore;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor extends CryptoBase {
    public String transformation;

    /**
     * A null transformation makes decrypt fall back to the key's own algorithm name.
     */
    public StringDecryptor(String transformation) {
        this.transformation = transformation;
    }

    public String decrypt(String encrypted, SecretKey secretKey) {
        String decrypted = null;
        Cipher c = null;
        try {
            c = Cipher.getInstance(transformation == null ? secretKey.getAlgorithm() : transformation);
            // input is "<base64 iv>]<base64 cipher text>"
            String[] fields = encrypted.split("]");
            String ivString = fields[0];
            String cipherText = fields[1];
            byte[] iv = Base64.decode(ivString, Base64.DEFAULT);
            // The IV taken from the text is passed explicitly, since CBC decryption needs the same
            // IV that encryption used.
            c.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] cipherBytes = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] decryptedBytes = runCipher(c, cipherBytes);
            // UTF-8 decoding can raise UnsupportedEncodingException, which is an IOException and
            // so is covered by the catch below.
            decrypted = new String(decryptedBytes, "UTF-8");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IOException | InvalidAlgorithmParameterException e) {
            // decryption failed, null is returned
        }
        return decrypted;
    }

    /**
     * Feeds the whole input through a CipherOutputStream; closing it finishes the cipher, writing
     * the last block and removing padding, so the bytes are read only after close.
     */
    public final byte[] runCipher(Cipher c, byte[] input) throws IOException, BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, c);
        try {
            cipherOutputStream.write(input);
            cipherOutputStream.close();
        } catch (Throwable th) {
            throw th;
        }
        return outputStream.toByteArray();
    }
}
