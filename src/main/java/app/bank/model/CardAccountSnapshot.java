/*
 * Serializable holder with the same id, currency, owner and card number fields as CardAccount,
 * kept as a separate type.
 */
package app.bank.model;

import java.io.Serializable;

public class CardAccountSnapshot implements Serializable {

	public long id;

	public String currency;
	public String cardOwner;
	public String cardNo;

}
