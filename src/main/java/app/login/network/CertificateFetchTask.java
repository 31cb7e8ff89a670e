/*
 * Downloads the text body of a URL off the main thread, then either passes it to the command
 * dispatcher or shows an error dialog when nothing was read. For the two known HTTPS endpoints, it
 * builds a TLS context that trusts a single certificate loaded from the app's assets. For the test
 * endpoint, it also installs a custom hostname verifier. doInBackground sets responseCode and
 * errorMessage, which onPostExecute reads on the UI thread to choose the message. An empty body is
 * the signal that the request failed.
 */
package app.login.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.view.View;

import app.protocol.ScoreType;
import app.command2.CommandDispatcher;
import app.dialog.ActionDialog;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.deposit.paya.DepositPayaTransferConfirmActivity;
import com.lorredex.mbs.ghavamin.activity.deposit.transfer.DepositTransferConfirmActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

public class CertificateFetchTask extends AsyncTask {

     /**
      * Used for assets, strings and views in both phases, so it must stay usable until
      * onPostExecute runs.
      */
     public Activity activity;
     public int responseCode;
     /**
      * Stays empty unless TLS or certificate setup fails; a non-empty value replaces the chosen
      * failure text in onPostExecute.
      */
     public String errorMessage = "";
     /**
      * Optional progress dialog, closed once the request ends, whether it succeeded or failed.
      */
     public AlertDialog dialog;

     /**
      * Applied separately to the connect timeout and the read timeout, so each phase can wait up
      * to 30 seconds.
      */
     public int timeoutMillis = 30000;

     public CertificateFetchTask(Activity activity, AlertDialog dialog) {
          this.activity = activity;
          this.dialog = dialog;
     }

     @Override
     public Object doInBackground(Object[] objects) {
          // The first argument must be the URL string; copyOf with String[].class throws
          // ArrayStoreException if any argument is not a String.
          String[] params = Arrays.copyOf(objects, objects.length, String[].class);

          StringBuilder returnVal = new StringBuilder("");

          // SSLException and SocketTimeoutException are subclasses of IOException, so their
          // handlers must come before the IOException one to set the SSL message or the timeout
          // code.
          try {

               SSLContext sslContext = null;
               HostnameVerifier hostnameVerifier = null;

               // Custom trust is built only for https URLs; plain http goes straight to the
               // connection code with both fields left null.
               if (params[0].startsWith("https")) {

                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    AssetManager assetManager = activity.getAssets();
                    InputStream caInput = null;

                    // Pick the bundled certificate that belongs to the server
                    try {

                         // The production address from ServerConfig is checked first; the test
                         // endpoint gets a different bundled certificate.
                         if (params[0].startsWith(ServerConfig.url())) {

                              caInput = assetManager.open("ghbi-ir.cert");

                         } else if (params[0].startsWith("https://203.0.113.72/mb-server/command.cmd")) {

                              caInput = assetManager.open("ghavamin-test.crt");
                         }

                    } catch (IOException ioe) {
                         // A missing asset is only logged, leaving caInput null.
                         ioe.printStackTrace();
                    }

                    if (caInput != null) {
                         caInput = new BufferedInputStream(caInput);
                    }

                    Certificate ca;

                    try {

                         // Parses the single X.509 certificate that becomes the key store's only
                         // entry below.
                         ca = cf.generateCertificate(caInput);
                         System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());

                    } finally {

                         if (caInput != null) {
                              caInput.close();
                         }
                    }


                    // Create a KeyStore containing our trusted CAs
                    String keyStoreType = KeyStore.getDefaultType();
                    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                    // Loading with null creates an empty in-memory key store, so the bundled
                    // certificate is its only entry.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", ca);

                    // Create a TrustManager that trusts the CAs in our KeyStore
                    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                    // The resulting trust managers accept only chains that lead to that one
                    // certificate, not the system's default CAs.
                    tmf.init(keyStore);

                    // Create an SSLContext that uses our TrustManager
                    sslContext = SSLContext.getInstance("TLS");
                    // Null key managers mean no client certificate is offered; a null random
                    // source selects the default SecureRandom.
                    sslContext.init(null, tmf.getTrustManagers(), null);

                    // Only the test endpoint gets the custom verifier; production connections keep
                    // the default hostname check.
                    if (params[0].startsWith("https://203.0.113.72/mb-server/command.cmd")) {

                         hostnameVerifier = new AllHostsVerifier(this);
                    }
               }

               URL url = new URL(params[0]);
               BufferedReader bufferedReader;

               if (params[0].startsWith("https://")) {

                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();

                    if (sslContext != null) {
                         httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    if (hostnameVerifier != null) {
                         httpsURLConnection.setHostnameVerifier(hostnameVerifier);
                    }

                    httpsURLConnection.setRequestProperty("User-Agent", "");
                    httpsURLConnection.setRequestMethod("GET");
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setConnectTimeout(this.timeoutMillis);
                    httpsURLConnection.setReadTimeout(this.timeoutMillis);

                    // getResponseCode sends the request and reads the status line, so the code is
                    // recorded even if getInputStream then throws for an error status.
                    responseCode = httpsURLConnection.getResponseCode();
                    httpsURLConnection.connect();

                    InputStream inputStream = httpsURLConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

               } else {

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("User-Agent", "");
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setConnectTimeout(this.timeoutMillis);
                    connection.setReadTimeout(this.timeoutMillis);

                    responseCode = connection.getResponseCode();
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
               }

               String line;
               // readLine drops line terminators, so a multi-line body is joined into one string
               // without newlines.
               while ((line = bufferedReader.readLine()) != null) {
                    returnVal.append(line);
               }

          } catch (SSLException e) {
               e.printStackTrace();
               errorMessage = activity.getString(R.string.msg_ssl_fail);
          } catch (SocketTimeoutException e) {
               // 408 marks a timeout for onPostExecute; errorMessage stays empty, so the
               // timeout-specific text can still be chosen there.
               responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
               e.printStackTrace();
          } catch (IOException e) {
               // Other I/O failures, including an error HTTP status, leave errorMessage empty and
               // keep whatever body was read so far, usually nothing.
               e.printStackTrace();
          } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
               e.printStackTrace();
               errorMessage = activity.getString(R.string.msg_ssl_fail);
          }

