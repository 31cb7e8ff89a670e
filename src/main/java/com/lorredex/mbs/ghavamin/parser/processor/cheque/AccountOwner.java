/*
 * Describes one owner of a cheque's account by idType, shahabId, idCode and name, mapped by
 * Jackson to those keys. ChequeInfo holds a list of these.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
public class AccountOwner {

	public AccountOwner(){}

	/**
	 * Order is idType, shahabId, idCode, name, which differs from PersonInfo's constructor even
	 * though the fields are the same. The two middle Strings can be swapped without a compile
	 * error.
	 */
	public AccountOwner(Integer idType, String shahabId, String idCode, String name) {
		this.idType = idType;
		this.shahabId = shahabId;
		this.idCode = idCode;
		this.name = name;
	}

	@JsonProperty("idType")
	public Integer idType;

	@JsonProperty("shahabId")
	public String shahabId;

	@JsonProperty("idCode")
	public String idCode;

	@JsonProperty("name")
	public String name;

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
