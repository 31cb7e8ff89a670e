package app.bank.model;

import a.b.b.i.h.b_2;

public class EncryptedField {

	public String category;
	public String secretText;
	public String lastModified;
	public String owner;

	/**
	 * A null stored value gives null back instead of being passed to b_2.w.
	 */
	public String getSecretText() {
		if (secretText != null) return b_2.w(secretText);
		return null;
	}

	/**
	 * Null stays null, so an absent secret is never passed to b_2.A.
	 */
	public void setSecretText(String secretText) {
		this.secretText = secretText != null ? b_2.A(secretText) : null;
	}

}
