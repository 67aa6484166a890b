package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import com.gardania.sfa.bajaj.map.RouteDirection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class SalesmanCheckIn extends com.gardania.alseer.salesman.BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {
    private RouteDirection Routedirection;
    private Bundle bundle;
    private ArrayList<String> dir;
    private ArrayList<String> maneuver;
    private ArrayList<LatLng> geopionts;
    private ArrayList<String> geopiontsDis;
    private ArrayList<LatLng> steps;
    private double customerlat;
    private double customerlong;
    public HashMap<String, Integer> hmVisits;
    private GoogleMap googleMap1;
    private double longitude;
    private double latitude;
    private LatLng from_latlang;
    private String distance, duration, start_address, end_address;
    private int width;
    private int j;

    class GetRouteAsyntask extends AsyncTask<Void, Void, Void> {

        String status;
        LatLng desti_Latlang;

        @Override
        protected void onPreExecute() {
            showLoader(getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            desti_Latlang = new LatLng(customerlat, customerlong);
            if (desti_Latlang != null) {
                // Stored on the activity because the UI runnable later reads it for the start
                // marker.
                from_latlang = new LatLng(latitude, longitude);
                Routedirection = new RouteDirection();
                status = Routedirection.setLatlang(from_latlang, desti_Latlang);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // getDirection can throw JSONException, so the bundle is parsed on its own thread
            // instead of the UI thread. Every map and Toast call below is posted back through
            // runOnUiThread.
            Thread savingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only an "OK" result from RouteDirection draws the route. Any other
                        // status hides the loader and shows an error toast instead.
                        if (status.equals("OK")) {
                            bundle = Routedirection.getDirection();
                            dir = bundle.getStringArrayList("inst");
                            distance = bundle.getString("dis");
                            duration = bundle.getString("dur");
                            start_address = bundle.getString("start_address");
                            end_address = bundle.getString("end_address");
                            geopiontsDis = bundle.getStringArrayList("geopointsdis");
                            maneuver = bundle.getStringArrayList("maneuver");
                            geopionts = new ArrayList<>();

                            geopionts = bundle.getParcelableArrayList("geo");
                            steps = bundle.getParcelableArrayList("steps");
                            LogUtils.errorLog("steps size", steps.size() + "");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (hmVisits != null && hmVisits.containsKey(mallsDetails.site))
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_new_1);
                                    else
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_new_1);
                                    // Clears previous markers and polylines so that running the
                                    // task again does not stack routes on the map.
                                    googleMap1.clear();
                                    googleMap1.addMarker(new MarkerOptions().position(from_latlang)
                                            .title(start_address).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                                    googleMap1.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(
                                                    new LatLng(from_latlang.latitude,
                                                            from_latlang.longitude), 12));
                                    googleMap1.addMarker(new MarkerOptions()
                                            .position(
                                                    new LatLng(desti_Latlang.latitude,
                                                            desti_Latlang.longitude)).title(end_address).icon(null));
                                    googleMap1.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(
                                                    new LatLng(desti_Latlang.latitude,
                                                            desti_Latlang.longitude), 12));

                                    PolylineOptions options = new PolylineOptions()
                                            .width(20).color(Color.BLUE);
                                    // Polyline points follow the order of the "geo" list, which
                                    // traces the path.
                                    for (int i = 0; i < geopionts.size(); i++)
                                        options.add(geopionts.get(i));
                                    googleMap1.addPolyline(options);

                                    Toast.makeText(
                                            SalesmanCheckIn.this,
                                            getString(R.string.distance) + distance + "\n"
                                                    + getString(R.string.duration)
                                                    + duration, Toast.LENGTH_LONG)
                                            .show();
                                    LatLng src = new LatLng(latitude, longitude);
                                    // A new animateCamera call interrupts the running animation,
                                    // so this tilted view on the current position is the one the
                                    // user ends on. The two zoom-to-marker animations above get
                                    // superseded.
                                    updateCamera(0, src, true);
                                    // Paired with showLoader in onPreExecute. Both the success and
                                    // failure branches hide it.
                                    hideLoader();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    Toast.makeText(SalesmanCheckIn.this, "" + getString(R.string.error_in_finding), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            savingThread.start();
            super.onPostExecute(result);
        }

        /**
         * Tilts the camera 40 degrees and turns it toward the direction from route step j to j+1.
         * A true flag gives the zoom 12 overview, and false gives the zoom 17 close-up.
         */
        public void updateCamera(float angle, LatLng src, boolean flag) {

            // Bearing needs both steps j and j+1, so nothing moves when fewer than two steps
            // remain from j onward, including an empty step list.
            if (j < steps.size() - 1) {
                if (googleMap1 != null) {

                    // Bearing between the current and the next route step, in degrees
                    double angle1 = Math.atan2(steps.get(j).longitude - steps.get(j + 1).longitude, steps.get(j).latitude - steps.get(j + 1).latitude);
                    // atan2 gives radians in -π..π; converting to degrees and adding 180 gives a
                    // compass bearing from 0 to 360. For example, if the next step lies due east,
                    // the longitude difference is negative and the latitude difference is 0, so
                    // atan2 gives -π/2, which becomes -90 + 180 = 90 (east).
                    angle1 = angle1 * (180 / Math.PI) + 180;
                    float ang = StringUtils.getFloat(angle1 + "");
                    LogUtils.errorLog("angle", angle1 + "");

                    CameraPosition cameraPosition;
                    CameraPosition cameraPosition1;
                    if (flag) {
                        // Arguments are target, zoom, tilt, bearing.
                        cameraPosition = new CameraPosition(src, 12, 40, ang);
                        googleMap1
                                .animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        cameraPosition1 = new CameraPosition(src, 17, 40, ang);
                        googleMap1
                                .animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
                    }
                }
            }

        }
    }

}
