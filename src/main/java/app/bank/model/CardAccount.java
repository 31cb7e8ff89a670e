/*
 * Serializable data holder for a card, with its id, currency, owner name and card number.
 */
package app.bank.model;

import java.io.Serializable;

public class CardAccount implements Serializable {

	public long id;

	public String currency;
	public String cardOwner;
	public String cardNo;

}
