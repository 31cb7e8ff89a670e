/*
 * Creates a 16-byte session key and sends it on the KG path, so Command encrypts it to the
 * server's public key. The key is kept in FormatUtils.sessionKey and saved as hex under "key". The
 * body is keyId~hex~A.
 */
package app.command;

import android.content.Context;

import app.database.AppDatabaseHelper;
import app.protocol.CodeGroup;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.FormatUtils;

import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

public class KeyExchangeCommand extends Command {

    public String keyId;
    public List<Long> seeds;
    public Context context;

    public KeyExchangeCommand(Context context, String keyId, List<Long> seeds) {
        super();
        this.context = context;
        this.keyId = keyId;
        this.seeds = seeds;
    }

    @Override
    public void initParams() {
        commandType = CommandCode.KEY_EXCHANGE;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.ACTIVATION_CODE, "******");
    }

    @Override
    public void buildPayload() {
        // This must be set here, because buildRequest reads messageType only after buildPayload
        // has run.
        messageType = CodeGroup.KG;
        List<Long> newSeeds = seeds;
        SecureRandom secureRandom = new SecureRandom();
        for (Long seed : newSeeds) {
            // SecureRandom.setSeed adds to the existing seed rather than replacing it. An empty
            // list adds nothing.
            secureRandom.setSeed(seed);
        }
        secureRandom.nextBytes(FormatUtils.sessionKey = (new byte[16]));
        byte[] key = new byte[16];

        System.arraycopy(FormatUtils.sessionKey, 0, key, 0, 16);

        AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(context);
        databaseHelper.saveTempValue("key", new String(Hex.encode(key, 0, 16)));
        payload = new StringBuffer();
        payload.append(keyId);
        payload.append("~");
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            // Adding 0x100 makes every byte a three-digit hex string, and substring(1) drops the
            // leading 1. So 0x0a becomes "10a" and then "0a".
            hexString.append(Integer.toString((key[i] & 0xff) + 0x100, 16).substring(1));
        }
        payload.append(hexString.toString());
        payload.append("~");
        payload.append("A");

    }
}
