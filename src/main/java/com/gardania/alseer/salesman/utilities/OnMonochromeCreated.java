/*
 * Callback interface whose single method receives a path string when an operation completes.
 */
package com.gardania.alseer.salesman.utilities;

public interface OnMonochromeCreated {
    void onCompleted(String path);
}
