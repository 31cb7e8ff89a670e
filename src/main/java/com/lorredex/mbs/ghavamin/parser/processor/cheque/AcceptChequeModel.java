/*
 * Holds the full details of one cheque as a Jackson bean. It has identifiers (sayadId, serialNo,
 * seriesNo, bankCode, branchCode, fromIban), an amount and a dueDate. It has seven Integer codes,
 * six of which are paired with a ...FaDesc string, plus lists of Signer and Holders entries. Every
 * field is public and has a getter and a setter that touch only that field, so nothing is derived
 * and no call order applies. Jackson creates the object through the no-argument constructor and
 * fills it under the annotated keys.
 */
package com.lorredex.mbs.ghavamin.parser.processor.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

@Keep
public class AcceptChequeModel {

	/**
	 * Jackson needs this to create an empty instance before it sets properties, because the
	 * 24-argument constructor carries no creator annotation.
	 */
	public AcceptChequeModel(){}

	/**
	 * Takes all 24 fields in declaration order. Runs of same-typed arguments mean a swapped pair
	 * still compiles, for example guaranteeStatus and chequeStatus, or the six ...FaDesc Strings.
	 * Those Strings also come in a different order from their codes: chequeTypeFaDesc is second
	 * among them, while chequeType is the last Integer. Both lists are kept by reference.
	 */
	public AcceptChequeModel(String sayadId, String bankCode, BigInteger amount, String seriesNo, String dueDate, Integer guaranteeStatus, Integer chequeStatus, String description, Integer chequeMedia, Integer blockStatus, String serialNo, String branchCode, String fromIban, String guaranteeStatusFaDesc, String chequeTypeFaDesc, String blockStatusFaDesc, String chequeMediaFaDesc, String chequeStatusFaDesc, String lockedFaDesc, Integer currency, Integer locked, Integer chequeType, List<Signer> signers, List<Holders> holders) {
		this.sayadId = sayadId;
		this.bankCode = bankCode;
		this.amount = amount;
		this.seriesNo = seriesNo;
		this.dueDate = dueDate;
		this.guaranteeStatus = guaranteeStatus;
		this.chequeStatus = chequeStatus;
		this.description = description;
		this.chequeMedia = chequeMedia;
		this.blockStatus = blockStatus;
		this.serialNo = serialNo;
		this.branchCode = branchCode;
		this.fromIban = fromIban;
		this.guaranteeStatusFaDesc = guaranteeStatusFaDesc;
		this.chequeTypeFaDesc = chequeTypeFaDesc;
		this.blockStatusFaDesc = blockStatusFaDesc;
		this.chequeMediaFaDesc = chequeMediaFaDesc;
		this.chequeStatusFaDesc = chequeStatusFaDesc;
		this.lockedFaDesc = lockedFaDesc;
		this.currency = currency;
		this.locked = locked;
		this.chequeType = chequeType;
		this.signers = signers;
		this.holders = holders;
	}

	@JsonProperty("sayadId")
	public String sayadId;

	@JsonProperty("bankCode")
	public String bankCode;

	/**
	 * BigInteger holds an amount of any size without overflow. Moving it into ChequeIssueModel's
	 * Long needs care, because longValue() silently drops high bits beyond the Long range, while
	 * longValueExact() throws.
	 */
	@JsonProperty("amount")
	public BigInteger amount;

	@JsonProperty("seriesNo")
	public String seriesNo;

	/**
	 * dueDate is kept as a raw String, and nothing here parses or checks its format.
	 */
	@JsonProperty("dueDate")
	public String dueDate;

	/**
	 * The seven Integer codes are boxed, so a key missing from the JSON leaves the field null.
	 * Unboxing such a field into an int throws NullPointerException.
	 */
	@JsonProperty("guaranteeStatus")
	public Integer guaranteeStatus;

	@JsonProperty("chequeStatus")
	public Integer chequeStatus;

	@JsonProperty("description")
	public String description;

	@JsonProperty("chequeMedia")
	public Integer chequeMedia;

	@JsonProperty("blockStatus")
	public Integer blockStatus;

	@JsonProperty("serialNo")
	public String serialNo;

	@JsonProperty("branchCode")
	public String branchCode;

	@JsonProperty("fromIban")
	public String fromIban;

	/**
	 * Each ...FaDesc string is a separate field beside its code. Setting a code does not update
	 * its text, so the two can disagree.
	 */
	@JsonProperty("guaranteeStatusFaDesc")
	public String guaranteeStatusFaDesc;

