/*
 * Describes one holder of a cheque by name, idCode and an Integer idType, mapped by Jackson to
 * those keys. Unlike AccountOwner and PersonInfo, it has no shahabId.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class Holders {

	public Holders(){}

	public Holders(String name, String idCode, Integer idType) {
		this.name = name;
		this.idCode = idCode;
		this.idType = idType;
	}

	@JsonProperty("name")
	public String name;

	@JsonProperty("idCode")
	public String idCode;

	/**
	 * Boxed, so a holder sent without this key keeps null.
	 */
	@JsonProperty("idType")
	public Integer idType;

	public String getIdCode() {
		return idCode;
	}

	public Integer getIdType() {
		return idType;
	}

	public String getName() {
		return name;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public void setIdType(Integer idType) {
		this.idType = idType;
	}

	public void setName(String name) {
		this.name = name;
	}
}
