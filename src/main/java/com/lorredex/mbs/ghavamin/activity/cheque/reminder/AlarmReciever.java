/*
 * Handles a cheque reminder alarm: reads the "cheque_id" extra and starts AlertActivity with the
 * same id under the same key.
 */
package com.lorredex.mbs.ghavamin.activity.cheque.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class AlarmReciever extends BroadcastReceiver {

    public String chequeId;

    @Override
    public void onReceive(Context context, Intent intent) {
        chequeId = intent.getStringExtra("cheque_id");
        PreferenceManager.getDefaultSharedPreferences(context);

        Intent alertIntent = new Intent();
        alertIntent.setClass(context, AlertActivity.class);
        alertIntent.putExtra("cheque_id", chequeId);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alertIntent);
    }
}
