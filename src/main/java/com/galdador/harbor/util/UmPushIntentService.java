/*
 * Reacts to push messages: onMessage parses the intent's "body" extra as JSON into a PushMessage,
 * records a click for it, then reads "topic" from the message's custom JSON to start or stop the
 * nested NotificationService. isServiceRunning gates both actions, and any exception in the chain
 * is caught and logged, which ends the handling.
 */
package com.galdador.harbor.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;

import java.util.List;

import org.json.JSONObject;

import unnamed.PushMessage;

import android.util.Log;
public class UmPushIntentService extends UmengBaseIntentService {

	private static final String tag = UmPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String mPush = intent.getStringExtra("body");
			PushMessage msg = new PushMessage(new JSONObject(mPush));
			Log.e(tag, "message=" + mPush);
			Log.e(tag, "custom=" + msg.custom);
			Log.e(tag, "title=" + msg.title);
			Log.e(tag, "text=" + msg.text);
			// topic:appName:startService/appName:stopService
			// 手动触发点击事件
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			JSONObject jsonObject = new JSONObject(msg.custom);
			// getString throws when topic is missing, and new JSONObject throws when custom is not
			// JSON; both land in the catch block, so the service is neither started nor stopped.
			String topic = jsonObject.getString("topic");
			Log.d(tag, "topic=" + topic);
			// Only these two exact topics act; any other topic is ignored after it is logged.
			if (topic != null && topic.equals("appName:startService")) {
				String serviceName = NotificationService.class.getName();
				if (isServiceRunning(context, serviceName) == false) {
					Intent apiIntent = new Intent();
					apiIntent.setClass(context, NotificationService.class);
					context.startService(apiIntent);
					Log.e(tag, "startService: " + apiIntent.toString());
				}
			} else if (topic != null && topic.equals("appName:stopService")) {
				String serviceName = NotificationService.class.getName();
				if (isServiceRunning(context, serviceName) == true) {
					Intent apiIntent = new Intent();
					apiIntent.setClass(context, NotificationService.class);
					context.stopService(apiIntent);
					Log.e(tag, "stopService: " + apiIntent.toString());
				}
			}
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	/**
	 * 判断服务是否运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service the system reports; a match below needs
		// both the class name and this app's package, so a same-named class in another package
		// does not count.
		List<ActivityManager.RunningServiceInfo> mRunningService = am.getRunningServices(Integer.MAX_VALUE);
		// A null or empty list is treated as not running.
		if ((mRunningService == null) || (mRunningService.isEmpty())) {
			return isRunning;
		}
		for (int i = 0; i < mRunningService.size(); i++) {
			ComponentName component = mRunningService.get(i).service;
			if (component.getClassName().equals(className) && TextUtils.equals(component.getPackageName(), context.getPackageName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Only logs its lifecycle callbacks; onBind returns null, so it cannot be bound and is only
	 * started and stopped, as onMessage does.
	 */
	public static class NotificationService extends Service {
		@Override
		public void onCreate() {
			super.onCreate();
			Log.e(tag, "onCreate");
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			Log.e(tag, "onStartCommand");
			return super.onStartCommand(intent, flags, startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			Log.e(tag, "onBind");
			return null;
		}
	}
}
