package com.galdador.harbor.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Baidu location for the app, built once by the Application: screens register a listener, start
 * a fix, and stop when they close.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void start(BDLocationListener listener) {
        client.registerLocationListener(listener);
        client.start();
    }

    public void stop(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
        client.stop();
    }
}
