package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a saved file (a photo, a signature) to the web service, which keeps it under its folder
 * and answers with the server path ("../Uploads/folder/name"); the callers then send that path in
 * the SOAP call of the transaction. Blocking: call it from a worker thread. Returns "" on failure.
 */
public class UploadImage {

	public String uploadImage(Context context, String filePath, String folder, boolean isImage) {
		ServiceURLs.load(new Preference(context));
		File file = new File(filePath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServiceURLs.UPLOAD_IMAGE_URL + "?folder="
					+ URLEncoder.encode(folder, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", isImage ? "image/jpeg" : "application/octet-stream");
			byte[] buffer = new byte[8192];
			int n;
			InputStream reply = null;
			ByteArrayOutputStream path = new ByteArrayOutputStream();
			try {
				OutputStream out = connection.getOutputStream();
				try {
					InputStream in = new FileInputStream(file);
					try {
						while ((n = in.read(buffer)) != -1)
							out.write(buffer, 0, n);
					} finally {
						in.close();
					}
				} finally {
					out.close();
				}
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new java.io.IOException("HTTP " + connection.getResponseCode());
				reply = connection.getInputStream();
				while ((n = reply.read(buffer)) != -1)
					path.write(buffer, 0, n);
			} finally {
				if (reply != null)
					reply.close();
				connection.disconnect();
			}
			return path.toString("UTF-8").trim();
		} catch (Exception e) {
			try {
				ConnectionHelper.writeIntoCrashLog("UploadImage " + filePath + ": " + e.getMessage());
			} catch (java.io.IOException ignored) {
			}
			return "";
		}
	}
}
