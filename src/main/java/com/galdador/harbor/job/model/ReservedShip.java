/*
 * Builds a reserved-ship record from one JSON object with keys d0 to d10. Plain values are copied
 * with optString, and name, harbour and description go through JobResult.readString. The d8 array
 * of objects is turned into a list of picture addresses.
 */
package com.galdador.harbor.job.model;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JobResult;
public class ReservedShip {
    public String index;
    public String id;
    public String picUrl;
    public String shipName;
    public String harbour;
    public String shipDescription;
    public String starts;
    public String shipType;
    public ArrayList<String> storyPicsList;
    public String longitude;
    public String latitude;

    public ReservedShip(JSONObject reservedObject){

        index = reservedObject.optString("d0");
        id = reservedObject.optString("d1");
        picUrl = reservedObject.optString("d2");
        shipName = JobResult.readString("d3" , reservedObject);
        harbour = JobResult.readString("d4" , reservedObject);
        shipDescription = JobResult.readString("d5" , reservedObject);
        starts = reservedObject.optString("d6");
        shipType = reservedObject.optString("d7");
        //d8 是一个图片数组，所以需要使用JSONArray来解析
        JSONArray picsArray = reservedObject.optJSONArray("d8");
        // The list is created before the check, so it is empty rather than null when d8 is
        // missing, is not an array, or has no entries.
        storyPicsList = new ArrayList<>();
        if (picsArray != null && picsArray.length() > 0){
            for (int i = 0; i < picsArray.length() ; i++){
                // Only each element's d0 value is kept, in array order; a three-element array
                // gives a three-entry list.
                JSONObject picObject = picsArray.optJSONObject(i);
                storyPicsList.add(picObject.optString("d0"));
            }
        }
        // Coordinates stay as text and are empty strings when absent.
        longitude = reservedObject.optString("d9");
        latitude = reservedObject.optString("d10");

    }
}
