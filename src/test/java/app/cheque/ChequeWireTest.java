package app.cheque;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorredex.mbs.ghavamin.command.cheque.ChequeAcceptModel;
import com.lorredex.mbs.ghavamin.command.cheque.ChequeIssueModel;
import com.lorredex.mbs.ghavamin.command.cheque.PersonInfo;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.AcceptChequeModel;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeInfo;
import com.lorredex.mbs.ghavamin.parser.processor.cheque.ChequeTransferModel;

import org.junit.Test;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The Sayad cheque JSON as the bank writes and reads it: the field names on the wire. */
public class ChequeWireTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void requestsUseTheBankFieldNames() throws Exception {
        PersonInfo person = new PersonInfo();
        person.setName("Sara");
        person.setIdCode("0012345678");
        person.setIdType(1);
        person.setShahabId("");
        ChequeIssueModel issue = new ChequeIssueModel();
        issue.setReceivers(new ArrayList<>(Collections.singletonList(person)));
        issue.setAmount(1500000L);
        JsonNode json = mapper.readTree(mapper.writeValueAsString(issue));
        assertEquals(names("receivers", "sayadId", "serialNo", "amount", "dueDate", "description", "toIban"), names(json));
        assertEquals(names("name", "shahabId", "idCode", "idType"), names(json.get("receivers").get(0)));
        assertEquals(1500000L, json.get("amount").asLong());

        ChequeTransferModel transfer = new ChequeTransferModel(null, "1", true, "d", "", true);
        json = mapper.readTree(mapper.writeValueAsString(transfer));
        assertEquals(names("receivers", "sayadId", "acceptTransfer", "description", "toIban", "isGiven"), names(json));
        assertEquals(true, json.get("isGiven").asBoolean());

        json = mapper.readTree(mapper.writeValueAsString(new ChequeAcceptModel("1", false, "no")));
        assertEquals(names("sayadId", "accept", "acceptDescription"), names(json));
    }

    @Test
    public void repliesAreReadByTheirFieldNames() throws Exception {
        ChequeInfo info = mapper.readValue("{\"sayadId\":\"1234567890123456\",\"accountNo\":\"1234501987654\","
                + "\"serialNo\":\"A-100\",\"accountOwners\":[{\"name\":\"Ali\",\"idCode\":\"1\",\"idType\":1,\"shahabId\":\"\"}]}",
                ChequeInfo.class);
        assertEquals("1234501987654", info.getAccountNo());
        assertEquals("Ali", info.getAccountOwners().get(0).getName());

        // The inquiry reply is read as the task reads it: unknown fields are skipped.
        ObjectMapper lenient = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        AcceptChequeModel cheque = lenient.readValue("{\"sayadId\":\"1\",\"amount\":123456789012345678901,"
                + "\"dueDate\":\"14030520\",\"holders\":[{\"name\":\"Ali\",\"idCode\":\"1\",\"idType\":1}],\"extra\":0}",
                AcceptChequeModel.class);
        assertEquals(new BigInteger("123456789012345678901"), cheque.getAmount());
        assertEquals("Ali", cheque.getHolders().get(0).getName());
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    private static List<String> names(JsonNode node) {
        List<String> list = new ArrayList<>();
        for (Iterator<String> it = node.fieldNames(); it.hasNext(); ) {
            list.add(it.next());
        }
        Collections.sort(list);
        return list;
    }
}
