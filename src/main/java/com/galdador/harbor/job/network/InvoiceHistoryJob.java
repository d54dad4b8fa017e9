/*
 * Fetches the invoice history with an empty request body and turns each job outcome into an
 * InvoiceHistoryResult posted on the default EventBus, so subscribers get results as events
 * instead of a return value. Each callback override only wraps its arguments in a result. For
 * replies that are parsed, parse appends one InvoiceSummary per readable object in the "d1" array
 * to the list that init creates.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InvoiceSummary;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

/**
 * Job whose result is a list of invoice summaries read from the reply's "d1" array. Every outcome
 * (success, failure, cached contents, cancel) is handed to EventBus.getDefault().e as an InvoiceHistoryResult.
 */
public class InvoiceHistoryJob extends LosableNetworkJob {
	/**
	 * The endpoint is a fixed suffix on the shared BASE_URL, and no parameters go into the body.
	 */
	private static final String invoiceHistoryUrl = BASE_URL + "c311";

	private InvoiceHistoryJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Takes no input, so there is nothing to validate and a new job is always returned, unlike the
	 * factories that take an order or ship id.
	 */
	public static InvoiceHistoryJob instance() {
		JSONObject jsonObject = new JSONObject();
		return new InvoiceHistoryJob(invoiceHistoryUrl, jsonObject);
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new InvoiceHistoryResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new InvoiceHistoryResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new InvoiceHistoryResult(statusCode, contents));
	}

	@Override
	protected void onCancel() {
		// The base cancel handling runs first. Subscribers then get a result built from the bare
		// status code 1, through the same constructor that onJobFailed uses.
		super.onCancel();
		EventBus.getDefault().post(new InvoiceHistoryResult(1));
	}

	public class InvoiceHistoryResult extends JobResult {
		public List<InvoiceSummary> invoiceSummaries;

		public InvoiceHistoryResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		public InvoiceHistoryResult(int statusCode) {
			super(statusCode);
		}

		protected InvoiceHistoryResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// optJSONArray returns null when "d1" is missing or is not an array, so both cases
			// leave the list empty, the same as an empty array.
			JSONArray jsonArray = jsonObject.optJSONArray("d1");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Errors are caught per element, so an element that is not an object is logged
					// and skipped while the loop carries on. For example, a three-entry array with
					// one bad entry yields two summaries.
					try {
						JSONObject currentObj = jsonArray.getJSONObject(i);
						invoiceSummaries.add(new InvoiceSummary(currentObj));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Returns true whatever was skipped, so a partly unreadable array still counts as
			// parsed.
			return true;
		}

		@Override
		protected void init() {
			super.init();
			// parse adds to this list, so it must exist before any parsing happens.
			invoiceSummaries = new ArrayList<>();
		}

		@Override
		public String toString() {
			return "Feedback{" +
					"invoiceSummaries=" + invoiceSummaries +
					'}';
		}
	}
}
