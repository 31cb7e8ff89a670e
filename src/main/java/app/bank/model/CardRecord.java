/*
 * Holds one card entry with a DestinationType status, a currency code, an id, a number and a
 * holder name. recordId has only a getter, while the card number and holder name also have
 * setters.
 */
package app.bank.model;

import app.protocol.DestinationType;

public class CardRecord {

	public DestinationType status;
	public String currencyCode;

	public long recordId;
	public String cardNumber;

	public String holderName;

	public long getRecordId() {
		return recordId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

}
