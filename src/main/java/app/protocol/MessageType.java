/*
 * Pairs each message kind with a display title and an integer value, both set once through the
 * constructor. Neither field is unique: several constants share a title, and the values 1, 2, 8,
 * 12 and 13 each belong to more than one constant, while numbers such as 9 and 14 to 17 are
 * unused.
 */
package app.protocol;

public enum MessageType {
    PAY_PHONE_BILL_WITH_LOGIN("\u0642\u0628\u0636 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647",1),
    PAY_PHONE_BILL_BEFORE_LOGIN("\u0642\u0628\u0636 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647",2),
    CARD_BALANCE("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u062d\u0631\u0645\u0627\u0646\u0647 \u0627\u0633\u062a",3),
    CARD_STATEMENT("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u062d\u0631\u0645\u0627\u0646\u0647 \u0627\u0633\u062a",4),
    CARD_CHANGE_PIN_2("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u062d\u0631\u0645\u0627\u0646\u0647 \u0627\u0633\u062a",5),
    CARD_BLOCK("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u062d\u0631\u0645\u0627\u0646\u0647 \u0627\u0633\u062a",6),
    CARD_TRANSFER("\u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u062c\u0647",7),
    CARD_TO_DEPOSIT_TRANSFER("\u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u062c\u0647 \u0628\u0647 \u0633\u067e\u0631\u062f\u0647",8),
    CARD_TO_DEPOSIT_TRANSFER_BEFORE_LOGIN("\u0627\u0646\u062a\u0642\u0627\u0644 \u0648\u062c\u0647 \u0628\u0647 \u0633\u067e\u0631\u062f\u0647", 8),
    CARD_PAY_BILL("\u067e\u0631\u062f\u0627\u062e\u062a", 1),
    CARD_PAY_BATCH_BILL("\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636 \u062f\u0633\u062a\u0647 \u0627\u06cc", 10),
    CARD_CHARITY("\u06a9\u0645\u06a9 \u0628\u0647 \u062e\u06cc\u0631\u06cc\u0647", 11),
    CARD_CHARGE("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698", 12),
    CARD_TOPUP("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698", 12),
    CARD_PAY_BILL_BEFORE_LOGIN("\u067e\u0631\u062f\u0627\u062e\u062a", 2),
    CARD_CHARITY_BEFORE_LOGIN("\u06a9\u0645\u06a9 \u0628\u0647 \u062e\u06cc\u0631\u06cc\u0647", 13),
    CARD_CHARGE_BEFORE_LOGIN("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698", 13),
    CARD_TOPUP_BEFORE_LOGIN("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698", 13),
    WALTTED_ADD_BALANCE("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u062d\u0631\u0645\u0627\u0646\u0647 \u0627\u0633\u062a", 18);
    ;

    /**
     * A lookup by title or value alone can match several constants, e.g. value 12 matches both
     * CARD_CHARGE and CARD_TOPUP, so use the constant itself wherever the exact kind matters.
     */
    public String title;
    public int value;

    /**
     * The toString parameter only fills title; name() and the enum's own toString still return the
     * constant name.
     */
    MessageType(String toString, int val) {
        title = toString;
        value = val;
    }
}
