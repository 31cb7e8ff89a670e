/*
 * Starts a login over the internet or by SMS, chosen by the "internet_availability" preference.
 * init stores a fetch task, an SMS sender and the progress dialog in static fields and returns the
 * shared instance, so it has to run before login. The internet path builds a server URL and passes
 * it to the fetch task. The SMS path sends the command text.
 */
package app.login.network;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lorredex.mbs.ghavamin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginRequester {

    public static SmsSender smsTask;
    public static CertificateFetchTask balanceTask;
    public static AlertDialog dialog;
    /**
     * Shared instance; init returns it after replacing the static tasks and dialog.
     */
    public static LoginRequester instance = new LoginRequester();

    public String command;

    /**
     * Stores the command, then picks a path. With no connected network it shows a toast and
     * dismisses the dialog instead of sending anything.
     */
    public void login(String mobile, String command, Activity context) {
        this.command=command;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences.getBoolean("internet_availability", false)) {

                ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any single network in the CONNECTED state is enough to count as online.
                NetworkInfo[] infos = connect != null ? connect.getAllNetworkInfo() : null;
                boolean is_connected = false;
                if (infos != null)
                    for (NetworkInfo info : infos) {
                        if (info.getState() == NetworkInfo.State.CONNECTED)
                            is_connected = true;
                    }

                if(!is_connected){
                    Toast toast = Toast.makeText(context, R.string.msg_no_internet_connection, Toast.LENGTH_LONG);
                    toast.show();
                    // Needs init to have set the static dialog first.
                    dialog.dismiss();
                }else {

                    boolean using_fingerprint = preferences.getBoolean("fingerprint_login_with_fingerprint", false);
                    if (using_fingerprint) {
                        // Only the command is URL-encoded as UTF-8, so "a b" becomes "a+b". The
                        // mobile number is appended exactly as given. The fingerprint variant
                        // differs only by the extra viaFingerprint=true parameter.
                        String url = ServerConfig.url() + "?mobile=" + mobile + "&viaFingerprint=true&command=" + URLEncoder.encode(command, "UTF-8");
                        balanceTask.execute(url);
                    } else {
                        String url = ServerConfig.url() + "?mobile=" + mobile + "&command=" + URLEncoder.encode(command, "UTF-8");
                        balanceTask.execute(url);
                    }
                }

            } else {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    //Handle Marshmallow AppPermissions Here
                    int permissionState = context.checkSelfPermission(Manifest.permission.SEND_SMS);

                    // A state of 0 is PackageManager.PERMISSION_GRANTED. Any other value means SMS
                    // sending is not allowed yet.
                    if (permissionState != 0) {

                        // Asks for both send and receive SMS rights under request code 100. No SMS
                        // goes out on this call, so the login has to be started again after the
                        // user answers.
                        context.requestPermissions(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, 100);
                    } else {
                        // Builds a fresh inner send task for each call.
                        smsTask.new SmsSendTask().execute(command);
                    }
                }else{
                    smsTask.new SmsSendTask().execute(command);
                }


            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support. If this is ever reached,
            // nothing is sent and the dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * Replaces both static tasks and the dialog on each call. Earlier task instances are dropped.
     */
    public static LoginRequester init(Activity context, AlertDialog dialog) {
        balanceTask = new CertificateFetchTask(context, dialog);
        smsTask = new SmsSender(context, dialog);

        LoginRequester.dialog = dialog;
        return instance;
    }
}
