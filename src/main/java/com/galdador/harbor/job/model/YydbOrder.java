/*
 * Holds an order result parsed from JSON, keeping status, id, number and balance as strings and
 * the remaining count as an int.
 */
package com.galdador.harbor.job.model;

import com.galdador.harbor.util.CommonUtils;

import org.json.JSONObject;

public class YydbOrder {
    public String status;
    public int remainingCount;
    public String id;
    public String number;
    public String myBalance;

    /**
     * Leaves the strings null and remainingCount at 0.
     */
    public YydbOrder() {
    }

    public YydbOrder(JSONObject data) {
        status = data.optString("d0");
        // d1 arrives as text and is converted through CommonUtils.convertStringToNumber.
        remainingCount = CommonUtils.convertStringToNumber(data.optString("d1"));
        id = data.optString("d2");
        number = data.optString("d3");
        myBalance = data.optString("d4");
    }
}
