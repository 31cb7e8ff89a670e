/*
 * Reads alternating created-date and message-body strings into two parallel lists, so index i in
 * one list matches index i in the other.
 */
package app.bank.model.response;

import java.util.ArrayList;
import java.util.List;

public class DateMessageResponse extends BaseResponse {

    public static final long serialVersionUID = 5622557502474645308L;

    public List<String> createdDate = new ArrayList<String>();
    public List<String> messageBody = new ArrayList<String>();

    public DateMessageResponse(String[] args) {

        // With fewer than two entries, both lists stay empty.
        if (args.length >= 2) {
            for (int i = 0; i < args.length; i += 2) {
                this.createdDate.add(args[i]);
                this.messageBody.add(args[i + 1]);
            }
        }
    }
}
