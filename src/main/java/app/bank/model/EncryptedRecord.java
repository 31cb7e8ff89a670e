package app.bank.model;

import app.util.FormatUtils;

/**
 * Holds secretValue only in the form produced by FormatUtils.encodeSecret; callers read the other form through
 * getSecretValue.
 */
public class EncryptedRecord {

	public String secretValue;
	public long version;
	public String label;
	public String note;

	/**
	 * Passes the stored value to FormatUtils.decodeSecret without a null check.
	 */
	public String getSecretValue() {
		return FormatUtils.decodeSecret(secretValue);
	}

	public void setSecretValue(String secretValue) {
		this.secretValue = FormatUtils.encodeSecret(secretValue);
	}

	public long getId() {
		return version;
	}

	public String getCardNumber() {
		return getSecretValue();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCurrency() {
		return note;
	}
}
