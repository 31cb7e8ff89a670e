package app.crypto;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;

import java.security.SecureRandom;

/**
 * Shared crypto settings and the session-key cipher. KG requests use the P-256 domain and the
 * IES MAC key size here; every other message is AES-128/CBC/PKCS7 under a 16-byte key with a
 * zero IV, carried as Base64 text.
 */
public class CryptoUtil {

    /**
     * secp256r1 is the SEC name of NIST P-256. The KG peer must use the same curve.
     */
    private static final X9ECParameters curve = SECNamedCurves.getByName("secp256r1");

    public static ECDomainParameters domainParams = new ECDomainParameters(curve.getCurve(), curve.getG(),
            curve.getN(), curve.getH(), curve.getSeed());

    public static SecureRandom random = new SecureRandom();

    /** MAC key size in bits for the IES parameters of KG requests. */
    public static int iv = 128;

    /**
     * Returns the Base64 text of the encrypted data, as bytes.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        return Base64.encode(process(true, data, key));
    }

    /**
     * Takes Base64 text as bytes and returns the plain data.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return process(false, Base64.decode(data), key);
    }

    private static byte[] process(boolean forEncryption, byte[] data, byte[] key) {
        // A fresh cipher on each call, so these shared static methods keep no state between
        // callers.
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
        // AES accepts only 16, 24 or 32 byte keys. Any other length makes init throw
        // IllegalArgumentException.
        cipher.init(forEncryption, new KeyParameter(key));
        // This is an upper bound, not the exact size. Encrypting 20 bytes gives 32, and 16 bytes
        // also gives 32, since padding always adds at least one byte.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            length += cipher.doFinal(out, length);
        } catch (InvalidCipherTextException e) {
            // A wrong key or bad padding on decrypt lands here and is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        // On decrypt the padding is stripped, so length is below out.length and only that much is
        // copied.
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }
}
