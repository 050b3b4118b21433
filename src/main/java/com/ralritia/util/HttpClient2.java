/*
 * Sends the app's HTTP requests over HttpURLConnection and builds the encrypted, signed bodies its
 * API expects. postSigned maps an action code to a path through ApiEndpoints, builds the body with
 * buildSignedParams, and posts it through postBody and postStream. get and fetchUrl issue plain
 * GET requests against a backend base read from a system property. HTTPS connections first get a
 * fresh default TLS socket factory and the delegating hostname verifier. Each response, success or
 * error, comes back as its full text with a newline after every line, or as an empty string when
 * no stream is available.
 */
package com.ralritia.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralritia.api.ApiEndpoints;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClient2 {

	static final HostnameVerifier hostnameVerifier = new CheckingHostnameVerifier();

	public static String postSigned(final Context context, final String server , int code, Map<String, String> params)
			throws IOException {
		String url =  server + ApiEndpoints.urlForAction(code);
		return postBody(new URL(url), buildSignedParams(context,params,code));
	}

	public static String get(Context context, String path,
			Map<String, String> params) throws IOException {
		return fetchUrl(new URL(buildUrl(context, path, params)));
	}

	/**
	 * Set by outside code; while it is null, requests carry the platform default User-Agent.
	 */
	public static String userAgent;

	/**
	 * Joins params unencoded as name=value pairs in map iteration order, then appends a salted
	 * SHA-1 sign computed over the action path with slashes removed plus that query, and
	 * DES-encrypts the result. With no stored token, or for codes 2022, 2010 and 2040, the query
	 * is encrypted once with the path-based userKey. Otherwise it is encrypted with a userId-based
	 * key, wrapped together with the token, and encrypted again with userKey. Any failure is only
	 * logged and gives an empty string.
	 */
	public static String buildSignedParams(Context context,
			Map<String, String> params, int code) {
		// Stays null for an empty map, so the later concatenations produce the literal text null
		// in both the signed text and the body.
		String query = null;
		for (String name : params.keySet()) {
			final String value = params.get(name);
			if (query == null) {
				StringBuilder sb = new StringBuilder();
				sb.append(name).append('=').append(value);
				query = sb.toString();
			} else {
				StringBuilder sb = new StringBuilder(query);
				sb.append("&").append(name).append('=').append(value);
				query = sb.toString();
			}
		}
		// Example: an action path /a/b/ becomes ab, and with the query x=1 the signed text is
		// abx=1.
		String prefix = ApiEndpoints.urlForAction(code)
				.replaceAll("/", "");
		String toSign = prefix + query;
		String token = PrefsHelper.getString(context, "token");
		// The sign starts with its random salt as 16 hex characters, so signing the same text
		// twice gives two different values.
		String sign = SaltedHash.hash(toSign);
		Log.e("sign", SaltedHash.verify(toSign, sign)+"");
		String userKey = "USER_KEY_PREFIX" + prefix + "USER_KEY_SUFFIX";

		query += "&" + "sign" + "=" + sign;
		String result = "";
		try {
			if (TextUtils.isEmpty(PrefsHelper.getString(context, "token"))) {
				PrefsHelper.putString(context,"userKey",userKey);
				result = DesCipher.encryptUrl(query, userKey);
			} else {
				if (code == 2022
						|| code == 2010|| code == 2040) {
					PrefsHelper.putString(context, "userKey", userKey);
					result = DesCipher.encryptUrl(query, userKey);

				} else {
					String userId = PrefsHelper.getString(context, "userId");
					String userKey2 = userId + "USER_ID_KEY_INFIX" + prefix + "USER_ID_KEY_SUFFIX";
					PrefsHelper.putString(context, "userKey", userKey2);
					// The inner layer is URL-encoded ciphertext under userKey2; the outer call
					// encrypts the whole encodedParam-and-token string again under userKey, so the
					// server must undo both layers.
					result = "encodedParam="
							+ DesCipher.encryptUrl(query, userKey2) + "&token="
							+ token;
					result = DesCipher.encryptUrl(result, userKey);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** Reads the reader to its end and closes it, also when reading fails. */
	private static String readAll(final BufferedReader reader)
			throws IOException {
		final StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null)
				sb.append(line).append('\n');
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	private static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// should never happen
			Log.e("UrlUtil",
					"Cannot find UTF-8 encoding - this is not very likely!");
			return s;
		}
	}

	public static String postForm(final String url,
			final Map<String, String> form) throws IOException {
		return postBody(new URL(url), toQueryString(form));
	}

	/**
	 * Sends a GET with Connection: close and reads the body. When getInputStream throws for an
	 * HTTP error status, it falls back to the error stream, so error bodies are returned as text
	 * instead of being thrown.
	 */
	public static String fetchUrl(URL url) throws IOException {
		HttpURLConnection con;
		if (url.getProtocol().toLowerCase().equals("https")) {
			// Replaces the process-wide default SSLSocketFactory before opening, which also
			// affects every other HttpsURLConnection created afterwards.
			installTlsSocketFactory();
			con = (HttpsURLConnection) url.openConnection();
			((HttpsURLConnection) con).setHostnameVerifier(hostnameVerifier);
		} else {
			con = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(con);
		con.setRequestMethod("GET");
		BufferedReader reader = null;
		String text = "";
		con.setRequestProperty("connection", "close");
		// Start the query
		con.connect();
		try {
			if (con.getInputStream() != null) {
				reader = new BufferedReader(new InputStreamReader(
						con.getInputStream()), 512);
			}
		} catch (IOException e) {
			if (con.getErrorStream() != null) {
				reader = new BufferedReader(new InputStreamReader(
						con.getErrorStream()), 512);
			}
		}
		if (reader != null) {
			text = readAll(reader);
		}
		return text;
	}

	/**
	 * The body is written before connect(): getOutputStream already opens the connection, so the
	 * later connect call adds nothing.
	 */
	public static String postStream(URL url, InputStream stream, String contentType)
			throws IOException {
		HttpURLConnection con;
		if (url.getProtocol().toLowerCase().equals("https")) {
			installTlsSocketFactory();
			con = (HttpsURLConnection) url.openConnection();
			((HttpsURLConnection) con).setHostnameVerifier(hostnameVerifier);
		} else {
			con = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(con);
		// Only the init endpoint on the host from the ralritia.boxhost property gets 8-second
		// connect and read timeouts; every other URL keeps the platform defaults.
		if (url.toString().equals(System.getProperty("ralritia.boxhost", "http://203.0.113.10") + "/api/init")) {
			Log.e("afk", "afk");
			con.setConnectTimeout(8000);
			con.setReadTimeout(8000);
		}
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("connection", "close");

		if (contentType != null) {
			con.setRequestProperty("Content-Type", contentType);
		}
		con.setRequestProperty("deviceType", "android");
		OutputStream os = null;
		try {
			os = con.getOutputStream();
			// A write failure is logged and rethrown, and the finally block still closes the
			// output stream.
			copyStream(stream, os);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		BufferedReader reader = null;
		String text = "";

		// Start the query
		con.connect();
		try {
			InputStream inputStream = con.getInputStream();
			if (inputStream != null) {
				reader = new BufferedReader(new InputStreamReader(inputStream),
						512);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (con.getErrorStream() != null) {
				reader = new BufferedReader(new InputStreamReader(
						con.getErrorStream()), 512);
			}
		}
		if (reader != null) {
			text = readAll(reader);
		}
		return text;
	}

	/**
	 * Encodes the body in the platform default charset and sends no Content-Type header.
	 */
	public static String postBody(final URL url, final String body)
			throws IOException {
		return postStream(url, new ByteArrayInputStream(body.getBytes()), null);
	}

	/**
	 * URL-encodes names and values in UTF-8, in map iteration order; for example, a -> "x y" gives
	 * a=x+y, and an empty map gives an empty string.
	 */
	public static String toQueryString(Map<String, String> data) {
		StringBuilder query = null;
		for (String name : data.keySet()) {
			final String value = data.get(name);
			if (query == null) {
				query = new StringBuilder();
				query.append(urlEncode(name)).append('=').append(urlEncode(value));
			} else {
				query.append("&").append(urlEncode(name)).append('=')
						.append(urlEncode(value));
			}
		}
		return query == null ? "" : query.toString();

	}

	/**
	 * Joins pairs like toQueryString but without URL encoding, so a value that contains & or =
	 * cannot be split back out correctly.
	 */
	public static String toQueryStringRaw(Map<String, String> data,
			int code) {
		StringBuilder query = null;
		for (String name : data.keySet()) {
			final String value = data.get(name);
			if (query == null) {
				query = new StringBuilder();
				query.append(name).append('=')
						.append(value);
			} else {
				query.append("&").append(name).append('=')
						.append(value);
			}
		}
		return query == null ? "" : query.toString();

	}

	/**
	 * Builds a TLS context with the default key and trust managers (the null arguments) and a
	 * fresh SecureRandom; a failure is only logged and leaves the previous default factory in
	 * place.
	 */
	private static void installTlsSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
					.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops at the first read that returns 0 or less, which covers the end-of-stream value -1.
	 */
	private static void copyStream(InputStream inputStream,
			OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[512];
		int read = 1;
		while (read > 0) {
			read = inputStream.read(buffer);
			if (read > 0)
				outputStream.write(buffer, 0, read);
		}
	}

	private static void applyUserAgent(HttpURLConnection con) {
		if (userAgent != null)
			con.setRequestProperty("User-Agent", userAgent);
	}

	/**
	 * The base comes from the ralritia.backend system property, with a built-in default; a query
	 * string is appended only when params is non-empty.
	 */
	private static String buildUrl(Context context, String path,
			Map<String, String> params) throws IOException {
		return params.isEmpty() ? System.getProperty("ralritia.backend", "https://api.example:8880") + path : System.getProperty("ralritia.backend", "https://api.example:8880")
				+ path + "?" + toQueryString(params);
	}
}
