package com.galdador.harbor.job.model;


import org.json.JSONObject;

import unnamed.JobResult;
/**
 * One recommended ship parsed from keys d0 to d7. Plain keys that are missing become empty strings
 * through optString.
 */
public class RecommendedShip {

    public String index;
    public String id;
    public String picUrl;
    public String shipName;
    public String harbour;
    public String star;
    public String shipDescription;
    public String shipType;
    public RecommendedShip (JSONObject recommendedObject){

        index = recommendedObject.optString("d0");
        id = recommendedObject.optString("d1");
        picUrl = recommendedObject.optString("d2");
        // Name, harbour (d4) and description (d6) are read through the JobResult decoding
        // helper. The other keys are kept as they arrive.
        shipName = JobResult.readString("d3" , recommendedObject);
        harbour = JobResult.readString("d4" , recommendedObject);
        star = recommendedObject.optString("d5");
        shipDescription = JobResult.readString("d6" , recommendedObject);
        shipType = recommendedObject.optString("d7");
    }
}
