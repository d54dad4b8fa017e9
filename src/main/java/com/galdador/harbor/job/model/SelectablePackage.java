/*
 * Maps one package entry from a JSON object onto five string fields.
 */
package com.galdador.harbor.job.model;


import org.json.JSONObject;

import unnamed.JobResult;
public class SelectablePackage {
    //d0 套餐ID
    public String id;
    //d1 套餐名称
    public String name;
    //d2 套餐描述
    public String description;
    //d3 套餐价格
    public String price;
    //d4 套餐状态
    public String status;

    public SelectablePackage(JSONObject selectablePackageObj){
        id = selectablePackageObj.optString("d0");
        // Name and description go through JobResult.readString, while id, price and status are
        // copied with optString.
        name = JobResult.readString("d1" , selectablePackageObj);
        description = JobResult.readString("d2" , selectablePackageObj);
        price = selectablePackageObj.optString("d3");
        status = selectablePackageObj.optString("d4");
    }
}
