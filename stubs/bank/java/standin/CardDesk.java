/*
 * Stands in for the bank's server (test side, not part of the app): the card services. A card
 * spends from the deposit it is linked to; its second PIN, CVV2, expiry (YYMM), block and OTP
 * state and its transactions are kept on the card in the data file.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardDesk implements Desk {

    private final SecureRandom random = new SecureRandom();

    @Override
    public void open(Bank bank) {
        bank.serve("11", this::balance);
        bank.serve("12", this::owner);
        bank.servePublic("76", this::owner);
        bank.serve("13", this::transfer);
        bank.servePublic("77", this::transfer);
        bank.serve("14", this::statement);
        bank.serve("15", this::block);
        bank.serve("16", call -> payBill(call, "CARD_BILLPAYMENT"));
        bank.servePublic("52", call -> payBill(call, "PUBLIC_CARDBILLPAYMENT"));
        bank.serve("17", this::changePin);
        bank.serve("18", call -> voucher(call, "CARD_TOPUP"));
        bank.servePublic("53", call -> voucher(call, "PUBLIC_CARDTOPUP"));
        bank.serve("24", this::directTopupCheck);
        bank.servePublic("25", this::directTopupCheck);
        bank.serve("23", call -> directTopup(call, "CARD_TOPUP"));
        bank.servePublic("55", call -> directTopup(call, "PUBLIC_CARDTOPUP"));
        bank.serve("73", call -> assign(call, true));
        bank.serve("74", call -> assign(call, false));
        bank.serve("75", this::mobileCard);
        bank.serve("93", this::depositList);
        bank.serve("97", this::linkDeposit);
        bank.serve("80", this::sendOtp);
        bank.serve("81", this::registerOtp);
        bank.serve("82", this::activateOtp);
        bank.serve("78", this::deactivateOtp);
    }

    /** The bank's own card with this number, from any customer, or null. */
    static ObjectNode card(Call call, String number) {
        for (JsonNode customer : call.bank.data.path("customers")) {
            for (JsonNode card : customer.path("cards")) {
                if (card.path("number").asText().equals(number)) {
                    return (ObjectNode) card;
                }
            }
        }
        return null;
    }

    static ObjectNode holder(Call call, ObjectNode card) {
        for (JsonNode customer : call.bank.data.path("customers")) {
            for (JsonNode own : customer.path("cards")) {
                if (own == card) {
                    return (ObjectNode) customer;
                }
            }
        }
        return null;
    }

    /** The linked deposit, which holds the card's money. */
    static ObjectNode deposit(Call call, ObjectNode card) {
        for (JsonNode deposit : holder(call, card).path("deposits")) {
            if (deposit.path("number").asText().equals(card.path("deposit").asText())) {
                return (ObjectNode) deposit;
            }
        }
        throw new Refusal("SYSTEM_ERR");
    }

    /**
     * A card the caller may use: a known, open, unexpired card whose second PIN (or the dynamic
     * password last sent for it) is right, and whose CVV2 and expiry are right when given.
     */
    ObjectNode use(Call call, String number, String pin, String cvv2, String expiry) {
        ObjectNode card = card(call, number);
        if (card == null) {
            throw new Refusal("AUTHENTICATION_ERR_CARD");
        }
        if (card.path("blocked").asBoolean()) {
            throw new Refusal("BLOCKED_CARD");
        }
        boolean otp = !card.path("otpCode").asText().isEmpty() && card.path("otpCode").asText().equals(pin);
        if (pin != null && !otp && !card.path("pin2").asText().equals(pin)
                || cvv2 != null && !card.path("cvv2").asText().equals(cvv2)
                || expiry != null && !card.path("expiry").asText().equals(expiry)) {
            throw new Refusal("AUTHENTICATION_ERR_CARD");
        }
        if (card.path("expiry").asText().compareTo(jalali(new Date()).substring(2, 7).replace("/", "")) < 0) {
            throw new Refusal("EXPIRED_CARD");
        }
        if (otp) {
            card.remove("otpCode");
        }
        return card;
    }

    /** card~pin~0000~0000: only the second PIN is asked by the balance, statement, block and PIN forms. */
    ObjectNode usePin(Call call) {
        return use(call, call.field(0), call.field(1), null, null);
    }

    /** card~pin~cvv2~YYMM, the payment forms. */
    ObjectNode useFull(Call call) {
        return use(call, call.field(0), call.field(1), call.field(2), call.field(3));
    }

    /** Takes amount from the card's deposit and logs it; the refusal names the service. */
    void debit(Call call, ObjectNode card, long amount, String service, String desc) {
        ObjectNode deposit = deposit(call, card);
        if (amount <= 0) {
            throw new Refusal("INVALID_DATA_" + service);
        }
        if (deposit.path("balance").asLong() < amount) {
            throw new Refusal("BALANCE_ERR_" + service);
        }
        deposit.put("balance", deposit.path("balance").asLong() - amount);
        log(card, -amount, desc);
    }

    static void log(ObjectNode card, long amount, String desc) {
        ArrayNode list = card.has("transactions") ? (ArrayNode) card.get("transactions") : card.putArray("transactions");
        list.addObject().put("amount", (amount > 0 ? "+" : "") + amount)
                .put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).put("desc", desc);
    }

    String reference() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** → card~currency~balance~available~time */
    String balance(Call call) {
        ObjectNode card = usePin(call);
        long balance = deposit(call, card).path("balance").asLong();
        return Call.reply(card.path("number").asText(), "IRR", balance, balance, jalali(new Date()));
    }

    /** A destination card: the bank's own or another bank's (the data file's "otherCards"). */
    static ObjectNode destination(Call call, String number) {
        ObjectNode card = card(call, number);
        if (card != null) {
            return card;
        }
        for (JsonNode other : call.bank.data.path("otherCards")) {
            if (other.path("number").asText().equals(number)) {
                return (ObjectNode) other;
            }
        }
        return null;
    }

    /** The owner as the app reads it: length-prefixed first and last names, e.g. 03Ali06Rezaei. */
    static String ownerName(Call call, ObjectNode card) {
        ObjectNode customer = holder(call, card);
        String name = customer != null ? customer.path("name").asText() : card.path("owner").asText();
        String first = name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name;
        String last = name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "";
        return String.format("%02d%s%02d%s", first.length(), first, last.length(), last);
    }

    /** 12/76 card~pin~cvv2~YYMM~destination~amount → the destination's owner. */
    String owner(Call call) {
        useFull(call);
        ObjectNode destination = destination(call, call.field(4));
        if (destination == null) {
            throw new Refusal("INVALID_DATA_CARD_INFO");
        }
        return ownerName(call, destination);
    }

    /** 13/77 card~pin~cvv2~YYMM~destination~amount → card~amount~time~balance~currency~reference. */
    String transfer(Call call) {
        ObjectNode card = useFull(call);
        ObjectNode target = destination(call, call.field(4));
        if (target == null) {
            throw new Refusal("INVALID_DATA_CARD_TRANSFER");
        }
        long amount = Long.parseLong(call.field(5));
        if (amount > call.bank.data.path("cardTransferLimit").asLong(30000000)) {
            throw new Refusal("INVALID_AMOUNT_CARD_TRANSFER");
        }
        debit(call, card, amount, "CARD_TRANSFER", "انتقال به " + call.field(4));
        if (holder(call, target) != null) {
            ObjectNode deposit = deposit(call, target);
            deposit.put("balance", deposit.path("balance").asLong() + amount);
            log(target, amount, "انتقال از " + call.field(0));
        }
        return Call.reply(call.field(0), amount, jalali(new Date()), deposit(call, card).path("balance").asLong(), "IRR", reference());
    }

    /** 14: the last three transactions, newest first, as amount~yyyyMMddHHmmss~description. */
    String statement(Call call) {
        ObjectNode card = usePin(call);
        List<Object> reply = new ArrayList<>();
        JsonNode list = card.path("transactions");
        for (int i = list.size() - 1; i >= 0 && reply.size() < 9; i--) {
            reply.add(list.get(i).path("amount").asText());
            reply.add(list.get(i).path("time").asText());
            reply.add(list.get(i).path("desc").asText());
        }
        return Call.reply(reply.toArray());
    }

    String block(Call call) {
        usePin(call).put("blocked", true);
        return "1";
    }

    /** 17 card~pin~0000~0000~newPin */
    String changePin(Call call) {
        usePin(call).put("pin2", call.field(4));
        return "1";
    }

    /** 16/52 card~pin~cvv2~YYMM~billId~paymentId → reference. The ids' check digits are checked and a bill is paid once. */
    String payBill(Call call, String service) {
        ObjectNode card = useFull(call);
        String bill = call.field(4);
        String payment = call.field(5);
        if (!bill.matches("[0-9]{6,13}") || !payment.matches("[0-9]{6,13}") || !checks(bill)
                || !checks(payment.substring(0, payment.length() - 1)) || !checks(bill + payment)) {
            throw new Refusal("BILL_ERR_" + service);
        }
        ArrayNode paid = call.bank.data.has("paidBills") ? (ArrayNode) call.bank.data.get("paidBills") : call.bank.data.putArray("paidBills");
        for (JsonNode done : paid) {
            if (done.asText().equals(bill + "/" + payment)) {
                throw new Refusal("BILL_ERR_" + service);
            }
        }
        debit(call, card, Long.parseLong(payment.substring(0, payment.length() - 5)) * 1000, service, "پرداخت قبض " + bill);
        paid.add(bill + "/" + payment);
        return reference();
    }

    /** Modulo 11 with the weights 2 to 7 from the right: the last digit checks the ones before it. */
    static boolean checks(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 2; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int check = sum % 11 < 2 ? 0 : 11 - sum % 11;
        return digits.charAt(digits.length() - 1) - '0' == check;
    }

    static final String[] OPERATORS = {"919", "935", "920"};

    static void operator(String code, String service) {
        for (String known : OPERATORS) {
            if (known.equals(code)) {
                return;
            }
        }
        throw new Refusal("INVALID_DATA_" + service);
    }

    /** 18/53 card~pin~cvv2~YYMM~amount~mobile~operator → reference~serial~voucher code. */
    String voucher(Call call, String service) {
        ObjectNode card = useFull(call);
        operator(call.field(6), service);
        debit(call, card, Long.parseLong(call.field(4)), service, "خرید شارژ");
        return Call.reply(reference(), String.valueOf(random.nextInt(900000) + 100000), String.format("%016d", (random.nextLong() & Long.MAX_VALUE) % 10000000000000000L));
    }

    /** 24/25 UD~amount~mobile~operator~card~000~00000~0001: the card can top up. */
    String directTopupCheck(Call call) {
        ObjectNode card = card(call, call.field(4));
        operator(call.field(3), "CARD_TOPUP");
        if (card == null) {
            throw new Refusal("ACCESS_DENIED_CARD_TOPUP");
        }
        if (card.path("blocked").asBoolean()) {
            throw new Refusal("BLOCKED_CARD");
        }
        return "1";
    }

    /** 23/55 UD~amount~mobile~operator~card~cvv2~pin~YYMM → reference. */
    String directTopup(Call call, String service) {
        ObjectNode card = use(call, call.field(4), call.field(6), call.field(5), call.field(7));
        operator(call.field(3), service);
        debit(call, card, Long.parseLong(call.field(1)), service, "شارژ مستقیم " + call.field(2));
        return reference();
    }

    /** 73/74 card~cvv2~0mobile~index: the customer's card is added to (or removed from) the mobile bank. */
    String assign(Call call, boolean add) {
        ObjectNode card = card(call, call.field(0));
        if (card == null || holder(call, card) != call.customer()) {
            throw new Refusal(add ? "FAILD_ASSIGN_CARD_SAVE" : "FAILD_ASSIGN_CARD_DELETE");
        }
        if (!card.path("cvv2").asText().equals(call.field(1))) {
            throw new Refusal("AUTHENTICATION_ERR_CARD");
        }
        card.put("assigned", add);
        return "1";
    }

    /** 75 card~cvv2~0mobile~index → the owner and number of the card behind the mobile number. */
    String mobileCard(Call call) {
        use(call, call.field(0), null, call.field(1), null);
        ObjectNode customer = call.bank.customer(call.field(2));
        for (JsonNode card : customer != null ? customer.path("cards") : call.bank.data.path("otherCards")) {
            if (customer != null || card.path("mobile").asText().equals(call.field(2))) {
                return Call.reply(ownerName(call, (ObjectNode) card), card.path("number").asText());
            }
        }
        throw new Refusal("INVALID_DATA_CARD_INFO");
    }

    /** 93 card → depositNo~index pairs: the linked deposit is "00", the customer's others follow. */
    String depositList(Call call) {
        ObjectNode card = card(call, call.field(0));
        if (card == null || holder(call, card) != call.customer()) {
            throw new Refusal("INVALID_DATA_CARD_INFO");
        }
        return Call.reply(depositOrder(call, card).toArray());
    }

    static List<Object> depositOrder(Call call, ObjectNode card) {
        List<Object> reply = new ArrayList<>();
        reply.add(card.path("deposit").asText());
        reply.add("00");
        for (JsonNode deposit : call.customer().path("deposits")) {
            if (!deposit.path("number").asText().equals(card.path("deposit").asText())) {
                reply.add(deposit.path("number").asText());
                reply.add(String.format("%02d", reply.size() / 2));
            }
        }
        return reply;
    }

    /** 97 index~card~pin: links the card to the deposit listed under index. */
    String linkDeposit(Call call) {
        ObjectNode card = use(call, call.field(1), call.field(2), null, null);
        List<Object> order = depositOrder(call, card);
        int index = order.indexOf(call.field(0));
        if (holder(call, card) != call.customer() || index < 1) {
            throw new Refusal("INVALID_DATA_CARD_INFO");
        }
        card.put("deposit", (String) order.get(index - 1));
        return "1";
    }

    ObjectNode own(Call call, String number) {
        ObjectNode card = card(call, number);
        if (card == null || holder(call, card) != call.customer()) {
            throw new Refusal("INVALID_DATA_CARD_INFO");
        }
        return card;
    }

    /** 80 card~type~amount~destination: texts a dynamic password that stands for the second PIN once. */
    String sendOtp(Call call) {
        ObjectNode card = own(call, call.field(0));
        if (card.path("blocked").asBoolean()) {
            throw new Refusal("BLOCKED_CARD");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        card.put("otpCode", code);
        call.bank.text(call.mobile, "رمز پویا کارت " + call.field(0).substring(12) + ": " + code);
        return "1";
    }

    /** 81 card → mobile~token serial~expiry; the activation code goes by SMS. */
    String registerOtp(Call call) {
        ObjectNode card = own(call, call.field(0));
        String code = Integer.toString(46656 + random.nextInt(1632960), 36).toUpperCase();
        card.put("otpActivation", code).put("otpSerial", "GT" + (10000000 + random.nextInt(90000000)));
        call.bank.text(call.mobile, "کد فعال سازی رمز پویا: " + code);
        return Call.reply(call.mobile, card.path("otpSerial").asText(), jalali(new Date(System.currentTimeMillis() + 300000)));
    }

    /** 82 activation code + token PIN~device id → card~serial~state. */
    String activateOtp(Call call) {
        for (JsonNode node : call.customer().path("cards")) {
            ObjectNode card = (ObjectNode) node;
            String code = card.path("otpActivation").asText();
            if (!code.isEmpty() && call.field(0).startsWith(code) && call.field(0).length() > code.length()) {
                card.remove("otpActivation");
                card.put("otpActive", true).put("tokenPin", call.field(0).substring(code.length())).put("device", call.field(1));
                return Call.reply(card.path("number").asText(), card.path("otpSerial").asText(), "1");
            }
        }
        throw new Refusal("AUTHENTICATION_ERR_CARD");
    }

    String deactivateOtp(Call call) {
        own(call, call.field(0)).put("otpActive", false);
        return "1";
    }

    /** A date as the bank writes it: Jalali yyyy/MM/dd HH:mm:ss. */
    static String jalali(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int gy = c.get(Calendar.YEAR), gm = c.get(Calendar.MONTH) + 1, gd = c.get(Calendar.DAY_OF_MONTH);
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format("%04d/%02d/%02d %s", jy, jm, jd, new SimpleDateFormat("HH:mm:ss").format(date));
    }
}
