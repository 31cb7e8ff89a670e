package app.login.network;

/**
 * Where the bank's server is: its command URL and its public key (uncompressed P-256 point, hex)
 * for key exchange. The fixed values are the app's own; the Java system properties
 * "mbs.server.url" and "mbs.server.key" point the app at another server (the stand-in bank).
 */
public class ServerConfig {

    /**
     * The property is read on every call, so setting it later takes effect on the next request.
     */
    public static String url() {
        return System.getProperty("mbs.server.url", "https://m.bank.example/mb2/command.cmd");
    }

    public static String publicKey() {
        // One hex string split over two literals; they must join with nothing between them.
        return System.getProperty("mbs.server.key", "04168fb94166cfc4ba96014b041ae9d2ea13a4bb4da29a603c92c7ede1cce1"
                + "f6dcca187ccdf79249271ddbc98891ca12dfdbb9791611c9497bdde288fe630dd074");
    }
}
