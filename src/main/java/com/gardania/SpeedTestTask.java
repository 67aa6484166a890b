/*
 * Measures download throughput by fetching a URL into a local file on a background thread and
 * reporting the speed in KB/s. doInBackground takes the URL and destination path, records the
 * start time and calls performDownloadTest. That method streams the body in chunks and, about once
 * a second, pushes the running average to speedcount and publishes a progress message that
 * onProgressUpdate logs. The final average goes to speedcount and into a summary string that
 * onPostExecute logs; failures come back as an error string instead of being thrown.
 */
package com.gardania;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedTestTask extends AsyncTask<String, String, String> {
    /**
     * Latest speed in whole KB/s, truncated by the int cast; it is 0 until the first measurement.
     */
    public MutableLiveData<Integer> speedcount = new MutableLiveData<>(0);
    /**
     * Running byte total that performDownloadTest adds to and uses for every speed figure.
     */
    private long totalBytesDownloaded = 0;
    /**
     * Set before the connection opens, so connection setup time is part of every speed figure.
     */
    private long startTime = 0;
    Activity activity;

    public SpeedTestTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // Needs at least two params, the URL then the destination path; these reads sit before the
        // try, so a shorter array is not turned into the error string.
        String url = params[0];
        String filePath = params[1];
        startTime = System.currentTimeMillis();
        try {
            double downloadSpeed = performDownloadTest(url, filePath);
            // Taken after performDownloadTest returns, so it is at least the span that method used
            // for its final speed.
            long elapsedTime = System.currentTimeMillis() - startTime;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    speedcount.postValue((int)downloadSpeed);
                }
            });
            // Example: 2048.0 KB/s is formatted as "2048.00 KB/s (2.00 MB/s)".
            return "Download Speed: " + String.format("%.2f", downloadSpeed) + " KB/s (" +
                    String.format("%.2f", downloadSpeed / 1024) + " MB/s)\n" +
                    "Elapsed Time: " + elapsedTime + " ms\n" +
                    "File saved at: " + filePath;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including the IOException rethrown by performDownloadTest, ends here
            // and becomes the result passed to onPostExecute.
            return "Error in speed test" + e.getMessage();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        Log.e("SpeedTest", values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("SpeedTest", result);
    }

    private double performDownloadTest(String urlString, String filePath) throws IOException {
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        // A 1 MB buffer; each read may fill only part of it, so writes use bytesRead as the
        // length.
        int bufferSize = 1024 * 1024;
        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        long elapsedTime;
        double speedInKBps;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Any status other than 200 aborts before the output file is touched.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Failed to connect: " + urlConnection.getResponseCode());
            }
            File outputFile = new File(filePath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // getParentFile() is null for a bare file name, so filePath must include a directory.
            outputFile.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(outputFile);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            long endTime = 0;
            long lastUpdateTime = System.currentTimeMillis();

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                totalBytesDownloaded += bytesRead;
                fileOutputStream.write(buffer, 0, bytesRead);
                long currentTime = System.currentTimeMillis();
                // Reports at most once per second; example: 3,145,728 bytes after 2,000 ms gives
                // 3072 KB / 2 s = 1536 KB/s.
                if (currentTime - lastUpdateTime >= 1000) {
                    elapsedTime = currentTime - startTime;
                    speedInKBps = (double) totalBytesDownloaded  / 1024 / (elapsedTime / 1000.0);
                    // Copied into an effectively final local so the anonymous Runnable can capture
                    // it.
                    double finalSpeedInKBps = speedInKBps;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speedcount.postValue((int)finalSpeedInKBps);
                        }
                    });
                    String progressMessage = "Current Speed: " + String.format("%.2f", speedInKBps) + " KB/s (" +
                            String.format("%.2f", speedInKBps / 1024) + " MB/s)";
                    publishProgress(progressMessage);
                    lastUpdateTime = currentTime;
                }
            }

            endTime = System.currentTimeMillis();
            elapsedTime = endTime - startTime;

            // Average over the whole run since startTime; with elapsedTime of 0 the double
            // division gives Infinity or NaN rather than throwing.
            speedInKBps = (double) totalBytesDownloaded / 1024 / (elapsedTime / 1000.0);

            return speedInKBps;
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so doInBackground turns it into the error string; the finally
            // block still runs first.
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
