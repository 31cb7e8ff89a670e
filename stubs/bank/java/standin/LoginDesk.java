/*
 * Stands in for the bank's server (test side, not part of the app): login, logout, password,
 * notifications, the client's saved lists (sync) and the login's card list.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public class LoginDesk implements Desk {

    @Override
    public void open(Bank bank) {
        bank.servePublic("01", this::login);
        bank.serve("03", this::logout);
        bank.serve("04", this::changePassword);
        bank.serve("10", this::changePassword);
        bank.serve("07", this::saveClientInfo);
        bank.serve("08", this::syncData);
        bank.serve("19", this::cardList);
        bank.serve("60", this::notifications);
    }

    /** user~password~A<sdk>0 → unread notifications, then per deposit number~type~owner~right~status. */
    String login(Call call) {
        ObjectNode customer = call.customer();
        String password = call.viaFingerprint ? customer.path("fingerprintKey").asText(null) : customer.path("password").asText();
        if (!customer.path("user").asText().equals(call.field(0)) || !call.field(1).equals(password)) {
            call.bank.endSession(call.mobile);
            throw new Refusal("AUTHENTICATION_ERR");
        }
        call.bank.beginSession(call.mobile, call.field(0));
        List<Object> reply = new ArrayList<>();
        reply.add(unread(customer).size());
        for (JsonNode deposit : customer.path("deposits")) {
            reply.add(deposit.path("number").asText());
            reply.add(deposit.path("type").asText());
            reply.add(deposit.path("owner").asText());
            reply.add(deposit.path("right").asText());
            reply.add(deposit.path("status").asText());
        }
        return Call.reply(reply.toArray());
    }

    String logout(Call call) {
        call.bank.endSession(call.mobile);
        return "1";
    }

    /** old~new[~user]: the old password must be right (and the user, when given). */
    String changePassword(Call call) {
        ObjectNode customer = call.customer();
        boolean userRight = call.field(2).isEmpty() || customer.path("user").asText().equals(call.field(2));
        if (!userRight || !customer.path("password").asText().equals(call.field(0))) {
            throw new Refusal("AUTHENTICATION_ERR_USER_CHANGEPASSWORD");
        }
        customer.put("password", call.field(1));
        return "1";
    }

    /** Keeps the client's saved lists (JSON) for the next sync. */
    String saveClientInfo(Call call) {
        call.customer().put("clientInfo", call.body);
        return "1";
    }

    /** The saved lists, or at first the customer's own cards and empty destination lists. */
    String syncData(Call call) {
        ObjectNode customer = call.customer();
        if (customer.has("clientInfo")) {
            return customer.path("clientInfo").asText();
        }
        ObjectNode lists = customer.objectNode();
        lists.putArray("destination cards");
        lists.putArray("destination sheba");
        lists.putArray("destination accounts");
        ArrayNode myCards = lists.putArray("my cards");
        for (JsonNode card : customer.path("cards")) {
            myCards.addObject().put("id", card.path("number").asText()).put("title", card.path("title").asText());
        }
        return lists.toString();
    }

    /** The numbers of the customer's cards. */
    String cardList(Call call) {
        List<Object> numbers = new ArrayList<>();
        for (JsonNode card : call.customer().path("cards")) {
            numbers.add(card.path("number").asText());
        }
        return Call.reply(numbers.toArray());
    }

    /** The notifications not yet fetched, as date~text pairs; they count as read afterwards. */
    String notifications(Call call) {
        List<Object> reply = new ArrayList<>();
        for (ObjectNode notification : unread(call.customer())) {
            reply.add(notification.path("date").asText());
            reply.add(notification.path("text").asText());
            notification.put("fetched", true);
        }
        return Call.reply(reply.toArray());
    }

    static List<ObjectNode> unread(ObjectNode customer) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode notification : customer.path("notifications")) {
            if (!notification.path("fetched").asBoolean()) {
                list.add((ObjectNode) notification);
            }
        }
        return list;
    }
}
