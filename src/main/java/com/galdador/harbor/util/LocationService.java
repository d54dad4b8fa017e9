package com.galdador.harbor.util;

import android.content.Context;

/**
 * Baidu location for the app, built once by the Application. The application context is kept for
 * the location client.
 */
public class LocationService {
    private final Context context;

    public LocationService(Context context) {
        this.context = context.getApplicationContext();
    }
}
