/*
 * Stands in for the bank's server (test side, not part of the app): branches, sheba codes of
 * deposits, fingerprint registration and the preferred (active) deposits.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class AccountDesk implements Desk {

    @Override
    public void open(Bank bank) {
        bank.servePublic("54", this::branches);
        bank.serve("06", call -> sheba(call, "INVALID_DATA_DEPOSIT_SHEBA_CODE"));
        bank.servePublic("51", call -> sheba(call, "INVALID_DATA_PUBLIC_SHEBA_CODE"));
        bank.serve("98", call -> fingerprint(call, true));
        bank.serve("99", call -> fingerprint(call, false));
        bank.serve("05", this::depositStatus);
    }

    /** since → every branch changed after that date, 13 fields each (deleted ones flagged). */
    String branches(Call call) {
        List<Object> reply = new ArrayList<>();
        for (JsonNode branch : call.bank.data.path("branches")) {
            if (branch.path("modified").asText().compareTo(call.field(0)) > 0) {
                for (String field : new String[]{"code", "name", "address", "tel", "fax", "longitude", "latitude",
                        "province", "provinceCode", "instantCard", "atm", "modified", "deleted"}) {
                    reply.add(branch.path(field).asText());
                }
            }
        }
        return Call.reply(reply.toArray());
    }

    /** depositNo → sheba~owner's name, for any deposit of the bank. */
    String sheba(Call call, String unknown) {
        for (JsonNode customer : call.bank.data.path("customers")) {
            for (JsonNode deposit : customer.path("deposits")) {
                if (deposit.path("number").asText().equals(call.field(0))) {
                    return Call.reply(sheba(call.field(0)), customer.path("name").asText());
                }
            }
        }
        throw new Refusal(unknown);
    }

    /** IR + ISO 7064 check digits + bank code 052 + 0 + the deposit number in 18 digits. */
    static String sheba(String depositNo) {
        String bban = "0520" + String.format("%18s", depositNo).replace(' ', '0');
        int check = 98 - new BigInteger(bban + "182700").mod(BigInteger.valueOf(97)).intValue();
        return String.format("IR%02d%s", check, bban);
    }

    /**
     * Enable: mobile~old key~new key, the old one being the key the bank holds or " " when the
     * phone keeps none. Disable: mobile~key, which must be the key the bank holds; the bank keeps it.
     */
    String fingerprint(Call call, boolean enable) {
        ObjectNode customer = call.customer();
        String held = customer.path("fingerprintKey").asText(null);
        String given = call.field(1);
        boolean right = given.equals(held) || enable && " ".equals(given);
        if (!call.field(0).equals(call.mobile) || !right) {
            throw new Refusal("AUTHENTICATION_ERR");
        }
        if (enable) {
            customer.put("fingerprintKey", call.field(2));
        }
        return "1";
    }

    /** depositNo~A|I~... → each of the customer's deposits named takes that status. */
    String depositStatus(Call call) {
        for (int i = 0; i + 1 < call.fields.length; i += 2) {
            for (JsonNode deposit : call.customer().path("deposits")) {
                if (deposit.path("number").asText().equals(call.field(i))) {
                    ((ObjectNode) deposit).put("status", call.field(i + 1));
                }
            }
        }
        return "1";
    }
}
