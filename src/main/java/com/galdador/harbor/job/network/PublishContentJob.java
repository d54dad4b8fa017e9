/*
 * Publishes a text post with images in two stages. First, the images are registered as upload
 * materials when the job is built. Then onOSSTaskFinished, given the materials back, writes their
 * remote results into "d2" of the request body. Outcomes reach the default EventBus as
 * PublishContentResult, which reads one string from the reply and exposes the job's
 * customizedData.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableOSSNetworkJob;
import com.galdador.harbor.job.OSSNetworkJob;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import com.orhanobut.logger.Logger;
import de.greenrobot.event.EventBus;

public class PublishContentJob extends LosableOSSNetworkJob {

	private static final String publishContentUrl = BASE_URL + "c408";

	private PublishContentJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	/**
	 * Both userId and content pass through JobResult.encode. imageUrls must not be null, since the
	 * loop would throw a NullPointerException that the catch does not handle. An empty list
	 * registers no material.
	 */
	public static PublishContentJob instance(String userId, String content, List<String> imageUrls) {
		PublishContentJob job = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("d0", JobResult.encode(userId));
			jsonObject.put("d1", JobResult.encode(content));
			// No pictures until onOSSTaskFinished puts the uploaded keys into "d2".
			jsonObject.put("d2", "");
			job = new PublishContentJob(publishContentUrl, jsonObject);
			for (String imageUrl: imageUrls) {
				// Each URL is passed as both the first and the third argument, with the same fixed
				// type string for every image.
				job.addOSSMaterial(imageUrl, "mime-type/image", imageUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job;
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new PublishContentResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		Logger.d("onJobFailed, statusCode: %d", statusCode);
		EventBus.getDefault().post(new PublishContentResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new PublishContentResult(statusCode, contents));
	}

	@Override
	protected JSONObject onOSSTaskFinished(JSONObject jsonObject, List<OSSNetworkJob.OSSMaterial> materials) throws JSONException {
		// Joins the remote results with commas, so three results "a", "b", "c" give "a,b,c". The
		// separator depends on the builder's length, so an empty first result makes the next one
		// start without a comma.
		StringBuilder sb = new StringBuilder();
		for (OSSNetworkJob.OSSMaterial material: materials) {
			if (sb.length() < 1) {
				sb.append(material.getRemoteResult());
			} else {
				sb.append("," + material.getRemoteResult());

			}
		}
		// Replaces the "" placed by instance and returns the same object that came in.
		jsonObject.put("d2", sb.toString());
		return jsonObject;
	}


	public class PublishContentResult extends JobResult {

		private String value99;

		protected PublishContentResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected PublishContentResult(int statusCode) {
			super(statusCode);
		}

		protected PublishContentResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			value99 = JobResult.readString("d99", jsonObject);
			return true;
		}

		@Override
		protected void init() {
			super.init();
		}

		@Override
		public String getCustomizedData() {
			return PublishContentJob.this.customizedData;
		}

		public String getValue99() {
			return value99;
		}
	}
}
