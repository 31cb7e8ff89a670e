/*
 * Stands in for the bank's server, which can't be had. Not part of the app: it answers the app's
 * frames on 127.0.0.1 over HTTP (GET /mb2/command.cmd?mobile=&command=[&viaFingerprint=true]) and
 * through the tests' SMS relay, from its own state seeded from standin/bank.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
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
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.IESWithCipherParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Bank {

    /** The desks that serve the commands, one per part of the app. A part adds its desk here. */
    static Desk[] desks() {
        return new Desk[]{
                new LoginDesk(),
                new CardDesk(),
                new DepositDesk(),
                new AccountDesk(),
                new ChequeDesk(),
        };
    }

    public static final String PATH = "/mb2/command.cmd";

    /** The bank's state, seeded from the data file; desks read and change it. */
    public final ObjectNode data;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<String>> texts = new HashMap<>();
    private final ECDomainParameters domain;
    private final AsymmetricCipherKeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** What the bank keeps per registered mobile. */
    public static class Session {
        public int counter = Integer.MAX_VALUE;
        public byte[] key;
        public String activationCode;
        public long activationTime;
        public String user;
        public long lastSeen;
    }

    /** A command's work: returns the reply's fields joined by "~", or throws a Refusal. */
    public interface Handler {
        String handle(Call call);
    }

    public Bank(InputStream seed) throws Exception {
        data = (ObjectNode) new ObjectMapper().readTree(seed);
        X9ECParameters curve = SECNamedCurves.getByName("secp256r1");
        domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH(), curve.getSeed());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, random));
        keys = generator.generateKeyPair();
        for (Desk desk : desks()) {
            desk.open(this);
        }
    }

    /** A bank seeded from standin/bank.json, listening on an ephemeral port of 127.0.0.1. */
    public static Bank start() throws Exception {
        Bank bank;
        try (InputStream seed = Bank.class.getResourceAsStream("/standin/bank.json")) {
            bank = new Bank(seed);
        }
        bank.listen(0);
        return bank;
    }

    /** Registers a command that needs a logged-in session; a later registration of a code replaces it. */
    public void serve(String code, Handler handler) {
        handlers.put(code, handler);
        needsLogin.put(code, true);
    }

    /** Registers a command that is served before login (public services). */
    public void servePublic(String code, Handler handler) {
        handlers.put(code, handler);
        needsLogin.put(code, false);
    }

    public void listen(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String reply = answer(query.get("mobile"), query.get("command"), "true".equals(query.get("viaFingerprint")));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("[bank] listening at " + url());
        System.out.println("[bank] public key " + publicKey());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The uncompressed P-256 public point, in hex, as the app's setting takes it. */
    public String publicKey() {
        return Hex.toHexString(((ECPublicKeyParameters) keys.getPublic()).getQ().getEncoded(false));
    }

    /** The activation code last sent to this mobile, or null. */
    public synchronized String activationCode(String mobile) {
        Session session = sessions.get(mobile);
        return session == null ? null : session.activationCode;
    }

    /** Takes the texts (SMS) the bank sent to this mobile since the last call. */
    public synchronized List<String> takeTexts(String mobile) {
        List<String> sent = texts.remove(mobile);
        return sent == null ? new ArrayList<>() : sent;
    }

    /** Sends a text to the mobile: printed on the console and kept for the SMS relay. */
    public synchronized void text(String mobile, String message) {
        System.out.println("[bank] SMS to " + mobile + ": " + message);
        texts.computeIfAbsent(mobile, m -> new ArrayList<>()).add(message);
    }

    /** The customer whose registered mobile this is, or null. */
    public ObjectNode customer(String mobile) {
        for (JsonNode node : data.path("customers")) {
            if (node.path("mobile").asText().equals(mobile)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    public synchronized Session session(String mobile) {
        return sessions.get(mobile);
    }

    /**
     * Answers one frame: "SM" + tracking id + E(fields) or "EM" + tracking id + CODE.
     * The mobile is the sender (the GET parameter, or the SMS sender's number).
     */
    public synchronized String answer(String mobile, String frame, boolean viaFingerprint) {
        String group = frame.substring(0, 2);
        String tid = frame.substring(2, 6);
        String body = frame.substring(6);
        Session session = sessions.get(mobile);
        try {
            String text;
            if ("RG".equals(group)) {
                text = body;
            } else if ("KG".equals(group)) {
                text = strip(new String(openKeyExchange(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8), 40);
            } else if ("CG".equals(group)) {
                if (session == null || session.key == null) {
                    throw new Refusal("RESET_COUNTER");
                }
                text = strip(new String(aes(Cipher.DECRYPT_MODE, session.key,
                        Base64.getDecoder().decode(body)), StandardCharsets.UTF_8), 100);
            } else {
                throw new Refusal("INVALID_MESSAGE");
            }
            if (!text.startsWith("313")) {
                throw new Refusal("DEPRECATED_VERSION");
            }
            int counter = Integer.parseInt(text.substring(3, 7));
            text = text.substring(7);
            if ("RG".equals(group)) {
                return "SM" + tid + register(text, counter);
            }
            if (session == null || counter >= session.counter) {
                throw new Refusal("RESET_COUNTER");
            }
            session.counter = counter;
            if ("KG".equals(group)) {
                return "SM" + tid + encrypt(session, keyExchange(session, text));
            }
            String code = text.substring(0, 2);
            String rest = text.substring(2);
            Call call = new Call(this, mobile, rest.startsWith("~") ? rest.substring(1) : rest, viaFingerprint);
            Handler handler = handlers.get(code);
            if (handler == null) {
                throw new Refusal("THIS_SERVICE_WILL_RUN_SOON");
            }
            long now = System.currentTimeMillis();
            if (needsLogin.get(code) && (session.user == null
                    || now - session.lastSeen > data.path("sessionMinutes").asLong(10) * 60000)) {
                session.user = null;
                throw new Refusal("INVALID_SESSION");
            }
            String reply = handler.handle(call);
            session.lastSeen = now;
            return "SM" + tid + encrypt(session, reply);
        } catch (Refusal refusal) {
            System.out.println("[bank] " + group + " from " + mobile + " refused: " + refusal.getMessage());
            return "EM" + tid + refusal.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "EM" + tid + "INVALID_MESSAGE";
        }
    }

    /** Ends the mobile's logged-in session. */
    public synchronized void endSession(String mobile) {
        Session session = sessions.get(mobile);
        if (session != null) {
            session.user = null;
        }
    }

    /** Marks the mobile's session as logged in by this user. */
    public synchronized void beginSession(String mobile, String user) {
        sessions.get(mobile).user = user;
    }

    /** RG: a known mobile gets a new 4-digit activation code by SMS. */
    private String register(String mobile, int counter) {
        if (customer(mobile) == null) {
            throw new Refusal("NO_REGISTRATION_FOUND");
        }
        Session session = new Session();
        session.counter = counter;
        session.activationCode = String.format("%04d", random.nextInt(10000));
        session.activationTime = System.currentTimeMillis();
        sessions.put(mobile, session);
        text(mobile, "کد فعال سازی همراه بانک: " + session.activationCode);
        return "";
    }

    /** KG: "code~hexkey~A"; a right, fresh activation code makes the key the mobile's session key. */
    private String keyExchange(Session session, String text) {
        String[] fields = text.split("~");
        long age = System.currentTimeMillis() - session.activationTime;
        if (session.activationCode == null || age > data.path("activationMinutes").asLong(5) * 60000) {
            throw new Refusal("ACTIVATION_CODE_EXPIRED");
        }
        if (!session.activationCode.equals(fields[0])) {
            throw new Refusal("AUTHENTICATION_ERR");
        }
        session.activationCode = null;
        session.key = Hex.decode(fields[1]);
        session.user = null;
        return "1";
    }

    /** Undoes the app's ECIES: [len][compressed ephemeral point][IES ciphertext with HMAC]. */
    private byte[] openKeyExchange(byte[] frame) {
        try {
            int length = frame[0];
            byte[] ephemeral = new byte[length];
            System.arraycopy(frame, 1, ephemeral, 0, length);
            ECPoint point = domain.getCurve().decodePoint(ephemeral);
            BigInteger d = ((ECPrivateKeyParameters) keys.getPrivate()).getD();
            byte[] shared = point.multiply(domain.getH().multiply(d)).normalize()
                    .getAffineXCoord().toBigInteger().toByteArray();
            IESEngine engine = new IESEngine(new ECDHBasicAgreement(), new KDF2BytesGenerator(new SHA1Digest()),
                    new HMac(new SHA1Digest()), new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine())));
            engine.init(false, keys.getPrivate(), new ECPublicKeyParameters(point, domain),
                    new IESWithCipherParameters(shared, ephemeral, 128, 128));
            return engine.processBlock(frame, 1 + length, frame.length - 1 - length);
        } catch (Exception e) {
            throw new Refusal("INVALID_MESSAGE");
        }
    }

    /** Drops the "$" and random digits the app pads short texts with up to min characters. */
    static String strip(String text, int min) {
        int dollar = text.lastIndexOf('$');
        if (text.length() == min && dollar >= 0 && text.substring(dollar + 1).matches("[0-9]*")) {
            return text.substring(0, dollar);
        }
        return text;
    }

    private String encrypt(Session session, String text) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, session.key, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** AES-128/CBC/PKCS7 with a zero IV, as the app's session cipher. */
    static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new Refusal("INVALID_MESSAGE");
        }
    }
}
