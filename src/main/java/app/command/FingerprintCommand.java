/*
 * Turns fingerprint login on or off. The mobile number is read from the local database at
 * construction, enabled selects FINGERPRINT_ENABLE or FINGERPRINT_DISABLE, and the same flag
 * decides whether the device id is sent.
 */
package app.command;

import android.content.Context;

import app.database.AppDatabaseHelper;
import app.protocol.CommandCode;
import app.protocol.DestinationType;
import app.protocol.ParamKey;

import java.util.HashMap;

public class FingerprintCommand extends Command {

    public String fingerprintKey;
    public String deviceId;
    public String mobileNo;
    public boolean enabled;

    public FingerprintCommand(Context context, String deviceId, String fingerprintKey, boolean enabled) {
        super();
        // Read once here, so a later change to the stored mobile number does not reach a command
        // that already exists.
        this.mobileNo = AppDatabaseHelper.getInstance(context).getMobile();
        this.deviceId = deviceId;
        this.fingerprintKey = fingerprintKey;
        this.enabled = enabled;
    }

    @Override
    public void initParams() {
        commandType = enabled ? CommandCode.FINGERPRINT_ENABLE : CommandCode.FINGERPRINT_DISABLE;
        entity = DestinationType.OTHER;
        params = new HashMap<>();
        params.put(ParamKey.MOBILE_NO, mobileNo);
        // History records the mobile number and a "true" flag under the key that matches the
        // direction.
        if (enabled) {
            params.put(ParamKey.FINGERPRINT_ENABLE, "true");
        } else {
            params.put(ParamKey.FINGERPRINT_DISABLE, "true");
        }

    }


    @Override
    public void buildPayload() {
        payload = new StringBuffer();
        payload.append(mobileNo);
        // Enabled gives mobile~device~key, disabled gives mobile~key; for example "m~d~k" versus
        // "m~k".
        if (enabled) {
            payload.append("~");
            payload.append(deviceId);
        }
        payload.append("~");
        payload.append(fingerprintKey);
    }
}
