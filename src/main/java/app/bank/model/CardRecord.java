package app.bank.model;

import app.protocol.DestinationType;

/**
 * Plain holder with public fields and no validation; every field may be null or zero.
 */
public class CardRecord {

	public DestinationType status;
	public String currencyCode;

	public long recordId;
	public String cardNumber;

	public String holderName;

}
