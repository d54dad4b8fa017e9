/*
 * Builds an invoice from one JSON reply object. Plain fields are read as sent, while the title and
 * each journey's dock and ship names go through JobResult.readString.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An invoice with the journeys it covers (c312).
 */
public class InvoiceDetail {
    public String state;
    public String price;
    public String title;
    public String type;
    /**
     * Starts empty and stays empty when d5 is missing or is not an array.
     */
    public List<Journey> journeys = new ArrayList<Journey>();

    public InvoiceDetail(JSONObject obj) {
        state = obj.optString("d1");
        price = obj.optString("d2");
        title = JobResult.readString("d3", obj);
        type = obj.optString("d4");
        JSONArray array = obj.optJSONArray("d5");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject journey = array.optJSONObject(i);
                // Entries of d5 that are not JSON objects are skipped, so the list can be shorter
                // than the array.
                if (journey != null) {
                    journeys.add(new Journey(journey));
                }
            }
        }
    }

    public static class Journey {
        public String dockName;
        public String shipName;
        public String shipTime;

        public Journey(JSONObject obj) {
            dockName = JobResult.readString("d0", obj);
            shipName = JobResult.readString("d1", obj);
            shipTime = obj.optString("d2");
        }
    }
}