          // Reached after success and after every caught failure, so the progress dialog closes in
          // both cases.
          if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
          }

          // Never null; an empty string is how onPostExecute detects a failed request.
          return returnVal.toString();
     }

     @Override
     public void onPostExecute(Object o) {
          String result = (String) o;
          
          super.onPostExecute(result);

          // Re-enables the activity's submit button, if its layout has one, whatever the outcome.
          View submit = activity.findViewById(R.id.submit);

          if (submit != null) {
               submit.setEnabled(true);
          }

          // doInBackground always returns a non-null string, so in practice this is the empty-body
          // check.
          if (result == null || "".equals(result)) {
               String message;
               
               // Example: a SocketTimeoutException on a transfer confirmation screen sets
               // responseCode to 408, so the user is told to check their history instead of seeing
               // the generic failure.
               if ((activity instanceof DepositPayaTransferConfirmActivity || activity instanceof DepositTransferConfirmActivity) && responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    message = activity.getString(R.string.msg_timeout_err_check_your_history);
               } else {
                    message = activity.getString(R.string.msg_response_fail);
               }
               
               ActionDialog actionDialog;
               
               // A recorded TLS error takes precedence over the message chosen above; for example,
               // an SSLException shows msg_ssl_fail even on a transfer screen.
               if ("".equals(errorMessage)) {
                    
                    actionDialog = new ActionDialog(activity,
                            null,
                            R.layout.fragment_confirm_dialog,
                            null,
                            message,
                            null,
                            ScoreType.NEUTRAL);
               } else {
                    
                    actionDialog = new ActionDialog(activity,
                            null,
                            R.layout.fragment_confirm_dialog,
                            null,
                            errorMessage,
                            null,
                            ScoreType.NEUTRAL);
               }
               
               actionDialog.buildView();
               actionDialog.create().show();
          } else {
               // A non-empty body goes whole to a CommandDispatcher built for the current
               // activity.
               CommandDispatcher commandDispatcher = new CommandDispatcher(activity);
               commandDispatcher.dispatch(result);
          }
     }
}
