/*
 * Posts a SOAP envelope to the address ServiceURLs holds, reads the whole reply into memory, then
 * parses it twice: first with ReplyStatus for a fault string or the reply's own status and
 * message, then with the caller's handler. Each request path first refreshes the server address
 * from the preferences. Every failure, including thrown exceptions, goes through report, which
 * logs it, appends it to CrashLog.txt and passes the message to the listener. The survey variant
 * instead sends a GET and hands the body to a JSON parser.
 */
package com.gardania.alseer.salesman.webAccessLayer;

import android.content.Context;
import android.os.Environment;

import com.gardania.alseer.parsers.BaseHandler;
import com.gardania.alseer.parsers.GetSurveyDetailsByUserIdHandlerJson;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/**
 * Sends one operation of the web service as a SOAP 1.1 request (the body made by BuildXMLRequest,
 * the operation name as SOAPAction) and parses the reply synchronously with the given SAX parser.
 * Always called from a worker thread. A failure (no connection, HTTP error, SOAP fault, reply
 * with Status Failure) returns false and is told to the listener with
 * its message. A reply whose own Status is Failure is still handed to the parser (which reads its
 * Message for the screen) but also counts as a failure.
 */
public class ConnectionHelper {

	public interface ConnectionExceptionListener {
		void onConnectionException(Object message);
	}

	public static final String NAMESPACE = "http://tempuri.org/";
	private static final int TIMEOUT = 60 * 1000;
	/**
	 * Five minutes, used only as a read timeout; connecting is always limited to TIMEOUT.
	 */
	private static final int TIMEOUT_BULK = 5 * 60 * 1000;

	private final ConnectionExceptionListener listener;

	public ConnectionHelper(ConnectionExceptionListener listener) {
		this.listener = listener;
	}

	public boolean sendRequest(Context context, String request, BaseHandler parser, String method, Preference preference) {
		return send(request, parser, method, preference, TIMEOUT);
	}

	public boolean sendRequest(Context context, String request, String method, Preference preference) {
		return send(request, null, method, preference, TIMEOUT);
	}

	/** Same as sendRequest with a longer timeout, for logins and large downloads. */
	public boolean sendRequest_Bulk(Context context, String request, BaseHandler parser, String method, Preference preference) {
		return send(request, parser, method, preference, TIMEOUT_BULK);
	}

	public boolean sendRequest_Bulk(Context context, String request, String method, Preference preference) {
		return send(request, null, method, preference, TIMEOUT_BULK);
	}

	/** The survey module: GET base/method+query, JSON reply; returns the parsed questions or null. */
	public Object sendRequestForSurveyModule(Context context, String request, String method, Preference preference) {
		// Must run before the URL is built, because a changed SERVER_URL preference rewrites
		// SURVEY_URL.
		ServiceURLs.load(preference);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServiceURLs.SURVEY_URL + method + request).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT_BULK);
			byte[] body = read(connection);
			return new GetSurveyDetailsByUserIdHandlerJson(new ByteArrayInputStream(body)).getData();
		} catch (IOException e) {
			report(method, e.getMessage());
			return null;
		}
	}

	private boolean send(String request, BaseHandler parser, String method, Preference preference, int timeout) {
		ServiceURLs.load(preference);
		// The request is inserted verbatim, so it must already be well-formed body XML.
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ request + "</soap:Body></soap:Envelope>";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServiceURLs.MAIN_URL).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", NAMESPACE + method);
			// With no preference, no Token header is sent; with a preference but no stored token,
			// the header is sent empty.
			if (preference != null)
				connection.setRequestProperty("Token", preference.getStringFromPreference("AUTH_TOKEN", ""));
			// If writing the body fails, the connection is closed here and the exception reaches
			// the outer catch, which reports it.
			try {
				OutputStream out = connection.getOutputStream();
				try {
					out.write(envelope.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
			// read disconnects before returning, so both parses below work on the in-memory bytes.
			byte[] body = read(connection);
			ReplyStatus status = new ReplyStatus();
			// A fault takes precedence: it is reported and the caller's parser never runs.
			parse(body, status);
			if (status.fault != null) {
				report(method, status.fault);
				return false;
			}
			if (parser != null)
				parse(body, parser);
			if (status.failed) {
				report(method, status.message);
				return false;
			}
			return true;
		} catch (Exception e) {
			report(method, e.getMessage());
			return false;
		}
	}

	/**
	 * Keeps the body of an error reply only if it looks like a SOAP fault. For example, HTTP 500
	 * with a body containing "Fault" is returned for parsing, while HTTP 404 with an empty body
	 * throws "HTTP 404 …".
	 */
	private static byte[] read(HttpURLConnection connection) throws IOException {
		int code;
		InputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			code = connection.getResponseCode();
			in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			}
		} finally {
			if (in != null)
				in.close();
			connection.disconnect();
		}
		// A SOAP fault comes with HTTP 500 and is read from the body.
		if (code >= 400 && (out.size() == 0 || !out.toString("UTF-8").contains("Fault")))
			throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
		return out.toByteArray();
	}

	/**
	 * Namespace awareness sets localName without its prefix, so soap:Body arrives as Body, which
	 * is what ReplyStatus compares against.
	 */
	private static void parse(byte[] body, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new ByteArrayInputStream(body)), handler);
	}

	/**
	 * A failure to write the crash log is only printed; the listener is still told.
	 */
	private void report(String method, String message) {
		LogUtils.errorLog("ConnectionHelper", method + ": " + message);
		try {
			writeIntoCrashLog(method + ": " + message);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (listener != null)
			listener.onConnectionException(message);
	}

	/** Reads the SOAP fault text, or the reply's own (first) Status and Message. */
	private static class ReplyStatus extends DefaultHandler {
		/**
		 * fault holds the faultstring text; message holds the first Message; failed is decided
		 * only by the first status-like element.
		 */
		String fault, message;
		boolean failed, isStatusRead;
		private final StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Clearing here and after each end tag means an element's value is only the text since
			// the last tag.
			text.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String value = text.toString().trim();
			if (localName.equalsIgnoreCase("faultstring"))
				fault = value;
			else if (!isStatusRead && (localName.equalsIgnoreCase("Status") || localName.endsWith("Result") && value.length() > 0)) {
				// Only "Failure" or "false", in any case, marks a failure; values such as
				// "Success" or "true" leave failed false.
				failed = value.equalsIgnoreCase("Failure") || value.equalsIgnoreCase("false");
				isStatusRead = true;
			} else if (localName.equalsIgnoreCase("Message") && message == null)
				message = value;
			text.setLength(0);
		}
	}

	public static void writeIntoCrashLog(String text) throws IOException {
		writeIntoLog("CrashLog.txt", text);
	}

	public static void writeIntoDebugLog(String text) throws IOException {
		writeIntoLog("DebugLog.txt", text);
	}

	/**
	 * Being static and synchronized, crash-log and debug-log writes never interleave. Each call
	 * appends one timestamped line to a file under SalesmanLogs.
	 */
	private static synchronized void writeIntoLog(String name, String text) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "SalesmanLogs");
		if (!folder.exists() && !folder.mkdirs())
			throw new IOException("cannot create " + folder);
		FileWriter writer = new FileWriter(new File(folder, name), true);
		try {
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()) + " " + text + "\n");
		} finally {
			writer.close();
		}
	}
}
