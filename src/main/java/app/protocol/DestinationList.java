/*
 * Parses a JSON text of saved destinations into four lists: card, sheba and account destinations
 * as CardRecord entries tagged with a DestinationType, and the user's own cards as EncryptedRecord
 * entries. The constructor does all the work, first checking that the text is JSON, then reading
 * four named arrays in a fixed order. Whatever the input, each public list field ends up non-null,
 * though possibly empty or only partly filled.
 */
package app.protocol;

import app.bank.model.CardRecord;
import app.bank.model.EncryptedRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationList {
    public List<CardRecord> cardDestinations;
    public List<CardRecord> shebaDestinations;
    public List<CardRecord> accountDestinations;
    public List<EncryptedRecord> myCards;

    public DestinationList(String data) {
        List<CardRecord> card = new ArrayList<CardRecord>();
        List<CardRecord> sheba = new ArrayList<CardRecord>();
        List<EncryptedRecord> myCard = new ArrayList<EncryptedRecord>();
        List<CardRecord> depositNumber = new ArrayList<CardRecord>();
        if (data != null) {
            // Text that parses as neither a JSON object nor a JSON array clears this flag and
            // skips all parsing, leaving every list empty.
            boolean isJsonData = true;
            try {
                new JSONObject(data);
            } catch (JSONException ex) {
                // the data may also be a valid JSON array
                try {
                    new JSONArray(data);
                } catch (JSONException ex1) {
                    isJsonData = false;
                }
            }
            if (isJsonData) {

                try {
                    JSONObject destinationsObject = new JSONObject(data);

                    // getJSONArray throws JSONException when a key is absent, which jumps to the
                    // catch below: arrays read earlier keep their entries and later ones stay
                    // empty. For example, without "my cards", the card and sheba lists are filled
                    // while the my-card and account lists stay empty.
                    JSONArray cardArray = destinationsObject.getJSONArray("destination cards");
                    for (int i = 0; i < cardArray.length(); i++) {
                        JSONObject jsonCard = cardArray.getJSONObject(i);
                        // Entries with an empty id are skipped; an entry lacking "id" or "title"
                        // throws and ends parsing in the same way.
                        if (!jsonCard.getString("id").isEmpty()) {
                            CardRecord cardRecord = new CardRecord();
                            cardRecord.cardNumber = jsonCard.getString("id");
                            cardRecord.holderName = jsonCard.getString("title");
                            cardRecord.status = DestinationType.CARD;
                            card.add(cardRecord);
                        }
                    }
                    JSONArray shebaArray = destinationsObject.getJSONArray("destination sheba");
                    for (int i = 0; i < shebaArray.length(); i++) {
                        JSONObject jsonSheba = shebaArray.getJSONObject(i);
                        if (!jsonSheba.getString("id").isEmpty()) {
                            CardRecord cardRecord = new CardRecord();
                            cardRecord.holderName = jsonSheba.getString("fname");
                            // The "lname" value is stored in currencyCode, so code reading sheba
                            // entries must look for it there rather than in holderName.
                            cardRecord.currencyCode = jsonSheba.getString("lname");
                            cardRecord.cardNumber = jsonSheba.getString("id");
                            cardRecord.status = DestinationType.SHEBA;
                            sheba.add(cardRecord);
                        }
                    }
                    JSONArray cardsArray = destinationsObject.getJSONArray("my cards");
                    for (int i = 0; i < cardsArray.length(); i++) {
                        JSONObject jsonCard = cardsArray.getJSONObject(i);
                        if (!jsonCard.getString("id").isEmpty()) {
                            EncryptedRecord cardRecord = new EncryptedRecord();
                            // Own-card ids go through setSecretValue rather than a public field,
                            // and these entries get no DestinationType tag.
                            cardRecord.setSecretValue(jsonCard.getString("id"));
                            cardRecord.label = jsonCard.getString("title");
                            myCard.add(cardRecord);
                        }
                    }
                    JSONArray accountArray = destinationsObject.getJSONArray("destination accounts");
                    for (int i = 0; i < accountArray.length(); i++) {
                        JSONObject jsonCard = accountArray.getJSONObject(i);
                        if (!jsonCard.getString("id").isEmpty()) {
                            CardRecord cardRecord = new CardRecord();
                            cardRecord.cardNumber = jsonCard.getString("id");
                            cardRecord.holderName = jsonCard.getString("title");
                            cardRecord.status = DestinationType.DEPOSIT;
                            depositNumber.add(cardRecord);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        cardDestinations = card;
        shebaDestinations = sheba;
        accountDestinations = depositNumber;
        myCards = myCard;
    }
}
