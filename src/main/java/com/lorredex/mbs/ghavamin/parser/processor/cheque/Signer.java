/*
 * Describes one signer of a cheque as a name and an Integer legalStamp, mapped by Jackson to those
 * keys and listed in AcceptChequeModel's signers.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class Signer {

	public Signer(){}

	public Signer(String name, Integer legalStamp) {
		this.name = name;
		this.legalStamp = legalStamp;
	}

	@JsonProperty("name")
	public String name;

	/**
	 * Boxed, so an absent key leaves it null.
	 */
	@JsonProperty("legalStamp")
	public Integer legalStamp;

	public Integer getLegalStamp() {
		return legalStamp;
	}

	public String getName() {
		return name;
	}

	public void setLegalStamp(Integer legalStamp) {
		this.legalStamp = legalStamp;
	}

	public void setName(String name) {
		this.name = name;
	}
}