	@JsonProperty("chequeTypeFaDesc")
	public String chequeTypeFaDesc;

	@JsonProperty("blockStatusFaDesc")
	public String blockStatusFaDesc;

	@JsonProperty("chequeMediaFaDesc")
	public String chequeMediaFaDesc;

	@JsonProperty("chequeStatusFaDesc")
	public String chequeStatusFaDesc;

	@JsonProperty("lockedFaDesc")
	public String lockedFaDesc;

	@JsonProperty("currency")
	public Integer currency;

	@JsonProperty("locked")
	public Integer locked;

	@JsonProperty("chequeType")
	public Integer chequeType;

	/**
	 * Signer entries carry a name and a legalStamp. Holders entries carry a name, an idCode and an
	 * idType. Either list stays null when its key is absent.
	 */
	@JsonProperty("signers")
	public List<Signer> signers;

	@JsonProperty("holders")
	public List<Holders> holders;

	public BigInteger getAmount() {
		return amount;
	}

	public String getBankCode() {
		return bankCode;
	}

	public Integer getBlockStatus() {
		return blockStatus;
	}

	public String getBlockStatusFaDesc() {
		return blockStatusFaDesc;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public Integer getChequeMedia() {
		return chequeMedia;
	}

	public String getChequeMediaFaDesc() {
		return chequeMediaFaDesc;
	}

	public Integer getChequeStatus() {
		return chequeStatus;
	}

	public String getChequeStatusFaDesc() {
		return chequeStatusFaDesc;
	}

	public Integer getChequeType() {
		return chequeType;
	}

	public String getChequeTypeFaDesc() {
		return chequeTypeFaDesc;
	}

	public Integer getCurrency() {
		return currency;
	}

	public String getDescription() {
		return description;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getFromIban() {
		return fromIban;
	}

	public Integer getGuaranteeStatus() {
		return guaranteeStatus;
	}

	public String getGuaranteeStatusFaDesc() {
		return guaranteeStatusFaDesc;
	}

	public List<Holders> getHolders() {
		return holders;
	}

	public Integer getLocked() {
		return locked;
	}

	public String getLockedFaDesc() {
		return lockedFaDesc;
	}

	public String getSayadId() {
		return sayadId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getSeriesNo() {
		return seriesNo;
	}

	public List<Signer> getSigners() {
		return signers;
	}

	public void setAmount(BigInteger amount) {
		this.amount = amount;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBlockStatus(Integer blockStatus) {
		this.blockStatus = blockStatus;
	}

	public void setBlockStatusFaDesc(String blockStatusFaDesc) {
		this.blockStatusFaDesc = blockStatusFaDesc;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChequeMedia(Integer chequeMedia) {
		this.chequeMedia = chequeMedia;
	}

	public void setChequeMediaFaDesc(String chequeMediaFaDesc) {
		this.chequeMediaFaDesc = chequeMediaFaDesc;
	}

	public void setChequeStatus(Integer chequeStatus) {
		this.chequeStatus = chequeStatus;
	}

	public void setChequeStatusFaDesc(String chequeStatusFaDesc) {
		this.chequeStatusFaDesc = chequeStatusFaDesc;
	}

	public void setChequeType(Integer chequeType) {
		this.chequeType = chequeType;
	}

	public void setChequeTypeFaDesc(String chequeTypeFaDesc) {
		this.chequeTypeFaDesc = chequeTypeFaDesc;
	}

	public void setCurrency(Integer currency) {
		this.currency = currency;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setFromIban(String fromIban) {
		this.fromIban = fromIban;
	}

	public void setGuaranteeStatus(Integer guaranteeStatus) {
		this.guaranteeStatus = guaranteeStatus;
	}

	public void setGuaranteeStatusFaDesc(String guaranteeStatusFaDesc) {
		this.guaranteeStatusFaDesc = guaranteeStatusFaDesc;
	}

	public void setHolders(List<Holders> holders) {
		this.holders = holders;
	}

	public void setLocked(Integer locked) {
		this.locked = locked;
	}

	public void setLockedFaDesc(String lockedFaDesc) {
		this.lockedFaDesc = lockedFaDesc;
	}

	public void setSayadId(String sayadId) {
		this.sayadId = sayadId;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSeriesNo(String seriesNo) {
		this.seriesNo = seriesNo;
	}

	public void setSigners(List<Signer> signers) {
		this.signers = signers;
	}
}
