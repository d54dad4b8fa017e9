/*
 * Asks the server to start payment for one order and hands every outcome to subscribers as a
 * LaunchPayResult on the default EventBus. instance puts the order id into the body as "d0" and
 * refuses to build a job without one. For a parsed reply, LaunchPayResult reads twelve string
 * fields, then an array of PayItem entries, then one more string, in key order, and exposes each
 * through a plain getter.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.PayItem;
import de.greenrobot.event.EventBus;

public class LaunchPayJob extends LosableNetworkJob {
	private static final String tag = LaunchPayJob.class.getSimpleName();
	private static final String launchPayUrl = BASE_URL + "c325";

	private LaunchPayJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Returns null when orderId is null or empty, so callers must check the result before using
	 * it.
	 */
	public static LaunchPayJob instance(String orderId) {
		LaunchPayJob job = null;
		if (!TextUtils.isEmpty(orderId)) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("d0", orderId);
				job = new LaunchPayJob(launchPayUrl, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new LaunchPayResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new LaunchPayResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new LaunchPayResult(statusCode, contents));
	}

	public class LaunchPayResult extends JobResult {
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
		private ArrayList<PayItem> items;
		private String value14;

		protected LaunchPayResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected LaunchPayResult(int statusCode) {
			super(statusCode);
		}

		protected LaunchPayResult(int statusCode, String contentAsString) {
			super(statusCode, contentAsString);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// One try covers the whole read, so the first element of "d13" that is not an object
			// ends parsing with false. Fields read before it keep their values, while later items
			// and value14 are never set. For example, if element 2 of 3 is a string, items holds
			// one PayItem and value14 stays null.
			try {
				// optString gives "" for a missing key. Keys d4, d6, d11 and d14 go through
				// JobResult.readString instead.
				value1 = jsonObject.optString("d1");
				value2 = jsonObject.optString("d2");
				value3 = jsonObject.optString("d3");
				value4 = JobResult.readString("d4", jsonObject);
				value5 = jsonObject.optString("d5");
				value6 = JobResult.readString("d6", jsonObject);
				value7 = jsonObject.optString("d7");
				value8 = jsonObject.optString("d8");
				value9 = jsonObject.optString("d9");
				value10 = jsonObject.optString("d10");
				value11 = JobResult.readString("d11", jsonObject);
				value12 = jsonObject.optString("d12");
				JSONArray jsonArray = jsonObject.optJSONArray("d13");
				// A missing or non-array "d13" leaves items empty, but d14 is still read and parse
				// still succeeds.
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						items.add(new PayItem(jsonObject1));
					}
				}
				value14 = JobResult.readString("d14", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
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

		public String getValue14() {
			return value14;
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

		/**
		 * Returns the list itself rather than a copy, so changes made by a caller show up in this
		 * result.
		 */
		public ArrayList<PayItem> getItems() {
			return items;
		}
	}
}
