/*
 * Links a cheque's sayadId and serialNo to an accountNo and to the list of AccountOwner entries
 * for that account. It is a Jackson bean whose public fields and accessors share the same state.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Keep
public class ChequeInfo {

	public ChequeInfo(){}

	/**
	 * The first three arguments are all Strings, in the order sayadId, accountNo, serialNo, so a
	 * swap compiles silently. accountOwners is stored as the given list reference, not as a copy.
	 */
	public ChequeInfo(String sayadId, String accountNo, String serialNo, List<AccountOwner> accountOwners) {
		this.sayadId = sayadId;
		this.accountNo = accountNo;
		this.serialNo = serialNo;
		this.accountOwners = accountOwners;
	}

	@JsonProperty("sayadId")
	public String sayadId;

	@JsonProperty("accountNo")
	public String accountNo;

	@JsonProperty("serialNo")
	public String serialNo;

	@JsonProperty("accountOwners")
	public List<AccountOwner> accountOwners;

	public String getAccountNo() {
		return accountNo;
	}

	public List<AccountOwner> getAccountOwners() {
		return accountOwners;
	}

	public String getSayadId() {
		return sayadId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAccountOwners(List<AccountOwner> accountOwners) {
		this.accountOwners = accountOwners;
	}

	public void setSayadId(String sayadId) {
		this.sayadId = sayadId;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
