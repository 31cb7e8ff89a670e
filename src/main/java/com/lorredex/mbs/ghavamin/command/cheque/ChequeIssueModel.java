/*
 * Carries the data to issue a cheque: its receivers, sayadId, serialNo, amount, dueDate,
 * description and target IBAN. Jackson maps each public field to the JSON key in its annotation.
 * The getters and setters read and write those same fields, so either path sees one shared state
 * and no call order matters.
 */
package com.lorredex.mbs.ghavamin.command.cheque;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Keep
public class ChequeIssueModel {

    public ChequeIssueModel(){}

    /**
     * Parameters are positional and several are adjacent Strings, so a swapped sayadId and
     * serialNo still compiles. The receivers list is stored by reference, not copied.
     */
    public ChequeIssueModel(List<PersonInfo> receivers, String sayadId, String serialNo, Long amount, String dueDate, String description, String toIban) {
        this.receivers = receivers;
        this.sayadId = sayadId;
        this.serialNo = serialNo;
        this.amount = amount;
        this.dueDate = dueDate;
        this.description = description;
        this.toIban = toIban;
    }

    @JsonProperty("receivers")
    public List<PersonInfo> receivers;

    @JsonProperty("sayadId")
    public String sayadId;

    @JsonProperty("serialNo")
    public String serialNo;

    /**
     * A boxed Long caps the amount at 2^63-1 and may be null. AcceptChequeModel holds its amount
     * as a BigInteger instead.
     */
    @JsonProperty("amount")
    public Long amount;

    @JsonProperty("dueDate")
    public String dueDate;

    @JsonProperty("description")
    public String description;

    @JsonProperty("toIban")
    public String toIban;

    public Long getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List<PersonInfo> getReceivers() {
        return receivers;
    }

    public String getSayadId() {
        return sayadId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getToIban() {
        return toIban;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setReceivers(List<PersonInfo> receivers) {
        this.receivers = receivers;
    }

    public void setSayadId(String sayadId) {
        this.sayadId = sayadId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setToIban(String toIban) {
        this.toIban = toIban;
    }
}
