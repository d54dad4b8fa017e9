/*
 * Reads four invoice strings from keys "d0" to "d3" and renders them for logging through toString.
 */
package unnamed;

import org.json.JSONObject;

public class InvoiceSummary {
    /**
     * Public int constants; invoiceType itself is stored as a string taken from "d2".
     */
    public final static int TYPE_PRIMARY = 1;
    public final static int TYPE_SECONDARY = 2;

    public String invoiceId;
    public String invoiceTotalMoney;
    public String invoiceType;
    public String invoiceStatus;

    public InvoiceSummary(JSONObject obj) {
        invoiceId = obj.optString("d0");
        invoiceTotalMoney = obj.optString("d1");
        invoiceType = obj.optString("d2");
        invoiceStatus = obj.optString("d3");
    }

    /**
     * Each value is wrapped in single quotes, so an empty field shows as invoiceType=''.
     */
    @Override
    public String toString() {
        return "InvoiceSummary{" +
                "invoiceId='" + invoiceId + '\'' +
                ", invoiceTotalMoney='" + invoiceTotalMoney + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", invoiceStatus='" + invoiceStatus + '\'' +
                '}';
    }
}
