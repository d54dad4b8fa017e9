/*
 * Sends eight values about one order and posts each outcome to the default EventBus as an
 * OrderEvaluationResult. The reply carries nothing this class reads. parse stores no fields, so
 * subscribers learn only what the JobResult base records from the response or status code.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class OrderEvaluationJob extends LosableNetworkJob {

	private static final String tag = OrderEvaluationJob.class.getSimpleName();
	private static final String orderEvaluationUrl = BASE_URL + "c304";

	private OrderEvaluationJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Each argument is stored as given under keys "d0" to "d7", except content, which first passes
	 * through JobResult.encode. No argument is checked, and a JSONException from put makes the
	 * method return null.
	 */
	public static OrderEvaluationJob instance(String orderId, String userId, String evaluateType, String serviceFrequency, String qosFrequency, String productFrequency, String content, String imageUrls) {
		OrderEvaluationJob job = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("d0", orderId);
			jsonObject.put("d1", userId);
			jsonObject.put("d2", evaluateType);
			jsonObject.put("d3", serviceFrequency);
			jsonObject.put("d4", qosFrequency);
			jsonObject.put("d5", productFrequency);
			jsonObject.put("d6", JobResult.encode(content));
			jsonObject.put("d7", imageUrls);
			job = new OrderEvaluationJob(orderEvaluationUrl, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new OrderEvaluationResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new OrderEvaluationResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new OrderEvaluationResult(statusCode, contents));
	}

	public class OrderEvaluationResult extends JobResult {

		protected OrderEvaluationResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected OrderEvaluationResult(int statusCode) {
			super(statusCode);
		}

		protected OrderEvaluationResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		/**
		 * Returns true without looking at the reply, so any body counts as parsed.
		 */
		@Override
		public boolean parse(JSONObject jsonObject) {

			return true;
		}
	}
}
