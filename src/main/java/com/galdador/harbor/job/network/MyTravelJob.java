/*
 * Loads a list of travel orders with an empty request body and posts each outcome to the default
 * EventBus as a MyTravelResult. parse turns every object in the reply's "d1" array into a
 * TravelOrder and appends it to the list that init creates. getTravels hands that same list out.
 */
package com.galdador.harbor.job.network;

import com.squareup.okhttp.Response;
import com.galdador.harbor.job.LosableNetworkJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JobResult;
import unnamed.TravelOrder;
import de.greenrobot.event.EventBus;

public class MyTravelJob extends LosableNetworkJob {
	private static final String tag = MyTravelJob.class.getSimpleName();
	private static final String myTravelUrl = BASE_URL + "c302";

	private MyTravelJob(String url, JSONObject jsonObject) {
		super(url, jsonObject);
	}

	public static MyTravelJob instance() {
		JSONObject jsonObject = new JSONObject();
		return new MyTravelJob(myTravelUrl, jsonObject);
	}

	@Override
	protected void onJobSucceeded(Response response, String contentAsString) {
		EventBus.getDefault().post(new MyTravelResult(response, contentAsString));
	}

	@Override
	protected void onJobFailed(int statusCode) {
		EventBus.getDefault().post(new MyTravelResult(statusCode));
	}

	@Override
	protected void onJobCached(int statusCode, String contents) {
		EventBus.getDefault().post(new MyTravelResult(statusCode, contents));
	}

	public class MyTravelResult extends JobResult {

		private ArrayList<TravelOrder> travels;

		protected MyTravelResult(Response response, String contentAsString) {
			super(response, contentAsString);
		}

		protected MyTravelResult(int statusCode) {
			super(statusCode);
		}

		protected MyTravelResult(int statusCode, String contents) {
			super(statusCode, contents);
		}

		@Override
		public boolean parse(JSONObject jsonObject) {
			// The try wraps the whole loop, so the first element that is not an object stops
			// parsing and returns false. Orders added before it are kept: for [obj, 5, obj] the
			// list holds one TravelOrder.
			try {
				JSONArray jsonArray = jsonObject.optJSONArray("d1");
				// A missing or non-array "d1" is not an error: the list stays empty and parse
				// returns true.
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						travels.add(new TravelOrder(jsonObject1));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void init() {
			super.init();
			// parse adds to this list, so it must exist before parsing.
			travels = new ArrayList<>();
		}

		/**
		 * Returns the live list, so a caller that modifies it changes this result.
		 */
		public ArrayList<TravelOrder> getTravels() {
			return travels;
		}
	}
}
