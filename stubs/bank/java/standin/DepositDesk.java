/*
 * Stands in for the bank's server (test side, not part of the app): the deposit and loan
 * services. Money moves between the deposits of the data file; each move is written to the
 * deposit's "transactions", which the history and the balance read back. Paya transfers, gift
 * card requests and loan payments are kept in the bank's state for their follow-up commands.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DepositDesk implements Desk {

    private final SecureRandom random = new SecureRandom();

    @Override
    public void open(Bank bank) {
        bank.serve("31", this::balance);
        bank.serve("37", this::details);
        bank.serve("57", this::history);
        bank.serve("39", this::depositedCheques);
        bank.serve("34", this::transferOwner);
        bank.serve("47", this::transferOwner);
        bank.serve("33", this::transfer);
        bank.serve("48", this::transfer);
        bank.serve("83", this::payaReasons);
        bank.serve("49", this::shebaOwner);
        bank.serve("56", this::paya);
        bank.serve("84", this::paya);
        bank.serve("36", this::payaStatus);
        bank.serve("46", this::charities);
        bank.serve("38", this::charity);
        bank.serve("20", this::gift);
        bank.serve("22", this::requestStatus);
        bank.serve("94", this::smsDeposits);
        bank.serve("95", call -> sms(call, true));
        bank.serve("96", call -> sms(call, false));
        bank.serve("27", this::loans);
        bank.serve("28", this::payLoan);
    }

    /** The deposit with this number, of any customer, or null. */
    static ObjectNode anyDeposit(Call call, String number) {
        for (JsonNode customer : call.bank.data.path("customers")) {
            for (JsonNode deposit : customer.path("deposits")) {
                if (deposit.path("number").asText().equals(number)) {
                    return (ObjectNode) deposit;
                }
            }
        }
        return null;
    }

    static ObjectNode owner(Call call, ObjectNode deposit) {
        for (JsonNode customer : call.bank.data.path("customers")) {
            for (JsonNode own : customer.path("deposits")) {
                if (own == deposit) {
                    return (ObjectNode) customer;
                }
            }
        }
        return null;
    }

    /** One of the caller's own deposits. */
    static ObjectNode own(Call call, String number) {
        for (JsonNode deposit : call.customer().path("deposits")) {
            if (deposit.path("number").asText().equals(number)) {
                return (ObjectNode) deposit;
            }
        }
        throw new Refusal("INVALID_DATA_DEPOSIT");
    }

    /** A password the form asked for must be the user's; a blank one was not asked. */
    static void checkPassword(Call call, String password) {
        if (!password.trim().isEmpty() && !password.equals(call.customer().path("password").asText())) {
            throw new Refusal("AUTHENTICATION_ERR");
        }
    }

    /** A positive whole amount, else the form's "invalid amount" code. */
    static long amount(String text, String invalid) {
        try {
            long amount = Long.parseLong(text.trim());
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(invalid);
    }

    /** Moves money out of (negative) or into a deposit and writes it to the deposit's history. */
    static long post(ObjectNode deposit, long amount, String type, String description) {
        long balance = deposit.path("balance").asLong() + amount;
        deposit.put("balance", balance);
        ArrayNode list = deposit.has("transactions") ? (ArrayNode) deposit.get("transactions") : deposit.putArray("transactions");
        list.addObject().put("date", CardDesk.jalali(new Date())).put("amount", (amount < 0 ? "" : "+") + amount)
                .put("type", type).put("balance", balance).put("branch", deposit.path("branch").asText()).put("desc", description);
        return balance;
    }

    /** Takes the amount from one of the caller's deposits, refusing what the balance can't cover. */
    static long debit(ObjectNode deposit, long amount, String noBalance, String description) {
        if (deposit.path("balance").asLong() < amount) {
            throw new Refusal(noBalance);
        }
        return post(deposit, -amount, "O", description);
    }

    String reference() {
        return String.valueOf(1000000000L + (random.nextInt(Integer.MAX_VALUE) % 900000000L));
    }

    static ArrayNode list(Call call, String name) {
        return call.bank.data.has(name) ? (ArrayNode) call.bank.data.get(name) : call.bank.data.putArray(name);
    }

    /** 31 deposit → deposit~time~balance~available~currency */
    String balance(Call call) {
        ObjectNode deposit = own(call, call.field(0));
        long balance = deposit.path("balance").asLong();
        return Call.reply(deposit.path("number").asText(), CardDesk.jalali(new Date()), balance, balance, "IRR");
    }

    /** 37 deposit → branch~opened~status~product~deposit */
    String details(Call call) {
        ObjectNode deposit = own(call, call.field(0));
        return Call.reply(deposit.path("branch").asText(), deposit.path("opened").asText(), deposit.path("status").asText(),
                deposit.path("product").asText(), deposit.path("number").asText());
    }

    /** 57 deposit~ → newest first: date~signed amount~type~balance~branch~description */
    String history(Call call) {
        JsonNode list = own(call, call.field(0)).path("transactions");
        List<Object> reply = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonNode t = list.get(i);
            reply.add(t.path("date").asText());
            reply.add(t.path("amount").asText());
            reply.add(t.path("type").asText());
            reply.add(t.path("balance").asText());
            reply.add(t.path("branch").asText());
            reply.add(t.path("desc").asText());
        }
        return Call.reply(reply.toArray());
    }

    /** 39 deposit~from~to (yyyy/MM/dd) → number~date~amount~status per cheque in the range */
    String depositedCheques(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode cheque : own(call, call.field(0)).path("cheques")) {
            String date = cheque.path("date").asText();
            if (date.compareTo(call.field(1)) >= 0 && date.compareTo(call.field(2)) <= 0) {
                reply.add(cheque.path("number").asText());
                reply.add(date);
                reply.add(cheque.path("amount").asText());
                reply.add(cheque.path("status").asText());
            }
        }
        return Call.reply(reply.toArray());
    }

    /** 34/47 destination[~password] → the destination's owner */
    String transferOwner(Call call) {
        checkPassword(call, call.field(1));
        ObjectNode destination = anyDeposit(call, call.field(0));
        if (destination == null) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        return owner(call, destination).path("name").asText();
    }

    /** 33/48 deposit~amount~currency~destination[~password] → deposit~amount~destination~time~balance~currency~reference */
    String transfer(Call call) {
        checkPassword(call, call.field(4));
        ObjectNode source = own(call, call.field(0));
        long amount = amount(call.field(1), "INVALID_AMOUNT_DEPOSIT_TRANSFER");
        ObjectNode destination = anyDeposit(call, call.field(3));
        if (destination == null || destination == source) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        if (!"A".equals(source.path("status").asText())) {
            throw new Refusal("BLOCKED_DEPOSIT_TRANSFER");
        }
        long balance = debit(source, amount, "BALANCE_ERR_DEPOSIT_TRANSFER", "انتقال به " + call.field(3));
        post(destination, amount, "O", "انتقال از " + call.field(0));
        return Call.reply(call.field(0), amount, call.field(3), CardDesk.jalali(new Date()), balance, "IRR", reference());
    }

    /** 83 mobile → code~title per reason */
    String payaReasons(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode reason : call.bank.data.path("payaReasons")) {
            reply.add(reason.path("code").asText());
            reply.add(reason.path("title").asText());
        }
        return Call.reply(reply.toArray());
    }

    /** An account of another bank by its Sheba code (IR + 24 digits). */
    static JsonNode sheba(Call call, String code) {
        for (JsonNode sheba : call.bank.data.path("shebas")) {
            if (sheba.path("sheba").asText().equals(code)) {
                return sheba;
            }
        }
        return null;
    }

    /** 49 sheba(24 digits)~payment id[~password] → "name family"~IR sheba */
    String shebaOwner(Call call) {
        checkPassword(call, call.field(2));
        JsonNode sheba = sheba(call, "IR" + call.field(0));
        if (sheba == null) {
            throw new Refusal("INVALID_DATA_DEPOSIT_SHEBA_CODE");
        }
        return Call.reply(sheba.path("owner").asText(), sheba.path("sheba").asText());
    }

    /**
     * 56/84 deposit~name~family~sheba~amount~password~description~payment id~reason →
     * status~reference~balance~time. Status 002 is "sent".
     */
    String paya(Call call) {
        checkPassword(call, call.field(5));
        ObjectNode source = own(call, call.field(0));
        long amount = amount(call.field(4), "INVALID_AMOUNT_DEPOSIT_PAYA_REQUEST");
        boolean reason = false;
        for (JsonNode known : call.bank.data.path("payaReasons")) {
            reason |= known.path("code").asText().equals(call.field(8));
        }
        if (sheba(call, "IR" + call.field(3)) == null || !reason) {
            throw new Refusal("INVALID_DATA_DEPOSIT_PAYA_REQUEST");
        }
        if (!"A".equals(source.path("status").asText())) {
            throw new Refusal("BLOCKED_DEPOSIT_PAYA_REQUEST");
        }
        long balance = debit(source, amount, "BALANCE_ERR_DEPOSIT_PAYA_REQUEST", "پایا به IR" + call.field(3));
        String reference = reference();
        list(call, "payas").addObject().put("deposit", call.field(0)).put("reference", reference).put("status", "002")
                .put("reason", call.field(8));
        return Call.reply("002", reference, balance, CardDesk.jalali(new Date()));
    }

    /** 36 deposit~reference → status code of that Paya transfer */
    String payaStatus(Call call) {
        for (JsonNode paya : list(call, "payas")) {
            if (paya.path("deposit").asText().equals(call.field(0)) && paya.path("reference").asText().equals(call.field(1))) {
                return paya.path("status").asText();
            }
        }
        return "004";
    }

    /** 46 → name~code per charity */
    String charities(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode charity : call.bank.data.path("charities")) {
            reply.add(charity.path("name").asText());
            reply.add(charity.path("code").asText());
        }
        return Call.reply(reply.toArray());
    }

    /** 38 deposit~amount~currency~charity code → deposit~amount~time~balance~reference */
    String charity(Call call) {
        ObjectNode source = own(call, call.field(0));
        long amount = amount(call.field(1), "INVALID_AMOUNT_INSTITUTE_TRANSFER");
        JsonNode charity = null;
        for (JsonNode known : call.bank.data.path("charities")) {
            if (known.path("code").asText().equals(call.field(3))) {
                charity = known;
            }
        }
        if (charity == null) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        if (!"A".equals(source.path("status").asText())) {
            throw new Refusal("BLOCKED_INSTITUTE_TRANSFER");
        }
        long balance = debit(source, amount, "BALANCE_ERR_INSTITUTE_TRANSFER", charity.path("name").asText());
        return Call.reply(call.field(0), amount, CardDesk.jalali(new Date()), balance, reference());
    }

    /** 20 deposit~amount~text~reason~count~branch → reference; the cards' total is taken from the deposit. */
    String gift(Call call) {
        ObjectNode source = own(call, call.field(0));
        long amount = amount(call.field(1), "INVALID_AMOUNT_DEPOSIT_TRANSFER");
        long count = amount(call.field(4), "INVALID_AMOUNT_DEPOSIT_TRANSFER");
        if (!"BTH GFT MYR NYR".contains(call.field(3)) || call.field(3).length() != 3) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        if (!"A".equals(source.path("status").asText())) {
            throw new Refusal("BLOCKED_DEPOSIT_TRANSFER");
        }
        debit(source, amount * count, "BALANCE_ERR_DEPOSIT_TRANSFER", "کارت هدیه");
        String reference = reference();
        list(call, "requests").addObject().put("reference", reference).put("type", "GIFT_CARD").put("status", "CREATED");
        return reference;
    }

    /** 22 reference → status~type of a request (gift cards; other desks may add theirs to "requests") */
    String requestStatus(Call call) {
        for (JsonNode request : list(call, "requests")) {
            if (request.path("reference").asText().equals(call.field(0))) {
                return Call.reply(request.path("status").asText(), request.path("type").asText());
            }
        }
        throw new Refusal("INVALID_DATA");
    }

    /** 94 → deposit~national id~mobile~registered per deposit of the user */
    String smsDeposits(Call call) {
        ObjectNode customer = call.customer();
        List<Object> reply = new ArrayList<>();
        for (JsonNode deposit : customer.path("deposits")) {
            reply.add(deposit.path("number").asText());
            reply.add(customer.path("nationalId").asText());
            reply.add(call.mobile);
            reply.add(deposit.path("smsSince").asText("-"));
        }
        return Call.reply(reply.toArray());
    }

    /** 95/96 deposit: SMS notices on or off. */
    String sms(Call call, boolean on) {
        ObjectNode deposit = own(call, call.field(0));
        deposit.put("sms", on);
        if (on) {
            deposit.put("smsSince", CardDesk.jalali(new Date()).substring(0, 10));
        } else {
            deposit.remove("smsSince");
        }
        return "1";
    }

    static final String[] LOAN_FIELDS = {"endDate", "installmentCount", "installment", "remain", "number", "state",
            "currency", "title", "amount", "startDate", "type"};

    /** 27 → per loan of the user: end~installments~installment~remain~number~state~currency~title~amount~start~type */
    String loans(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode loan : call.customer().path("loans")) {
            for (String field : LOAN_FIELDS) {
                reply.add(loan.path(field).asText());
            }
        }
        return Call.reply(reply.toArray());
    }

    /** 28 deposit~amount~currency~loan number[~password] → balance~reference; lowers what is owed. */
    String payLoan(Call call) {
        checkPassword(call, call.field(4));
        ObjectNode source = own(call, call.field(0));
        long amount = amount(call.field(1), "INVALID_AMOUNT_DEPOSIT_TRANSFER");
        ObjectNode loan = null;
        for (JsonNode known : call.customer().path("loans")) {
            if (known.path("number").asText().equals(call.field(3))) {
                loan = (ObjectNode) known;
            }
        }
        if (loan == null) {
            throw new Refusal("INVALID_DATA_DEPOSIT");
        }
        if (amount > loan.path("remain").asLong()) {
            throw new Refusal("INVALID_AMOUNT_DEPOSIT_TRANSFER");
        }
        long balance = debit(source, amount, "BALANCE_ERR_DEPOSIT_TRANSFER", "قسط " + call.field(3));
        loan.put("remain", loan.path("remain").asLong() - amount);
        return Call.reply(balance, reference());
    }
}
