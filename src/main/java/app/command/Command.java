/*
 * Base for the request classes: each subclass fills payload and sets its command metadata, and
 * buildRequest turns these into one outgoing string. buildRequest calls buildPayload and then
 * initParams. It prefixes the body with a compact version, a counter that is read from and
 * decremented in the local database, and the command code. It then encodes the whole by
 * messageType: raw bytes for RG, ECIES to the server's public key for KG, and CryptoUtil.encrypt
 * with a database key otherwise. Each call also logs a history row with params and trims old rows
 * per entity.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.crypto.CryptoUtil;
import app.database.AppDatabaseHelper;
import app.login.network.ServerConfig;
import app.bank.model.EncryptedField;
import app.protocol.CodeGroup;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.FormatUtils;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.IESEngine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.IESWithCipherParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract 
    class Command {

        /**
         * Picks the encoding path in buildRequest. Subclasses such as KeyExchangeCommand and
         * RegistrationCommand change it inside buildPayload, which runs before the path is chosen.
         */
        public CodeGroup messageType;

        public CommandCode commandType;

        public DestinationType entity;

        /**
         * Copied into history, one EncryptedField per entry owned by the history row. It must be
         * non-null after initParams, because insertCommandHistory iterates its keys.
         */
        public Map<ParamKey,String> params;
        /**
         * Holds the subclass body only until buildRequest starts. It is then rebuilt as the full
         * plain text and finally as the outgoing string, so after a call it no longer holds the
         * body.
         */
        public StringBuffer payload;

        /**
         * Must create payload and fill it. It runs before initParams and before encoding, so any
         * field it sets, such as messageType, is in place for the later steps.
         */
        public abstract void buildPayload();

        /**
         * Must set commandType, entity and params. History calls name() on the first two, so
         * neither may be null.
         */
        public abstract void initParams();

        /**
         * Every command starts on the CG path unless its buildPayload changes messageType.
         */
        public Command() {
            this.messageType = CodeGroup.CG;

        }


        /**
         * Result is the messageType name, then the tracking id, then the encoded bytes, with no
         * separators. Each call uses up one counter value and writes one history row, so calling
         * it twice sends two distinct requests.
         */
        public String buildRequest(Context context) {

            buildPayload();

            initParams();

            // The body is set aside so payload can be rebuilt as header plus body.
            String payloadContent = payload.toString();
            payload = new StringBuffer();

            String version = "3.1.3";

            // Dots are removed, so "3.1.3" becomes "313". The catch sets "100" instead.
            try {
                version = version.replace(".", "");
            } catch (Exception e) {
                e.getMessage();
                version = "100";
            }

            payload.append(version);

            // Request counter: the current value is sent, the decremented value is stored for the next request
            int countNewCard = 9999;

            SQLiteOpenHelper databaseHelper = AppDatabaseHelper.getInstance(context);
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            String query = "SELECT number FROM ghavamin_counter";
            Cursor cursor = db.rawQuery(query, null);
            // With no row, the counter keeps 9999: this request sends 9999 and stores 9998.
            if (cursor.moveToFirst()) {
                countNewCard = (cursor.getInt(0));
            }
            cursor.close();
            db.close();

            db = databaseHelper.getWritableDatabase();
            // The table is emptied and one new row is inserted, so it keeps a single value. For
            // example, a stored 42 is sent as 0042 and 41 is stored.
            db.delete("ghavamin_counter", null, null);
            db.close();

            ContentValues values = new ContentValues();
            values.put("number", countNewCard - 1);
            db = databaseHelper.getWritableDatabase();
            db.insert("ghavamin_counter", null, values);
            db.close();


            // Padded to 4 digits; once the counter passes below zero or above four digits the
            // width is whatever zeroPad makes of it.
            payload.append(FormatUtils.zeroPad(countNewCard, 4));

            // When a code is found, a tilde follows it, except for CHARITY_LIST, whose code runs
            // straight into the body. A null code adds neither a code nor a separator.
            String commandCodeString = CommandCode.codeOf(commandType);
            if (commandCodeString != null) {
                this.payload.append(commandCodeString);
                if ((commandCodeString != (CommandCode.codeOf(CommandCode.CHARITY_LIST))))
                    this.payload.append("~");
            }

            payload.append(payloadContent);
            payload.toString();
            byte[] encryptedTextBytes = null;

            // The RG bytes are the plain text unchanged, with no padding and no Base64.
            if (CodeGroup.RG.equals(messageType)) {
                encryptedTextBytes = payload.toString().getBytes();
            } else if (CodeGroup.KG.equals(messageType)) {
                // KG plain text is padded to at least 40 characters before encryption.
                String shortenText =
                        padToLength(payload.toString(), 40);

                byte[] plainTextBytes = shortenText.getBytes();

                // The server's public key is hex-decoded to a point on the CryptoUtil.domainParams
                // curve.
                byte[] serverPublicPointBytes = Hex.decode(ServerConfig.publicKey());
                ECPoint serverPublicPoint = CryptoUtil.domainParams.getCurve().decodePoint(serverPublicPointBytes);
                ECPublicKeyParameters serverPublicKey = new ECPublicKeyParameters(serverPublicPoint, CryptoUtil.domainParams);

                // ECIES: ephemeral client key pair, shared secret with the server's public key,
                // result is [encoded ephemeral key length][encoded ephemeral key][cipher text]
                byte[] result;
                try {
                    try {
                        // Replaces the shared CryptoUtil.random with a new SHA1PRNG instance on
                        // every KG request. If the algorithm is missing, the earlier value stays.
                        CryptoUtil.random = SecureRandom.getInstance("SHA1PRNG");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    ECPoint sharedSecretPoint = null;
                    ECPublicKeyParameters clientEphemeralPublicKey = null;
                    ECPrivateKeyParameters clientEphemeralPrivateKey = null;

                    boolean repeat = true;

                    // Each pass makes an ephemeral key pair and multiplies the server point by k =
                    // h·d, the cofactor times the ephemeral private scalar. It retries until the
                    // product is not the point at infinity. With a cofactor of 1, k equals d.
                    while (repeat) {
                        ECKeyPairGenerator keyPairGenerator = new ECKeyPairGenerator();
                        CryptoUtil.domainParams.getN().bitLength();
                        keyPairGenerator.init(new ECKeyGenerationParameters(CryptoUtil.domainParams, CryptoUtil.random));
                        AsymmetricCipherKeyPair clientKeyPair = keyPairGenerator.generateKeyPair();
                        clientEphemeralPrivateKey = (ECPrivateKeyParameters) clientKeyPair.getPrivate();
                        clientEphemeralPublicKey = (ECPublicKeyParameters) clientKeyPair.getPublic();
                        BigInteger h = new BigInteger(CryptoUtil.domainParams.getH().toByteArray());
                        BigInteger d = clientEphemeralPrivateKey.getD();
                        BigInteger k = h
                                .multiply(d);

                        sharedSecretPoint = serverPublicKey.getQ();
                        if (sharedSecretPoint instanceof ECPoint.F2m) {
                            sharedSecretPoint = sharedSecretPoint.multiply(k).normalize();
                        }
                        if (sharedSecretPoint instanceof ECPoint.Fp) {
                            sharedSecretPoint = sharedSecretPoint.multiply(k).normalize();
                        }

                        if (!sharedSecretPoint.isInfinity()) repeat = false;
                    }

                    // The x coordinate of the product, as BigInteger bytes (which can carry a
                    // leading zero), becomes the IES derivation parameter. The ephemeral public
                    // key in compressed form becomes the encoding parameter.
                    byte[] sharedSecret = sharedSecretPoint.getAffineXCoord().toBigInteger().toByteArray();
                    ECPoint clientEphemeralPublicKeyPoint = clientEphemeralPublicKey.getQ();
                    byte[] clientEphemeralPublicKeyBytes;
                    if (clientEphemeralPublicKeyPoint instanceof ECPoint.F2m) {
                        clientEphemeralPublicKeyBytes = clientEphemeralPublicKeyPoint.getEncoded(true);
                    } else if (clientEphemeralPublicKeyPoint instanceof ECPoint.Fp) {
                        clientEphemeralPublicKeyBytes = clientEphemeralPublicKeyPoint.getEncoded(true);
                    } else {
                        clientEphemeralPublicKeyBytes = null;
                    }

                    // IES combines ECDH agreement, KDF2 over SHA-1, HMAC-SHA1 and AES-CBC with
                    // padding.
                    PaddedBufferedBlockCipher digest = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
                    IESEngine cipher = new IESEngine(new ECDHBasicAgreement(),
                            new KDF2BytesGenerator(new SHA1Digest()),
                            new HMac(new SHA1Digest()), digest);

                    IESWithCipherParameters kdfParameters = new IESWithCipherParameters(sharedSecret,
                            clientEphemeralPublicKeyBytes, CryptoUtil.iv, 128);
                    boolean forEncryption = true;
                    // The engine performs its own agreement between the ephemeral private key and
                    // the server key.
                    cipher.init(forEncryption, clientEphemeralPrivateKey, serverPublicKey, kdfParameters);

                    byte[] cipherText = cipher.processBlock(plainTextBytes, 0, plainTextBytes.length);

                    // Layout: one length byte, the compressed ephemeral key, then the ciphertext.
                    // A 33-byte key gives result[0] = 33, with the ciphertext starting at index
                    // 34.
                    result = new byte[
                            clientEphemeralPublicKeyBytes.length + 1 + cipherText.length];
                    result[0] = (byte) clientEphemeralPublicKeyBytes.length;
                    System.arraycopy(clientEphemeralPublicKeyBytes,
                            0, result, 1, clientEphemeralPublicKeyBytes.length);
                    System.arraycopy(cipherText, 0, result,
                            clientEphemeralPublicKeyBytes.length + 1, cipherText.length);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = null;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    result = null;
                }

                // Base64 keeps the KG bytes printable in the outgoing string.
                encryptedTextBytes = Base64.encode(result);
            } else {
                // The default path pads to at least 100 characters and encrypts with the
                // hex-decoded key from the database helper.
                String textToBeEncrypted = padToLength(payload.toString(), 100);
                try {
                    AppDatabaseHelper databaseHelper1 = AppDatabaseHelper.getInstance(context);
                    encryptedTextBytes = CryptoUtil.encrypt(textToBeEncrypted.getBytes(),
                            Hex.decode(databaseHelper1.getKey()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    encryptedTextBytes = null;
                }
            }

            //Encryption Ends Here


            String trackingID = FormatUtils.generateTrackingId(4);

            // payload is cleared and reused for the outgoing string.
            payload.delete(0, payload.length());
            payload.append(messageType.name());

            payload.append(trackingID);
            payload.append(new String(encryptedTextBytes));

            // Local-time timestamp stored with the history row.
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());

            // Logged after encoding, so the stored tracking id matches the one being sent.
            insertCommandHistory(date, context, messageType, commandType, entity, trackingID);

            return payload.toString();
        }


        /**
         * Returns the text unchanged when it is at least ms long. Otherwise it appends "$" and
         * then random digits 0 to 9 until the length reaches ms. With ms 6, "abc" becomes "abc$"
         * plus two digits, such as "abc$07". With ms 6, "abcde" becomes "abcde$" with no digits.
         */
        public String padToLength(String textToBeEncrypted, int ms) {
            if (textToBeEncrypted.length() >= ms) {
                return textToBeEncrypted;
            } else {
                SecureRandom rd = new SecureRandom();
                StringBuilder sb = new StringBuilder();
                sb.append(textToBeEncrypted);
                sb.append("$");
                while (sb.toString().length() < ms) {
                    sb = new StringBuilder(sb.toString());
                    sb.append(Math.abs(rd.nextInt() % 10));
                }
                return sb.toString();
            }
        }


        /**
         * Writes one history row with status "2", then one parameter record per params entry,
         * keyed by the new row id. It then counts rows per entity and removes the oldest row of
         * each entity that is over the limit.
         */
        private void insertCommandHistory(String date, Context context, CodeGroup messageType, CommandCode commandType, DestinationType entity, String trackingID) {

            long rowId = -1;

            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(context);
            ContentValues values = new ContentValues();
            values.put("trackingId", trackingID);
            values.put("messageType", messageType.name());
            values.put("commandType", commandType.name());
            values.put("entity", entity.name());
            values.put("status", "2");
            values.put("date", date);
            values.put("desc", (String) null);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            rowId = db.insert("ghavamin_history", null, values);
            db.close();

            // If the insert fails, rowId stays -1 and the parameter records are owned by "-1".
            String owner = String.valueOf(rowId);
            ArrayList<EncryptedField> paramsToWrite = new ArrayList<EncryptedField>();
            // Each value goes through setSecretText, and the key name becomes the category.
            for (ParamKey param : params.keySet()) {
                EncryptedField encryptedData = new EncryptedField();
                encryptedData.owner = owner;
                encryptedData.category = param.name();
                encryptedData.setSecretText(params.get(param));
                paramsToWrite.add(encryptedData);
            }


            for (EncryptedField historyParam : paramsToWrite) {
                dbHelper.insertHistoryParam(historyParam);
            }

            SQLiteOpenHelper databaseHelper = AppDatabaseHelper.getInstance(context);

            // Count history rows per entity
            SQLiteDatabase db3 = databaseHelper.getReadableDatabase();
            // Groups the whole history table by entity to get one count per entity.
            Cursor cursor = db3.query("ghavamin_history",
                    new String[]{"entity", "count(commandType)"},
                    null,
                    null, "entity", null,
                    null, null);
            HashMap<String, Integer> countRows = new HashMap<>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    countRows.put(cursor.getString(0), cursor.getInt(1));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db3.close();

            Set<String> tables = countRows.keySet();
            for (String tableName : tables) {
                boolean query = false;
                // Entities at ordinal 6 are never trimmed
                switch (DestinationType.valueOf(tableName).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        query = ((countRows.get(tableName) > 1000));
                        break;
                }

                if (query) {
                    SQLiteDatabase db4 = databaseHelper.getWritableDatabase();
                    // Removes only the single lowest-id row of that entity on each call, so an
                    // entity with 1005 rows loses one row per request rather than dropping
                    // straight to 1000.
                    db4.delete("ghavamin_history",//table name
                            "entity = ? and id in (select id from ghavamin_history where entity = ? order by id asc limit 1)", // selections
                            new String[]{tableName, tableName}); // selections args
                    db4.close();
                }

            }


            return;
        }

    }
