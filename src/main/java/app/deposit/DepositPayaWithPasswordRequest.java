/*
 * Builds an interbank transfer request to a Sheba destination for one of the user's deposits. The
 * constructor stores nine values after matching the deposit against the login deposit list.
 * initParams records the amount, destination and descriptive fields with a timestamp and several
 * null-valued keys. buildPayload writes a tilde-separated string in which the tracking id is
 * optional and empty description or payment code values are handled specially.
 */
package app.deposit;

import app.action.LoginTask;
import app.command.Command;
import app.deposit2.DepositInfo;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;
import app.util.JalaliDateUtils;

import java.util.Date;
import java.util.HashMap;

public class DepositPayaWithPasswordRequest extends Command {

    public String depositNo;
    public String destinationSheba;
    public String destinationOwner;
    public String destinationOwnerFamily;
    public String amount;
    public String trackingId;
    public String description;
    public String paymentCode;
    public String extraInfo;


    /**
     * The constructor takes amount before the destination fields, but the fields are assigned by
     * name, so the argument order matters only at call sites.
     */
    public DepositPayaWithPasswordRequest(String depositNo, String amount, String destinationSheba, String destinationOwner, String destinationOwnerFamily, String paymentCode, String trackingId, String description, String extraInfo) {

        // Every field stays null unless the deposit number matches an entry.
        for (DepositInfo depositInfo : LoginTask.loginResponse.depositInfoResultList)
            if (depositNo.equals(depositInfo.depositNo)) {
                this.depositNo = depositNo;
                this.amount = amount;
                this.destinationSheba = destinationSheba;
                this.destinationOwner = destinationOwner;
                this.destinationOwnerFamily = destinationOwnerFamily;
                this.paymentCode = paymentCode;
                this.trackingId = trackingId;
                this.description = description;
                this.extraInfo = extraInfo;
            }

    }


    @Override
    public void initParams() {
        commandType = CommandCode.DEPOSIT_PAYA_WITH_PASSWORD;
        entity = DestinationType.DEPOSIT;
        params = new HashMap<>();
        params.put(ParamKey.DEPOSIT_NO, depositNo);
        params.put(ParamKey.AMOUNT, amount);
        // The balance, reference number, status and tracking id keys are added with null values,
        // so the tracking id passed in never reaches the params map.
        params.put(ParamKey.BALANCE, null);
        params.put(ParamKey.REFERENCE_NO, null);
        params.put(ParamKey.DATE_TIME, JalaliDateUtils.toJalaliString(new Date(), true));
        params.put(ParamKey.STATUS, null);
        params.put(ParamKey.TRACKING_ID, null);
        params.put(ParamKey.DESTINATION_DEPOSIT_OWNER, destinationOwner);
        params.put(ParamKey.DESTINATION_DEPOSIT_OWNER_FAMILY, destinationOwnerFamily);
        params.put(ParamKey.DESTINATION_SHEBA_CODE, destinationSheba);
        params.put(ParamKey.PAYMENT_CODE, this.paymentCode);
        params.put(ParamKey.DESCRIPTION, this.description);

    }

    @Override
    public void buildPayload() {

        payload = new StringBuffer();
        // The fixed part is deposit, owner name, owner family name, Sheba code and amount, in that
        // order.
        payload.append(depositNo);
        payload.append("~");
        payload.append(destinationOwner);
        payload.append("~");
        payload.append(destinationOwnerFamily);
        payload.append("~");
        payload.append(destinationSheba);

        payload.append("~");
        payload.append(amount);

        // The tracking id segment is written only when it is non-null, so its absence shifts every
        // later field one position left.
        if (trackingId != null) {
            payload.append("~");
            payload.append(trackingId);
        }

        payload.append("~");
        // An empty description is appended as nothing, so its slot appears as two adjacent tildes.
        // A non-empty description is appended as is, and a null one as the text null.
        if (description != null && description.isEmpty() && description.equals(""))
            payload.append("");
        else
            payload.append(description);
        payload.append("~");
        // An empty payment code becomes a single space, so its slot is never zero-length. Example:
        // deposit 1, owner A, family B, Sheba S, amount 500, no tracking id, description d, empty
        // payment code and extra x give 1~A~B~S~500~d~ ~x.
        if (paymentCode != null && paymentCode.isEmpty() && paymentCode.equals(""))
            payload.append(" ");
        else
            payload.append(paymentCode);
        payload.append("~");

        // The extra info always ends the payload, with no null check.
        payload.append(extraInfo);

        payload.toString();
    }


}
