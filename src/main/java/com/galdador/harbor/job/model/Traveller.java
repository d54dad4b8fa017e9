/*
 * Reads a traveller's uid, avatar and name from keys d0 to d2 into final fields, so an instance
 * cannot change after construction.
 */
package com.galdador.harbor.job.model;

import org.json.JSONObject;

public class Traveller {

    public final String travellerUid;
    public final String travellerAvator;
    public final String travellerName;

    public Traveller(JSONObject travellerObject) {

        travellerUid = travellerObject.optString("d0");
        travellerAvator = travellerObject.optString("d1");
        travellerName = travellerObject.optString("d2");

    }
}
