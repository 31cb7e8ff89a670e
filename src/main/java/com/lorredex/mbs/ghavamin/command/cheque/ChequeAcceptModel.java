/*
 * Holds one accept-or-reject answer for the cheque named by sayadId, with an optional
 * acceptDescription, as a Jackson bean whose public fields map to the annotated JSON keys.
 */
package com.lorredex.mbs.ghavamin.command.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class ChequeAcceptModel {

	/**
	 * Jackson needs this no-argument constructor to build an empty instance, because the
	 * three-argument constructor has no creator annotation.
	 */
	public ChequeAcceptModel(){}

	public ChequeAcceptModel(String sayadId, Boolean accept, String acceptDescription) {
		this.sayadId = sayadId;
		this.accept = accept;
		this.acceptDescription = acceptDescription;
	}

	@JsonProperty("sayadId")
	public String sayadId;

	/**
	 * A boxed Boolean, so it can be left null, unlike false.
	 */
	@JsonProperty("accept")
	public Boolean accept;

	@JsonProperty("acceptDescription")
	public String acceptDescription;

	public Boolean getAccept() {
		return accept;
	}

	public String getAcceptDescription() {
		return acceptDescription;
	}

	public String getSayadId() {
		return sayadId;
	}

	public void setAccept(Boolean accept) {
		this.accept = accept;
	}

	public void setAcceptDescription(String acceptDescription) {
		this.acceptDescription = acceptDescription;
	}

	public void setSayadId(String sayadId) {
		this.sayadId = sayadId;
	}
}
