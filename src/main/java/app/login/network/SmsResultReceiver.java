/*
 * Handles the broadcast fired once the SMS queued by SmsSender has been handed off, reading the
 * send outcome from the broadcast's result code. On success, it either moves to the next screen or
 * shows a short success dialog, depending on which activity started the send. On radio-off or any
 * other error, it shows a failure dialog that dismisses itself after a delay. Every outcome
 * re-enables the submit button and closes the sender's progress dialog, and any result dialog
 * shown is stored on the sender.
 */
package app.login.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;

import app.protocol.ScoreType;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.KeyExchangeActivity;
import com.lorredex.mbs.ghavamin.activity.LoginActivity;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.lorredex.mbs.ghavamin.activity.RegistrationActivity;
import com.lorredex.mbs.ghavamin.activity.RegistrationResultActivity;

public class SmsResultReceiver extends BroadcastReceiver {

     /**
      * Shared state with SmsSender: the sender's activity and progress dialog are read here, and
      * its result dialog is written here.
      */
     public final SmsSender sender;

     public SmsResultReceiver(SmsSender sender) {
          this.sender = sender;
     }

     @Override
     public void onReceive(Context context, Intent receivedIntent) {

          // Every dialog built here uses the neutral score type, including the success dialog.
          ScoreType scoreType = ScoreType.NEUTRAL;

          View submit = sender.activity.findViewById(R.id.submit);

          if (submit != null) {
               submit.setEnabled(true);
          }

          // SmsManager sets this code when it fires the sent PendingIntent; RESULT_OK means the
          // message was sent.
          switch (getResultCode()) {
               case Activity.RESULT_OK:

                    // Registration moves straight to the result screen instead of showing a
                    // dialog.
                    if (sender.activity instanceof RegistrationActivity) {

                         Intent intent = new Intent(sender.activity, RegistrationResultActivity.class);
                         // CLEAR_TASK combined with NEW_TASK empties the current task, so the new
                         // screen becomes its root and Back cannot return to the sending screen.
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         sender.activity.startActivity(intent);
                         sender.activity.finish();

                    } else if (sender.activity instanceof KeyExchangeActivity || sender.activity instanceof LoginActivity) {

                         // The flag is static, so the success dialog appears once across all
                         // senders; while it stays true, later successes on these screens show
                         // nothing.
                         if (!SmsSender.smsSuccessShown) {

                              ActionDialog actionDialog = new ActionDialog(sender.activity,
                                      null,
                                      R.layout.fragment_confirm_dialog,
                                      null,
                                      sender.activity.getString(R.string.msg_request_sent_success),
                                      null,
                                      scoreType);

                               actionDialog.buildView();
                               sender.resultDialog = actionDialog.create();
                               sender.resultDialog.show();

                              // Links the ActionDialog to the dialog just shown before its delayed
                              // dismissal is scheduled.
                              actionDialog.dialog = sender.resultDialog;
                              actionDialog.dismissAfterDelay();


                              SmsSender.smsSuccessShown = true;
                         }
                    } else {

                         Intent intent;
                         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sender.activity);
                         // A missing checkLogin preference counts as false and leads to
                         // LoginActivity; the extra tells the target screen that an SMS was just
                         // sent.
                         boolean checkLogin = preferences.getBoolean("checkLogin", false);

                         if (checkLogin) {
                              intent = new Intent(sender.activity, MainActivity.class);
                         } else {
                              intent = new Intent(sender.activity, LoginActivity.class);
                         }

                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         intent.putExtra("showSmsSendMsg", true);
                         sender.activity.startActivity(intent);
                         sender.activity.finish();

                    }

                    break;

               case SmsManager.RESULT_ERROR_RADIO_OFF:

                    ActionDialog actionDialog = new ActionDialog(sender.activity,
                            null,
                            R.layout.fragment_confirm_dialog,
                            null,
                            sender.activity.getString(R.string.msg_request_radio_off),
                            null,
                            scoreType);

                    actionDialog.buildView();
                    sender.resultDialog = actionDialog.create();
                    sender.resultDialog.show();

                    actionDialog.dialog = sender.resultDialog;
                    actionDialog.dismissAfterDelay();

                    break;

               // Any code other than OK and radio-off, such as a generic failure or no service,
               // gets the same send-failure text.
               default:

                    ActionDialog dialog = new ActionDialog(sender.activity,
                            null,
                            R.layout.fragment_confirm_dialog,
                            null,
                            sender.activity.getString(R.string.msg_request_send_fail),
                            null,
                            scoreType);

                    dialog.buildView();
                    sender.resultDialog = dialog.create();
                    sender.resultDialog.show();

                    dialog.dialog = sender.resultDialog;
                    dialog.dismissAfterDelay();

                    break;
          }

          // Closed after every outcome, including the branches that start another activity and
          // finish this one.
          if (sender.progressDialog != null) {
               sender.progressDialog.dismiss();
          }
     }
}
