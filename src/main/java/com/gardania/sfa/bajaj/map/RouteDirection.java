package com.gardania.sfa.bajaj.map;

import android.os.Bundle;
import android.text.Html;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The driving route between two points from a directions web service that answers in the Google
 * Directions JSON form (routes / legs / steps, overview_polyline). Its address is the setting
 * DIRECTIONS_URL.
 */
public class RouteDirection {
	public static String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

	private JSONObject response;

	/**
	 * Asks for the route and returns the service's status ("OK" when a route came back); a failed
	 * request gives "UNKNOWN_ERROR". Runs the request on the calling thread.
	 */
	public String setLatlang(LatLng from, LatLng to) {
		String url = String.format(Locale.ENGLISH, "%s?origin=%f,%f&destination=%f,%f&mode=driving",
				DIRECTIONS_URL, from.latitude, from.longitude, to.latitude, to.longitude);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					body.write(buffer, 0, n);
				response = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
			} finally {
				connection.disconnect();
			}
			return response.optString("status", "UNKNOWN_ERROR");
		} catch (IOException | JSONException e) {
			response = null;
			return "UNKNOWN_ERROR";
		}
	}

	/**
	 * The first route of the last answer: "dis", "dur", "start_address", "end_address" (texts),
	 * per step "inst" (instruction), "geopointsdis" (distance text), "maneuver" and "steps" (start
	 * LatLng), and "geo", the LatLngs of the whole path.
	 */
	public Bundle getDirection() throws JSONException {
		if (response == null)
			throw new JSONException("No route was asked for");
		JSONObject route = response.getJSONArray("routes").getJSONObject(0);
		JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
		ArrayList<String> instructions = new ArrayList<>(), distances = new ArrayList<>(), maneuvers = new ArrayList<>();
		ArrayList<LatLng> stepStarts = new ArrayList<>();
		JSONArray steps = leg.getJSONArray("steps");
		for (int i = 0; i < steps.length(); i++) {
			JSONObject step = steps.getJSONObject(i);
			instructions.add(Html.fromHtml(step.optString("html_instructions"), Html.FROM_HTML_MODE_LEGACY).toString());
			distances.add(step.getJSONObject("distance").getString("text"));
			maneuvers.add(step.optString("maneuver"));
			JSONObject start = step.getJSONObject("start_location");
			stepStarts.add(new LatLng(start.getDouble("lat"), start.getDouble("lng")));
		}
		Bundle bundle = new Bundle();
		bundle.putString("dis", leg.getJSONObject("distance").getString("text"));
		bundle.putString("dur", leg.getJSONObject("duration").getString("text"));
		bundle.putString("start_address", leg.optString("start_address"));
		bundle.putString("end_address", leg.optString("end_address"));
		bundle.putStringArrayList("inst", instructions);
		bundle.putStringArrayList("geopointsdis", distances);
		bundle.putStringArrayList("maneuver", maneuvers);
		bundle.putParcelableArrayList("steps", stepStarts);
		bundle.putParcelableArrayList("geo", decodePolyline(route.getJSONObject("overview_polyline").getString("points")));
		return bundle;
	}

	/** Decodes an encoded polyline (5 decimal places, zigzag, 5-bit chunks offset by 63). */
	private static ArrayList<LatLng> decodePolyline(String encoded) {
		ArrayList<LatLng> points = new ArrayList<>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] deltas = new int[2];
			for (int d = 0; d < 2; d++) {
				int shift = 0, result = 0, b;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				deltas[d] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += deltas[0];
			lng += deltas[1];
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}
}
