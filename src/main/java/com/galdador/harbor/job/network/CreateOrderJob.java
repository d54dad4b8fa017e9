/*
 * Submits an order built from a cart id, a delivery mode and a payment mode, and reports the
 * outcome on the default EventBus as a CreateOrderResult. The three values go under "d0", "d1" and
 * "d2" in that order. Each callback wraps the response, error code or cached response in the
 * result type. The result's init creates the item list, which parse fills from the "d3" array
 * after reading the status and message fields.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.OrderItem;
import de.greenrobot.event.EventBus;

public class CreateOrderJob extends LosableNetworkJob {
    private static final String tag = CreateOrderJob.class.getSimpleName();

    private static final String createOrderUrl = BASE_URL + "c208";

    private CreateOrderJob(final String url, final JSONObject data) {
        super(url, data);
    }

    /**
     * @param cartId       cart id.
     * @param deliveryMode delivery mode.
     * @param paymentMode  payment mode.
     * @return a {@link CreateOrderJob} instance
     */
    public static CreateOrderJob instance(final String cartId, final String deliveryMode, final String paymentMode) {
        JSONObject data = new JSONObject();
        try {
            data.put("d0", cartId);
            data.put("d1", deliveryMode);
            data.put("d2", paymentMode);
            // null is returned only when one of the puts throws JSONException.
            return new CreateOrderJob(createOrderUrl, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onJobSucceeded(Response response, String body) {
        EventBus.getDefault().post(new CreateOrderResult(response, body));
    }

    @Override
    protected void onJobFailed(int errorCode) {
        EventBus.getDefault().post(new CreateOrderResult(errorCode));
    }

    @Override
    protected void onJobCached(int errorCode, String response) {
        EventBus.getDefault().post(new CreateOrderResult(errorCode, response));
    }

    public class CreateOrderResult extends JobResult {
        private String orderStatus;
        private String orderMessage;
        private ArrayList<OrderItem> orderItems;

        protected CreateOrderResult(Response response, String body) {
            super(response, body);
        }

        protected CreateOrderResult(int errorCode) {
            super(errorCode);
        }

        protected CreateOrderResult(int errorCode, String errorMessage) {
            super(errorCode, errorMessage);
        }

        @Override
        public boolean parse(JSONObject data) {
            // ok turns true only once the whole array has been read; a JSONException leaves it
            // false.
            boolean ok = false;
            try {
                orderStatus = data.optString("d1");
                orderMessage = data.optString("d2");
                // A missing or non-array "d3" yields an empty item list and parse still succeeds.
                // For example, {"d1":"0","d2":"done"} gives status "0", message "done" and no
                // items.
                JSONArray array = data.optJSONArray("d3");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws when an element is not an object. That ends the
                        // loop, keeps the earlier items and makes parse return false.
                        JSONObject row = array.getJSONObject(i);
                        orderItems.add(new OrderItem(row));
                    }
                }
                ok = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ok;
        }

        @Override
        protected void init() {
            super.init();
            // parse only adds to this list, so init must run before parse.
            orderItems = new ArrayList<>();
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderMessage() {
            return orderMessage;
        }

        public ArrayList<OrderItem> getOrderItems() {
            return orderItems;
        }
    }
}
