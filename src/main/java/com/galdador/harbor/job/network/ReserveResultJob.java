/*
 * Requests a result for one ship id and posts each outcome to the default EventBus as a
 * ReserveResultResult. instance sends the id under "d0" and returns null when the id is empty.
 * parse copies six strings, "d1" to "d6", from the reply into fields that the getters return
 * unchanged.
 */
package com.galdador.harbor.job.network;

import android.text.TextUtils;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class ReserveResultJob extends LosableNetworkJob {
	private static final String tag = ReserveResultJob.class.getSimpleName();
	private static final String reserveResultUrl = BASE_URL + "c506";

	private ReserveResultJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Returns null for a null or empty shipId and also when put throws, so callers must check
	 * before using the job.
	 */
	public static ReserveResultJob instance(String shipId) {
		ReserveResultJob job = null;
		if (!TextUtils.isEmpty(shipId)) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("d0", shipId);
				job = new ReserveResultJob(reserveResultUrl, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new ReserveResultResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new ReserveResultResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new ReserveResultResult(statusCode, contents));
	}

	/**
	 * The six fields stay null until parse runs, because init does not set them.
	 */
	public class ReserveResultResult extends JobResult {
		private String value1;
		private String value2;
		private String value3;
		private String value4;
		private String value5;
		private String value6;


		public ReserveResultResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		public ReserveResultResult(int statusCode) {
			super(statusCode);
		}

		protected ReserveResultResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// optString turns each missing key into "", so no field is null after parse. For
			// example, a reply holding only "d1" leaves value2 to value6 as "".
			value1 = jsonObject.optString("d1");
			value2 = jsonObject.optString("d2");
			value3 = jsonObject.optString("d3");
			value4 = jsonObject.optString("d4");
			value5 = jsonObject.optString("d5");
			value6 = jsonObject.optString("d6");
			// Returns true for every reply, even an empty one.
			return true;
		}

		@Override
		protected void init() {
			// Adds nothing to the base initialisation.
			super.init();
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
	}
}
