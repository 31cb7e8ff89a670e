/*
 * Carries a cheque transfer: its receivers, the sayadId, whether the transfer is accepted, a
 * description, the target IBAN and an isGiven flag. Receivers reuse PersonInfo from the command
 * package, so each entry serializes with the same keys as in ChequeIssueModel.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.lorredex.mbs.ghavamin.command.cheque.PersonInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Keep
public class ChequeTransferModel {

	public ChequeTransferModel(){}

	public ChequeTransferModel(List<PersonInfo> receivers, String sayadId, Boolean acceptTransfer, String description, String toIban, boolean isGiven) {
		this.receivers = receivers;
		this.sayadId = sayadId;
		this.acceptTransfer = acceptTransfer;
		this.description = description;
		this.toIban = toIban;
		this.isGiven = isGiven;
	}

	@JsonProperty("receivers")
	public List<PersonInfo> receivers;

	@JsonProperty("sayadId")
	public String sayadId;

	/**
	 * A boxed Boolean, so it can stay null when the key is absent, unlike the primitive isGiven.
	 */
	@JsonProperty("acceptTransfer")
	public Boolean acceptTransfer;

	@JsonProperty("description")
	public String description;

	@JsonProperty("toIban")
	public String toIban;

	/**
	 * A primitive boolean, so a JSON body without isGiven leaves it false, never null. The names
	 * getIsGiven and setIsGiven map to the property isGiven, which matches this annotation, so
	 * Jackson sees a single property.
	 */
	@JsonProperty("isGiven")
	public boolean isGiven;

	public Boolean getAcceptTransfer() {
		return acceptTransfer;
	}

	public String getDescription() {
		return description;
	}

	public boolean getIsGiven() {
		return isGiven;
	}

	public List<PersonInfo> getReceivers() {
		return receivers;
	}

	public String getSayadId() {
		return sayadId;
	}

	public String getToIban() {
		return toIban;
	}

	public void setAcceptTransfer(Boolean acceptTransfer) {
		this.acceptTransfer = acceptTransfer;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsGiven(boolean isGiven) {
		this.isGiven = isGiven;
	}

	public void setReceivers(List<PersonInfo> receivers) {
		this.receivers = receivers;
	}

	public void setSayadId(String sayadId) {
		this.sayadId = sayadId;
	}

	public void setToIban(String toIban) {
		this.toIban = toIban;
	}
}
