/*
 * Stands in for the bank's server (test side, not part of the app): a refused command. The bank
 * answers it as "EM" + tracking id + code.
 */
package standin;

public class Refusal extends RuntimeException {

    public Refusal(String code) {
        super(code);
    }
}
