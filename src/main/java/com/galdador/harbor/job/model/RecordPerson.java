/*
 * Holds one record row read from a JSON object: d0 index, d1 phone number, d2 count, d3 time, d4
 * url. The empty constructor leaves every field null, and the JSON constructor fills all fields
 * but list.
 */
package com.galdador.harbor.job.model;

import java.util.List;

import org.json.JSONObject;

public class RecordPerson {
    public String index;
    public String url;
    public String phoneNumb;
    public String count;
    public String time;
    public List<RecordPerson> list;
    public RecordPerson(){

    }
    public RecordPerson(JSONObject jsonObject){
        index = jsonObject.optString("d0");
        phoneNumb = jsonObject.optString("d1");
        count = jsonObject.optString("d2");
        time = jsonObject.optString("d3");
        url = jsonObject.optString("d4");
    }

    @Override
    public String toString() {
        return "RecordPerson{" +
                "index='" + index + '\'' +
                ", url='" + url + '\'' +
                ", phoneNumb='" + phoneNumb + '\'' +
                ", count='" + count + '\'' +
                ", time='" + time + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Returns the list reference as stored, which stays null until something assigns the field.
     */
    public List<RecordPerson> getList(){
        return list;
    }
}
