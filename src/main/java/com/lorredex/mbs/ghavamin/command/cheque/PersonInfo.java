/*
 * Describes one person by name, shahabId, idCode and an Integer idType, serialized by Jackson
 * under those keys. ChequeIssueModel and ChequeTransferModel use it for their receivers lists.
 */
package com.lorredex.mbs.ghavamin.command.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class PersonInfo {

	public PersonInfo(){}

	/**
	 * Arguments are name, shahabId, idCode, idType. AccountOwner's constructor takes the same four
	 * fields in a different order.
	 */
	public PersonInfo(String name, String shahabId, String idCode, Integer idType) {
		this.name = name;
		this.shahabId = shahabId;
		this.idCode = idCode;
		this.idType = idType;
	}

	@JsonProperty("name")
	public String name;

	@JsonProperty("shahabId")
	public String shahabId;

	@JsonProperty("idCode")
	public String idCode;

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

	public String getShahabId() {
		return shahabId;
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

	public void setShahabId(String shahabId) {
		this.shahabId = shahabId;
	}
}
