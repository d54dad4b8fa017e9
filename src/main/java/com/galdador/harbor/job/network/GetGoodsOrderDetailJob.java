/*
 * Loads the detail of one goods order. instance sends the order id as "d0" to the "c800" endpoint,
 * and each base-job callback posts a GoodsOrderDetailResult on the default EventBus. parse fills
 * fourteen public string fields from keys "d1" through "d14" of the response data. toString prints
 * eleven of those fields under labels with a goodsOrder prefix.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class GetGoodsOrderDetailJob extends LosableNetworkJob {

    private static final String TAG = "GetGoodsOrderDetailJob";

    private static final String orderDetailUrl = BASE_URL + "c800";

    /**
     * This constructor is protected, unlike the private ones of the sibling jobs, so a subclass
     * can reuse the URL-and-body setup.
     */
    protected GetGoodsOrderDetailJob(String url, JSONObject params) {
        super(url, params);
    }

    /**
     * A null oid leaves "d0" out of the body, because put with a null value removes the key. null
     * is returned only when put throws.
     */
    public static GetGoodsOrderDetailJob instance(String oid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d0", oid);
            return new GetGoodsOrderDetailJob(orderDetailUrl, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onJobCached(int mStatus, String feedback) {

        EventBus.getDefault().post(new GoodsOrderDetailResult(mStatus, feedback));

    }

    @Override
    protected void onJobSucceeded(Response response, String feedback) {

        EventBus.getDefault().post(new GoodsOrderDetailResult(response, feedback));

    }

    @Override
    protected void onJobFailed(int errorCode) {

        EventBus.getDefault().post(new GoodsOrderDetailResult(errorCode));

    }

    /**
     * No init override exists here, so nothing presets these fields; they are null until parse
     * assigns them.
     */
    public class GoodsOrderDetailResult extends JobResult {
        public String orderId;
        public String orderCode;
        public String orderName;
        public String personNum;
        public String payWay;
        public String orderState;
        public String payment;
        public String total;
        public String orderTime;
        public String closeTime;
        public String balance;

        public String orderRemark;
        public String orderSource;
        public String orderChannel;

        protected GoodsOrderDetailResult(Response response, String feedback) {
            super(response, feedback);
        }

        protected GoodsOrderDetailResult(int errorCode) {
            super(errorCode);
        }

        protected GoodsOrderDetailResult(int status, String feedback) {
            super(status, feedback);
        }

        /**
         * Returns true on any input. Every key is read with optString except "d3", which goes
         * through readString. For {"d1":"A12"}, orderId becomes "A12" and the other optString
         * fields become "".
         */
        @Override
        public boolean parse(JSONObject data) {
            this.orderId = data.optString("d1");
            this.orderCode = data.optString("d2");
            this.orderName = readString("d3", data);
            this.personNum = data.optString("d4");
            this.payWay = data.optString("d5");
            this.orderState = data.optString("d6");
            this.payment = data.optString("d7");
            this.total = data.optString("d8");
            this.orderTime = data.optString("d9");
            this.closeTime = data.optString("d10");
            this.balance = data.optString("d11");
            this.orderRemark = data.optString("d12");
            this.orderSource = data.optString("d13");
            this.orderChannel = data.optString("d14");

            return true;
        }

        @Override
        public String toString() {
            // The remark, source and channel fields are left out of this text.
            return "Feedback{" +
                    "goodsOrderId='" + orderId + '\'' +
                    ", goodsOrderCode='" + orderCode + '\'' +
                    ", goodsOrderName='" + orderName + '\'' +
                    ", goodsOrderPersonNum='" + personNum + '\'' +
                    ", goodsOrderPayWay='" + payWay + '\'' +
                    ", goodsOrderState='" + orderState + '\'' +
                    ", goodsOrderPayment='" + payment + '\'' +
                    ", goodsOrderTotal='" + total + '\'' +
                    ", goodsOrderTime='" + orderTime + '\'' +
                    ", goodsOrderCloseTime='" + closeTime + '\'' +
                    ", goodsOrderBalance='" + balance + '\'' +
                    '}';
        }
    }
}
