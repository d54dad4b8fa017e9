/*
 * Fetches the details of one order and posts each outcome to the default EventBus as an
 * OrderDetailsResult. Unlike the other jobs here, the order id goes into the URL path as well as
 * into the body under "d0". The result reads seventeen strings from "d1" to "d17", a list of
 * Traveller objects from "d18" and a final string from "d19". It keeps reading when the traveller
 * array is only partly readable, so parse always reports success.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

import com.galdador.harbor.job.model.Traveller;
public class OrderDetailsJob extends LosableNetworkJob {

	private static final String tag = OrderDetailsJob.class.getSimpleName();
	private static final String baseUrl = BASE_URL;

	private OrderDetailsJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * There is no empty check, so a null or empty orderId still yields a job. With "42" the URL
	 * becomes BASE_URL + "42/c303", and a null id puts the text "null" into the path. A
	 * JSONException from put is logged and makes the method return null.
	 */
	public static OrderDetailsJob instance(String orderId) {
		OrderDetailsJob job = null;
		StringBuilder stringBuilder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("d0", orderId);
			// The path is the base, the raw id, a slash and the "c303" suffix, with no encoding
			// applied to the id.
			stringBuilder.append(baseUrl).append(orderId).append("/").append("c303");
			job = new OrderDetailsJob(stringBuilder.toString(), jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new OrderDetailsResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new OrderDetailsResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new OrderDetailsResult(statusCode, contents));
	}

	public class OrderDetailsResult extends JobResult {
		private String value1;
		private String value2;
		private String value3;
		private String value4;
		private String value5;
		private String value6;
		private String value7;
		private String value8;
		private String value9;
		private String value10;
		private String value11;
		private String value12;
		private String value13;
		private String value14;
		private String value15;
		private String value16;
		private String value17;

		private ArrayList<Traveller> items;

		private String value19;

		protected OrderDetailsResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected OrderDetailsResult(int statusCode) {
			super(statusCode);
		}

		protected OrderDetailsResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// Keys d4, d5 and d8 go through JobResult.readString. The rest use optString, which
			// gives "" for a missing key.
			value1 = jsonObject.optString("d1");
			value2 = jsonObject.optString("d2");
			value3 = jsonObject.optString("d3");
			value4 = JobResult.readString("d4", jsonObject);
			value5 = JobResult.readString("d5", jsonObject);
			value6 = jsonObject.optString("d6");
			value7 = jsonObject.optString("d7");
			value8 = JobResult.readString("d8", jsonObject);
			value9 = jsonObject.optString("d9");
			value10 = jsonObject.optString("d10");
			value11 = jsonObject.optString("d11");
			value12 = jsonObject.optString("d12");
			value13 = jsonObject.optString("d13");
			value14 = jsonObject.optString("d14");
			value15 = jsonObject.optString("d15");
			value16 = jsonObject.optString("d16");
			value17 = jsonObject.optString("d17");
			JSONArray jsonArray = jsonObject.optJSONArray("d18");
			if (jsonArray != null) {
				// the first element that is not an object ends the list
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						items.add(new Traveller(jsonObject1));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// value19 is read after the traveller array whether or not that array failed part way,
			// and parse returns true in every case.
			value19 = jsonObject.optString("d19");
			return true;
		}

		@Override
		protected void init() {
			super.init();
			// items is only created here, so parse depends on this having run first.
			items = new ArrayList<>();
		}

		public String getValue1() {
			return value1;
		}

		public String getValue2() {
			return value2;
		}

		public String getValue3() {
			return value3;
		}

		public String getValue4() {
			return value4;
		}

		public String getValue5() {
			return value5;
		}

		public String getValue6() {
			return value6;
		}

		public String getValue7() {
			return value7;
		}

		public String getValue8() {
			return value8;
		}

		public String getValue9() {
			return value9;
		}

		public String getValue10() {
			return value10;
		}

		public String getValue11() {
			return value11;
		}

		public String getValue12() {
			return value12;
		}

		public String getValue13() {
			return value13;
		}

		public String getValue14() {
			return value14;
		}

		public String getValue15() {
			return value15;
		}

		public String getValue16() {
			return value16;
		}

		public String getValue17() {
			return value17;
		}

		/**
		 * Returns the list itself, so callers share it with this result.
		 */
		public ArrayList<Traveller> getItems() {
			return items;
		}

		public String getValue19() {
			return value19;
		}

		@Override
		public String toString() {
			// Covers value1 to value17 only; the traveller list and value19 are left out of the
			// text.
			return "orderID:" + value1 + "------orderNumber:" + value2 + "------shipPicUrl:" + value3 +
					"------shipName:" + value4 + "------harbour:" + value5 + "------paymentWay:" + value6 +
					"------reserveTime:" + value7 + "------packages:" + value8 + "------orderStatus:" + value9 +
					"------realPayment:" + value10 + "------orderTime:" + value11 +"------invoice:" + value12 +
					"------packagePayment:" + value13 + "------shipId:" + value14 +
					"------personKind:" + value15 + "------IDCardKind:" + value16 + "------IDCardUrl:" + value17;
		}
	}
}
