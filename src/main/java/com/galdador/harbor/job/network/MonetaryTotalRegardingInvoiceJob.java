/*
 * Fetches a single monetary total with an empty request body and posts each outcome to the default
 * EventBus as a MonetaryTotalResult. The result keeps the total as a string read from the reply's
 * "d1" key. init gives it an empty-string default, so getMonetaryTotal has a value before any
 * reply is read.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class MonetaryTotalRegardingInvoiceJob extends LosableNetworkJob {
	private static final String monetaryTotalUrl = BASE_URL + "c305";

	private MonetaryTotalRegardingInvoiceJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Takes no inputs, so the body is an empty object and a job is always returned.
	 */
	public static MonetaryTotalRegardingInvoiceJob instance() {
		JSONObject jsonObject = new JSONObject();
		return new MonetaryTotalRegardingInvoiceJob(monetaryTotalUrl, jsonObject);
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new MonetaryTotalResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new MonetaryTotalResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new MonetaryTotalResult(statusCode, contents));
	}

	public class MonetaryTotalResult extends JobResult {

		public String monetaryTotal;

		public MonetaryTotalResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		public MonetaryTotalResult(int statusCode) {
			super(statusCode);
		}

		protected MonetaryTotalResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// optString gives "" for a missing key. Together with the default set in init,
			// monetaryTotal is never null once either has run.
			monetaryTotal = jsonObject.optString("d1");
			// Nothing here can fail, so parse reports success even for a reply without "d1".
			return true;
		}

		@Override
		protected void init() {
			super.init();
			// Callers of getMonetaryTotal see "" until parse stores a value.
			monetaryTotal = "";
		}

		@Override
		public String toString() {
			// Prints only the total, under the label "Feedback".
			return "Feedback{" +
					"monetaryTotal='" + monetaryTotal + '\'' +
					'}';
		}

		public String getMonetaryTotal() {
			return monetaryTotal;
		}
	}
}
