package app.bank.model;

import a.b.b.i.h.b_2;

/**
 * Holds secretValue only in the form produced by b_2.A; callers read the other form through
 * getSecretValue.
 */
public class EncryptedRecord {

	public String secretValue;
	public long version;
	public String label;
	public String note;

	/**
	 * Passes the stored value to b_2.w without a null check.
	 */
	public String getSecretValue() {
		return b_2.w(secretValue);
	}

	public void setSecretValue(String secretValue) {
		this.secretValue = b_2.A(secretValue);
	}
}
