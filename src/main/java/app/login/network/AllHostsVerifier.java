/*
 * Checks each HTTPS hostname by handing the hostname and session to the platform's default
 * hostname verifier and returning its answer.
 */
package app.login.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllHostsVerifier implements HostnameVerifier {

    public AllHostsVerifier(CertificateFetchTask task) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
