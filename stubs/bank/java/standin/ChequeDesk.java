/*
 * Stands in for the bank's server (test side, not part of the app): the cheque services. Cheque
 * books and their cheques sit on the deposits of the data file ("chequeBooks"); Sayad cheque
 * leaves sit in "sayad", blank until their owner issues them, then held by their receivers, who
 * accept or refuse them and pass them on. A cheque-book request joins the bank's "requests", whose
 * status the follow-up command (22) reads.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public class ChequeDesk implements Desk {

    private final ObjectMapper json = new ObjectMapper();
    private int references = 0;

    @Override
    public void open(Bank bank) {
        bank.serve("21", this::bookRequest);
        bank.serve("71", this::books);
        bank.serve("72", this::statusReport);
        bank.serve("70", this::detail);
        bank.serve("85", this::sayadInfo);
        bank.serve("87", this::issue);
        bank.serve("88", this::inquiry);
        bank.serve("89", this::accept);
        bank.serve("62", this::transfer);
    }

    /** One of the caller's deposits that has cheque books ("01" at [5,7), as the app lists them). */
    static ObjectNode chequeDeposit(Call call, String number) {
        ObjectNode deposit = DepositDesk.own(call, number);
        if (number.length() < 7 || !"01".equals(number.substring(5, 7))) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        return deposit;
    }

    /** 21 deposit~leaves~branch → reference of a new CHEQUE request */
    String bookRequest(Call call) {
        ObjectNode deposit = chequeDeposit(call, call.field(0));
        if (!"10 25 50".contains(call.field(1)) || call.field(1).length() != 2) {
            throw new Refusal("INVALID_DATA");
        }
        boolean branch = false;
        for (JsonNode known : call.bank.data.path("branches")) {
            branch |= known.path("code").asText().equals(call.field(2));
        }
        if (!branch || !"A".equals(deposit.path("status").asText())) {
            throw new Refusal("INVALID_DATA");
        }
        String reference = "7" + String.format("%09d", ++references);
        DepositDesk.list(call, "requests").addObject().put("reference", reference).put("type", "CHEQUE")
                .put("status", "CREATED").put("deposit", call.field(0)).put("leaves", call.field(1))
                .put("branch", call.field(2));
        return reference;
    }

    /** 71 deposit → blank~presented~returned~first~last per cheque book */
    String books(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode book : chequeDeposit(call, call.field(0)).path("chequeBooks")) {
            int presented = 0, returned = 0, used = 0;
            for (JsonNode cheque : book.path("cheques")) {
                used++;
                presented += "P".equals(cheque.path("status").asText()) ? 1 : 0;
                returned += "C".equals(cheque.path("status").asText()) ? 1 : 0;
            }
            long leaves = book.path("last").asLong() - book.path("first").asLong() + 1;
            reply.add(leaves - used);
            reply.add(presented);
            reply.add(returned);
            reply.add(book.path("first").asText());
            reply.add(book.path("last").asText());
        }
        return Call.reply(reply.toArray());
    }

    /** 72 deposit~first~last → number~date~holder~amount~status per used cheque of that book */
    String statusReport(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode book : chequeDeposit(call, call.field(0)).path("chequeBooks")) {
            if (book.path("first").asText().equals(call.field(1)) && book.path("last").asText().equals(call.field(2))) {
                for (JsonNode cheque : book.path("cheques")) {
                    reply.add(cheque.path("number").asText());
                    reply.add(cheque.path("date").asText());
                    reply.add(cheque.path("holder").asText());
                    reply.add(cheque.path("amount").asText());
                    reply.add(cheque.path("status").asText());
                }
                return Call.reply(reply.toArray());
            }
        }
        throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
    }

    /** 70 deposit~cheque → status~deposit~date~holder~amount~number */
    String detail(Call call) {
        for (JsonNode book : chequeDeposit(call, call.field(0)).path("chequeBooks")) {
            for (JsonNode cheque : book.path("cheques")) {
                if (cheque.path("number").asText().equals(call.field(1))) {
                    return Call.reply(cheque.path("status").asText(), call.field(0), cheque.path("date").asText(),
                            cheque.path("holder").asText(), cheque.path("amount").asText(), call.field(1));
                }
            }
        }
        throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
    }

    /** A Sayad leaf by its 16-digit id. */
    static ObjectNode leaf(Call call, String sayadId) {
        for (JsonNode leaf : call.bank.data.path("sayad")) {
            if (leaf.path("sayadId").asText().equals(sayadId)) {
                return (ObjectNode) leaf;
            }
        }
        throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
    }

    /** A blank leaf of one of the caller's deposits. */
    static ObjectNode blankLeaf(Call call, String sayadId) {
        ObjectNode leaf = leaf(call, sayadId);
        DepositDesk.own(call, leaf.path("deposit").asText());
        if (!"BLANK".equals(leaf.path("state").asText())) {
            throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
        }
        return leaf;
    }

    /** 85 sayadId → the blank leaf: {sayadId, accountNo, serialNo, accountOwners} */
    String sayadInfo(Call call) {
        ObjectNode leaf = blankLeaf(call, call.field(0));
        ObjectNode customer = call.customer();
        ObjectNode info = json.createObjectNode().put("sayadId", leaf.path("sayadId").asText())
                .put("accountNo", leaf.path("deposit").asText()).put("serialNo", leaf.path("serialNo").asText());
        info.putArray("accountOwners").addObject().put("idType", 1).put("shahabId", "")
                .put("idCode", customer.path("nationalId").asText()).put("name", customer.path("name").asText());
        return info.toString();
    }

    /** 87 issue JSON → the leaf is issued to its receivers, who have yet to accept it */
    String issue(Call call) {
        JsonNode issue = read(call);
        ObjectNode leaf = blankLeaf(call, issue.path("sayadId").asText());
        if (issue.path("amount").asLong() <= 0 || issue.path("receivers").size() == 0
                || !issue.path("dueDate").asText().matches("\\d{4}/\\d{2}/\\d{2}")) {
            throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
        }
        leaf.put("state", "ISSUED").put("amount", issue.path("amount").asLong())
                .put("dueDate", issue.path("dueDate").asText().replace("/", ""))
                .put("description", issue.path("description").asText()).put("toIban", issue.path("toIban").asText())
                .put("drawer", call.customer().path("name").asText());
        holders(leaf, issue.path("receivers"));
        return leaf.path("sayadId").asText();
    }

    /** 88 sayadId → the issued cheque as its holders see it (AcceptChequeModel) */
    String inquiry(Call call) {
        ObjectNode leaf = leaf(call, call.field(0));
        if ("BLANK".equals(leaf.path("state").asText())) {
            throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
        }
        ObjectNode cheque = json.createObjectNode().put("sayadId", leaf.path("sayadId").asText())
                .put("serialNo", leaf.path("serialNo").asText()).put("seriesNo", leaf.path("seriesNo").asText())
                .put("amount", leaf.path("amount").asLong()).put("dueDate", leaf.path("dueDate").asText())
                .put("description", leaf.path("description").asText()).put("branchCode", leaf.path("branch").asText())
                .put("chequeStatus", "ISSUED".equals(leaf.path("state").asText()) ? 1 : 2)
                .put("chequeStatusFaDesc", leaf.path("state").asText());
        cheque.putArray("signers").addObject().put("name", leaf.path("drawer").asText());
        ArrayNode holders = cheque.putArray("holders");
        for (JsonNode holder : leaf.path("holders")) {
            holders.addObject().put("name", holder.path("name").asText()).put("idCode", holder.path("idCode").asText())
                    .put("idType", holder.path("idType").asInt());
        }
        return cheque.toString();
    }

    /** 89 {sayadId, accept, acceptDescription} → the caller, a holder, accepts or refuses the cheque */
    String accept(Call call) {
        JsonNode answer = read(call);
        ObjectNode holder = holder(call, leaf(call, answer.path("sayadId").asText()));
        if (holder.has("accepted")) {
            throw new Refusal("DUPLICATE_TRANSACTION");
        }
        holder.put("accepted", answer.path("accept").asBoolean()).put("note", answer.path("acceptDescription").asText());
        return "1";
    }

    /** 62 transfer JSON → a holder who accepted the cheque passes (or gives back) it to the receivers */
    String transfer(Call call) {
        JsonNode transfer = read(call);
        ObjectNode leaf = leaf(call, transfer.path("sayadId").asText());
        ObjectNode holder = holder(call, leaf);
        if (!holder.path("accepted").asBoolean() || transfer.path("receivers").size() == 0) {
            throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
        }
        leaf.withArray("transfers").addObject().put("from", holder.path("idCode").asText())
                .put("given", transfer.path("isGiven").asBoolean()).put("description", transfer.path("description").asText());
        holders(leaf, transfer.path("receivers"));
        return "1";
    }

    /** The caller among the cheque's holders (by national id). */
    static ObjectNode holder(Call call, ObjectNode leaf) {
        for (JsonNode holder : leaf.path("holders")) {
            if (holder.path("idCode").asText().equals(call.customer().path("nationalId").asText())) {
                return (ObjectNode) holder;
            }
        }
        throw new Refusal("ACCESS_DENIED");
    }

    static void holders(ObjectNode leaf, JsonNode receivers) {
        ArrayNode holders = leaf.putArray("holders");
        for (JsonNode receiver : receivers) {
            holders.addObject().put("name", receiver.path("name").asText()).put("idCode", receiver.path("idCode").asText())
                    .put("idType", receiver.path("idType").asInt()).put("shahabId", receiver.path("shahabId").asText());
        }
    }

    private JsonNode read(Call call) {
        try {
            return json.readTree(call.body);
        } catch (Exception e) {
            throw new Refusal("INVALID_DATA_CHEQUE_CHEQUEINFO");
        }
    }
}
