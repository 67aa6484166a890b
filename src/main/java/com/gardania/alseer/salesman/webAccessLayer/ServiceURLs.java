package com.gardania.alseer.salesman.webAccessLayer;

import com.gardania.alseer.salesman.common.Preference;

/**
 * Addresses of the company's web service. The server address is a setting: the system property
 * "alseer.server" or the preference SERVER_URL (runs and tests point it at 127.0.0.1:port). The
 * other addresses are derived from it.
 */
public class ServiceURLs {

	public static final String SERVER_URL_KEY = "SERVER_URL";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

	/** SOAP endpoint of the operations. */
	public static String MAIN_URL;
	/** Base of the server's image paths ("../Uploads/x.jpg" is rewritten to it). */
	public static String IMAGE_GLOBAL_URL;
	/** Base that fills the %s of the file URLs the server returns (sales history). */
	public static String MASTER_GLOBAL_URL;
	/** Where UploadImage posts a file. */
	public static String UPLOAD_IMAGE_URL;
	/** Base of the survey module's JSON operations. */
	public static String SURVEY_URL;

	static {
		setServer(System.getProperty("alseer.server", DEFAULT_SERVER));
	}

	public static void setServer(String server) {
		String base = server.endsWith("/") ? server : server + "/";
		MAIN_URL = base + "Service.asmx";
		IMAGE_GLOBAL_URL = base;
		MASTER_GLOBAL_URL = base.substring(0, base.length() - 1);
		UPLOAD_IMAGE_URL = base + "UploadImage";
		SURVEY_URL = base + "Service.asmx/";
	}

	/** Takes the server address from the settings when one is stored there. */
	public static void load(Preference preference) {
		String server = preference == null ? "" : preference.getStringFromPreference(SERVER_URL_KEY, "");
		if (server != null && server.length() > 0 && !MAIN_URL.startsWith(server.endsWith("/") ? server : server + "/"))
			setServer(server);
	}
}
