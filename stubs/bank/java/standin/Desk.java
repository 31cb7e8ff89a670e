/*
 * Stands in for the bank's server (test side, not part of the app): a desk serves the commands of
 * one part of the app. Bank.desks() lists the desks.
 */
package standin;

public interface Desk {

    /** Registers the desk's commands with bank.serve / bank.servePublic, by their 2-digit code. */
    void open(Bank bank);
}
