import com.soltevo.eseries.ssl.SSLContextFactory;
import com.soltevo.eseries.ssl.SSLUtilities;

import java.util.Arrays;

import javax.net.ssl.SSLContext;

/**
 * Shows the SSL library: the HTTPS protocols named by the system property devmgr.https.protocols,
 * and the context the factory gives before and after a provider is registered.
 */
public class SslExample {
	public static void main(String[] args) throws Exception {
		System.out.println("Supported protocols: " + Arrays.toString(SSLUtilities.getSupportedProtocols()));
		System.out.println("Default context protocol: " + SSLContextFactory.getSSLContext("TLS").getProtocol());

		// Once a provider is registered, getSSLContext returns whatever it supplies, so the next
		// line prints TLSv1.3 even though "TLS" is requested.
		SSLContextFactory.registerProvider(type -> SSLContext.getInstance("TLSv1.3"));
		System.out.println("Provider's context protocol: " + SSLContextFactory.getSSLContext("TLS").getProtocol());
	}
}
