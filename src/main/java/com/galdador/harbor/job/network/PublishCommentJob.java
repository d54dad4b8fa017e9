/*
 * Sends a comment text for a user and reports each outcome on the default EventBus as a
 * PublishCommentResult. It derives from PersistentNetworkJob, whereas the neighbouring jobs use
 * LosableNetworkJob. The result reads nothing from the reply but exposes the job's customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.PersistentNetworkJob;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class PublishCommentJob extends PersistentNetworkJob {

	private static final String publishCommentUrl = BASE_URL + "c404";

	private PublishCommentJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * userId goes into "d0" unchanged, and the comment goes into "d1" through JobResult.encode. No
	 * argument is checked, and a JSONException from put leaves the return value null.
	 */
	public static PublishCommentJob instance(String userId, String comment) {
		PublishCommentJob job = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("d0", userId);
			jsonObject.put("d1", JobResult.encode(comment));
			job = new PublishCommentJob(publishCommentUrl, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new PublishCommentResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new PublishCommentResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new PublishCommentResult(statusCode, contents));
	}

	public class PublishCommentResult extends JobResult {

		protected PublishCommentResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected PublishCommentResult(int statusCode) {
			super(statusCode);
		}

		protected PublishCommentResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// Any reply counts as parsed; no field is read.
			return true;
		}

		@Override
		protected void init() {
			super.init();
		}

		/**
		 * Reads the field from the enclosing job, which this inner class reaches through
		 * PublishCommentJob.this.
		 */
		@Override
		public String getCustomizedData() {
			return PublishCommentJob.this.customizedData;
		}
	}
}
