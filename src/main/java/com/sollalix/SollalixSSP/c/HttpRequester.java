/*
 * Fetches a URL with a GET and returns the whole body decoded as UTF-8. For https it first
 * installs a socket factory taken from TlsSocketFactory's sslContext, built over an empty
 * keystore.
 */
package com.sollalix.SollalixSSP.c;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a GET and returns the answer's body as text; https goes through TlsSocketFactory's TLS context.
 */
public class HttpRequester {

	public String request(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection instanceof HttpsURLConnection) {
			// load(null, null) gives an empty keystore of the platform's default type, which is
			// what TlsSocketFactory receives.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			((HttpsURLConnection) connection).setSSLSocketFactory(
					new TlsSocketFactory(trustStore).sslContext.getSocketFactory());
		}
		connection.setRequestMethod("GET");
		// HttpURLConnection throws here for error statuses, so a non-2xx answer reaches the caller
		// as an exception rather than as a body.
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies 4096-byte chunks until read returns -1, so the whole body is held in memory
			// before decoding.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
