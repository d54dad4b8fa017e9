/*
 * Turns one server JSON entry into a ship or advertisement item. The d1 value picks the kind, and
 * the kind decides whether d2 (ship code) or d3 (content) is read. A nested d4 object then
 * supplies the title and contact fields.
 */
package com.galdador.harbor.job.model;

import org.json.JSONObject;

import unnamed.JobResult;

public class ShipObj {

    public String shipId;
    public AdType adType;
    public String shipCode;
    public String title;
    public String contact;
    public String telephone;
    public String postCode;
    public String region;
    public String adContent;


    public ShipObj(JSONObject shipObj) {
        this.shipId = shipObj.optString("d0");
        // Example: d1 "1" gives SHIP, "2" gives AD, and any other value, including a missing d1
        // (read as ""), gives HOTEVENT.
        if (shipObj.optString("d1").equals("1")) {
            this.adType = AdType.SHIP;
            this.shipCode = shipObj.optString("d2");
        } else if (shipObj.optString("d1").equals("2")) {
            this.adType = AdType.AD;
            this.adContent = shipObj.optString("d3");
        } else {
            this.adType = AdType.HOTEVENT;
            this.adContent = shipObj.optString("d3");
        }
        // Any exception in this block, such as the one raised when d4 is absent and infoObj is
        // null, is swallowed. Fields set before the failure keep their values and the rest stay
        // null.
        try {
            JSONObject infoObj = shipObj.optJSONObject("d4");
            this.title = JobResult.readString("d1", infoObj);
            this.contact = JobResult.readString("d2", infoObj);
            this.telephone = infoObj.optString("d3");
            this.postCode = infoObj.optString("d4");
            this.region = infoObj.optString("d5");
        } catch (Exception e) {
        }
    }

    public enum AdType {
        SHIP, AD, HOTEVENT;
    }
}
