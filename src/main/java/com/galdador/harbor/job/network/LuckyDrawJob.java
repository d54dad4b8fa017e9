/*
 * Requests the lucky-draw items with an empty body and posts each outcome to the default EventBus
 * as a LuckyDrawResult. The result collects one ItemSummary per element of the reply's "d1" array.
 * Because it is an inner class, it reads customizedData from the job that created it.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ItemSummary;
import unnamed.JobResult;
import de.greenrobot.event.EventBus;

public class LuckyDrawJob extends LosableNetworkJob {
	private static final String tag = LuckyDrawJob.class.getSimpleName();
	private static final String luckyDrawUrl = BASE_URL + "c211";

	private LuckyDrawJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	public static LuckyDrawJob instance() {
		JSONObject jsonObject = new JSONObject();
		return new LuckyDrawJob(luckyDrawUrl, jsonObject);
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new LuckyDrawJob.LuckyDrawResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new LuckyDrawJob.LuckyDrawResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new LuckyDrawJob.LuckyDrawResult(statusCode, contents));
	}

	public class LuckyDrawResult extends JobResult {

		public List<ItemSummary> drawItems;

		protected LuckyDrawResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected LuckyDrawResult(int statusCode) {
			super(statusCode);
		}

		protected LuckyDrawResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			JSONArray jsonArray = jsonObject.optJSONArray("d1");
			// Every index is visited. optJSONObject returns null instead of throwing when an
			// element is not an object, and that null is handed to the ItemSummary constructor as
			// is.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject currentObj = jsonArray.optJSONObject(i);
					drawItems.add(new ItemSummary(currentObj));
				}
			}
			// parse reports success for any input, including a reply without "d1".
			return true;
		}

		@Override
		protected void init() {
			// The list is created before the base initialisation runs, the reverse of the other
			// results. Either order works as long as the list exists before parse.
			drawItems = new ArrayList<>();
			super.init();
		}

		/**
		 * Returns the customizedData field of the enclosing job instance, not a value stored in
		 * the result, so it shows whatever that field holds at the time of the call.
		 */
		@Override
		public String getCustomizedData() {
			return LuckyDrawJob.this.customizedData;
		}

		public List<ItemSummary> getDrawItems() {
			return drawItems;
		}
	}
}
