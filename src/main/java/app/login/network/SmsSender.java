/*
 * Sends one SMS from a background task and routes the send outcome to a SmsResultReceiver bound to
 * this sender. The sender holds the activity and dialogs that the receiver later updates. The
 * static smsSuccessShown flag is shared by every instance, so the success dialog is shown at most
 * once while the flag stays true.
 */
package app.login.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.telephony.SmsManager;

import com.lorredex.mbs.ghavamin.common.GlobalContext;

import java.util.Arrays;

public class SmsSender {

     public Activity activity;
     public AlertDialog progressDialog;
     public AlertDialog resultDialog;
     public static boolean smsSuccessShown;

     public SmsSender(Activity activity, AlertDialog progressDialog) {
          this.activity = activity;
          this.progressDialog = progressDialog;
     }

     public class SmsSendTask extends AsyncTask {

          @Override
          public void onPreExecute() {
          }

          @Override
          public Object doInBackground(Object[] objects) {
               String[] params = Arrays.copyOf(objects, objects.length, String[].class);
               String smsMessage = params[0];

               // Unregisters the receiver left by an earlier send so that only the new one, stored
               // in the same static field, stays registered.
               if (GlobalContext.smsSentReceiver != null) {
                    SmsSender.this.activity.getApplicationContext().unregisterReceiver(GlobalContext.smsSentReceiver);
               }
               // Registered on the application context so it keeps receiving after the activity is
               // gone; its filter matches the action of the sent intent built below.
               SmsSender.this.activity.getApplicationContext().registerReceiver(GlobalContext.smsSentReceiver = new SmsResultReceiver(SmsSender.this), new IntentFilter("MB_SMS_SENT"));
               SmsManager smsmanager = SmsManager.getDefault();
               Intent sentIntent = new Intent("MB_SMS_SENT");
               // With request code 0 and flags 0, later sends reuse the matching PendingIntent; no
               // delivery intent is passed, so only the sent result is reported.
               smsmanager.sendTextMessage("200000000000", null, smsMessage, PendingIntent.getBroadcast(SmsSender.this.activity, 0, sentIntent, 0), null);

               // The empty return is not used; the outcome arrives later through the broadcast.
               return "";
          }

          @Override
          public void onPostExecute(Object o) {
               String result = (String) o;
          }
     }
}
