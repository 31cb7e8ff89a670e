package app.bank.model;

import app.util.FormatUtils;

public class EncryptedField {

	public String category;
	public String secretText;
	public String lastModified;
	public String owner;

	/**
	 * A null stored value gives null back instead of being passed to FormatUtils.decodeSecret.
	 */
	public String getSecretText() {
		if (secretText != null) return FormatUtils.decodeSecret(secretText);
		return null;
	}

	/**
	 * Null stays null, so an absent secret is never passed to FormatUtils.encodeSecret.
	 */
	public void setSecretText(String secretText) {
		this.secretText = secretText != null ? FormatUtils.encodeSecret(secretText) : null;
	}

}
