/*
 * Stand-in for the platform's android.net.http.AndroidHttpClient, which the android-all jar that
 * this build compiles against lacks and no registry serves. It has only the members that the app
 * calls (newInstance, execute, close) and hands the request on to Apache httpclient's DefaultHttpClient,
 * as the platform's did (httpclient's newer builder clashes with the old org.apache.http.conn.ssl
 * classes that android-all still carries).
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class AndroidHttpClient {
	private final DefaultHttpClient mClient = new DefaultHttpClient();

	private AndroidHttpClient(String userAgent) {
		// Sets only the user agent; the platform client also set timeouts and turned off
		// redirects, which DefaultHttpClient follows.
		mClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}

	public void close() {
		mClient.getConnectionManager().shutdown();
	}
}
