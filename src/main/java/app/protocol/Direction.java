/*
 * Two transaction directions; toLabel returns a fixed display label for each constant, falls back
 * to the name for any other, and throws on null.
 */
package app.protocol;

public enum Direction {
    DEPOSIT, WITHDRAWAL;

    public static String toLabel(Direction direction) {
        switch (direction) {
            case DEPOSIT:
                return "\u0648\u0627\u0631\u06cc\u0632";
            case WITHDRAWAL:
                return "\u0628\u0631\u062f\u0627\u0634\u062a";
            default:
                return direction.toString();
        }
    }
}
