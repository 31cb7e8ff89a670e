/*
 * Mutable row model for DepositAdapter2, holding title and detail text, an edit-mode flag, an
 * optional account number and a nullable checked state.
 */
package app.deposit.model;

public class CardEditItem {
    public String title;
    public boolean enabled;
    public String detail;
    public String accountNumber;
    /**
     * Null means the row shows no checkbox.
     */
    public Boolean checked;

    public CardEditItem(String title, String detail, String accountNumber, Boolean checked) {
        this.title = title;
        this.detail = detail;
        this.accountNumber = accountNumber;
        this.checked = checked;
    }
    /**
     * Leaves accountNumber null and enabled false.
     */
    public CardEditItem(String title, String detail, Boolean checked) {
        this.title = title;
        this.detail = detail;
        this.checked = checked;
    }
}
