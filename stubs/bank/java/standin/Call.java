/*
 * Stands in for the bank's server (test side, not part of the app): one decrypted command as a
 * desk sees it.
 */
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class Call {

    public final Bank bank;
    /** The sender's mobile number. */
    public final String mobile;
    /** The body after the code, padding removed. */
    public final String body;
    /** The body's fields (split on "~"). */
    public final String[] fields;
    public final boolean viaFingerprint;

    public Call(Bank bank, String mobile, String body, boolean viaFingerprint) {
        this.bank = bank;
        this.mobile = mobile;
        this.body = body;
        this.fields = body.split("~", -1);
        this.viaFingerprint = viaFingerprint;
    }

    /** Field i, or "" when the body has fewer fields. */
    public String field(int i) {
        return i < fields.length ? fields[i] : "";
    }

    /** The customer of the sending mobile (from the data file's "customers"). */
    public ObjectNode customer() {
        ObjectNode customer = bank.customer(mobile);
        if (customer == null) {
            throw new Refusal("NO_REGISTRATION_FOUND");
        }
        return customer;
    }

    /** Joins reply fields with "~". */
    public static String reply(Object... fields) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            text.append(i == 0 ? "" : "~").append(fields[i]);
        }
        return text.toString();
    }
}
