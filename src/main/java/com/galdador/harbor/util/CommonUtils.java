/*
 * Static helpers shared across the app. They cover login-state queries through a user DAO,
 * SharedPreferences storage for a uid and guide flags, Picasso image loading into ImageViews,
 * analytics events sent through MobclickAgent, main-thread toasts, and a few small UI and date
 * helpers. The class keeps no state of its own. Persistent values live in the preference files
 * named by the constants, plus "common_pref" for the server host. Every image loader first cancels
 * any pending Picasso request for the target view before it starts a new one.
 */
package com.galdador.harbor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.BuildConfig;
import com.galdador.harbor.app.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DatabaseManager;
import unnamed.UserInfo;

public class CommonUtils {
	public static final int REFRESHING_TIME_THRESHOLD = 1500;
	public static final int LOAD_MORE_TIME_THRESHOLD = 2000;
	public static final String SHIP_GUIDE_PREFS_NAME = "ship_guide_pref";
	/**
	 * Used as a suffix after a ship id in the ship guide file, and used alone as a key in the
	 * login file.
	 */
	public static final String PREFS_HAS_GUIDE = "hasGuided";
	public static final String LOGIN_PREFS_NAME = "login_pref";
	public static final String PREFS_UID = "uid";

	/**
	 * Plain holder for share text, link and image. isValid decides whether it holds enough to
	 * share.
	 */
	public static class ShareModel {
		public String shareTitle;
		public String shareContent;
		public String shareUrl;
		public String shareImageUrl;
		
		public ShareModel(String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
			this.shareTitle = shareTitle;
			this.shareContent = shareContent;
			this.shareUrl = shareUrl;
			this.shareImageUrl = shareImageUrl;
		}
		
		public boolean isValid() {
			// True only when shareUrl is non-empty and at least one of title, content or image URL
			// is non-empty. For example, a title "" with content "x", image "" and url "u" passes,
			// but three empty fields fail whatever the URL is.
			return !(TextUtils.isEmpty(shareTitle)
					&& TextUtils.isEmpty(shareContent)
					&& TextUtils.isEmpty(shareImageUrl))
					&& !TextUtils.isEmpty(shareUrl);
		}
	}
	
	public static int convertStringToNumber(String str) {
		// Null or "" gives 0. Any other non-numeric text, such as "4a", throws
		// NumberFormatException from parseInt.
		return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
	}
	public static void setRefreshing(SwipeRefreshLayout swipeRefreshLayout,
			boolean refreshing, boolean animation) {
		// Reflection reaches a two-boolean setRefreshing that takes an animation flag.
		// getDeclaredMethod searches only the runtime class itself, not its superclasses. Any
		// lookup or call failure is printed and swallowed, which leaves the refresh state
		// unchanged.
		Class<? extends SwipeRefreshLayout> refreshLayoutClass = swipeRefreshLayout
				.getClass();
		if (refreshLayoutClass != null) {
			try {
				Method setRefreshing = refreshLayoutClass
						.getDeclaredMethod("setRefreshing", boolean.class,
								boolean.class);
				setRefreshing.setAccessible(true);
				setRefreshing.invoke(swipeRefreshLayout, refreshing, animation);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each analytics helper from here on sends one fixed event id to MobclickAgent and nothing
	 * else.
	 */
	public static void onWritePostClickAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Post");
	}

	public static void addPostPictureAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Post_AddImgs");
	}

	public static void removePostPictureAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Post_RemoveImgs");
	}

	public static void publishPostAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Post_SendPost");
	}

	public static void onBottomSharePostClickAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Detail_Share2");
	}

	public static void onTopRightSharePostClickAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Detail_Share1");
	}

	public static void publishCommentAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Detail_SendComment");
	}

	public static void deleteCommentAnalytics(Context context) {
		MobclickAgent.onEvent(context, "BBS_Detail_CommentDelete");
	}
	
	public static void gotoLogin(Context context) {
		// No FLAG_ACTIVITY_NEW_TASK is added, and Android requires that flag when starting from a
		// non-Activity context, so callers pass an Activity.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isFrom", true);
		context.startActivity(intent);
	}
	
	/**
	 * The user counts as logged in only when a stored record exists with its login state set.
	 * Anything else, including no record, is a guest.
	 */
	public static boolean isGuest() {
		UserInfo info = DatabaseManager.getInstance().getUserDao().getUserInfo();
		return info == null || !info.isLogin();
	}
	
	/**
	 * The uid is returned only under the same logged-in test as isGuest, otherwise "".
	 */
	public static String getUid() {
		UserInfo info = DatabaseManager.getInstance().getUserDao().getUserInfo();
		return info != null && info.isLogin() ? info.getUid() : "";
	}

	public static void clearLoginState() {
		// Only the DAO's login flag changes. The uid saved by saveUid in login_pref stays, and
		// readUid still returns it.
		DatabaseManager.getInstance().getUserDao().setLoginState(false);
	}

	/**
	 * The app's server: the "server_host" setting of common_pref (the test row of MyMoreActivity
	 * reads it), else the build's SERVER_HOST.
	 */
	public static String getServerHost() {
		// Reads through the application instance, so it works without a caller-supplied context.
		return GlobalApplication.getInstance().getSharedPreferences("common_pref", Context.MODE_PRIVATE)
				.getString("server_host", BuildConfig.SERVER_HOST);
	}
	
	public static void loadSmallImage(Context context, String url, ImageView imageView, int defaultImg) {
		// Cancelling first stops an older request for this view from finishing later and
		// overwriting the new image.
		Picasso.with(context).cancelRequest(imageView);
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
			.load(url)
			.placeholder(R.mipmap.ic_default_avatar)
			.error(R.mipmap.ic_default_avatar)
			.fit()
			.centerCrop()
			.into(imageView);
		} else {
			// -1 means "no fallback": with an empty URL, the view then keeps whatever image it
			// already had.
			if (defaultImg != -1) {
				imageView.setImageResource(defaultImg);
			}
		}
	}

	public static void loadImage(Context context, String url,
			ImageView imageView) {
		Picasso.with(context).cancelRequest(imageView);
		// With an empty URL nothing is set, not even the placeholder, so the view keeps its
		// previous image.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
					.load(url + "@50p")
					.placeholder(R.mipmap.ic_default_image_placeholder)
					.error(R.mipmap.ic_default_image_placeholder).fit()
					.centerCrop().into(imageView);
		}
	}
	
	public static void loadImage(Context context, String url,
			ImageView imageView, Callback callback) {
		Picasso.with(context).cancelRequest(imageView);
		// When the URL is empty, the callback is never invoked.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
					.load(url + "@50p")
					.placeholder(R.mipmap.ic_default_image_placeholder)
					.error(R.mipmap.ic_default_image_placeholder).fit()
					.centerCrop().into(imageView, callback);
		}
	}
	
	public static void loadLocalImage(Context context, String path, ImageView imageView, Callback callback) {
		Picasso.with(context).cancelRequest(imageView);
		// The path goes to Picasso as-is, with no "@50p" suffix.
		if (!TextUtils.isEmpty(path)) {
			Picasso.with(context)
					.load(path)
					.placeholder(R.mipmap.ic_default_image_placeholder)
					.error(R.mipmap.ic_default_image_placeholder).fit()
					.centerCrop().into(imageView, callback);
		}
	}
	
	public static void setShipGuided(Context context, String shipId) {
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.SHIP_GUIDE_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Ship id "7" gives the key "7hasGuided", and a null id gives "nullhasGuided" through
		// string concatenation. commit writes synchronously, and its boolean result is ignored.
		editor.putBoolean(shipId + PREFS_HAS_GUIDE, true);
		editor.commit();
	}
	
	public static boolean isShipGuided(Context context, String shipId) {
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.SHIP_GUIDE_PREFS_NAME, Context.MODE_PRIVATE);
		// Ships never marked read as not guided.
		return preferences.getBoolean(shipId + PREFS_HAS_GUIDE, false);
	}
	
	public static void saveUid(Context context, String uid) {
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.LOGIN_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREFS_UID, uid);
		editor.commit();
	}
	
	public static String readUid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.LOGIN_PREFS_NAME, Context.MODE_PRIVATE);
		// Returns "" when no uid has been saved.
		return preferences.getString(PREFS_UID, "");
	}
	
	public static void setGuided(Context context) {
		// A single app-wide flag in login_pref, kept apart from the per-ship flags in
		// ship_guide_pref.
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.LOGIN_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREFS_HAS_GUIDE, true);
		editor.commit();
	}
	
	public static boolean hasGuided(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(CommonUtils.LOGIN_PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(PREFS_HAS_GUIDE, false);				
	}

    public static void showToast(final Context context, final int resId, final int duration) {
        if (context != null) {
            // Posting to the main looper lets background threads call this, and a null context is
            // skipped without error.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, resId, duration).show();
                }
            });
        }
    }

    public static void showToast(final Context context, final String text, final int duration) {
        // Null text is skipped as well, because makeText would be given nothing to show.
        if (context != null && text != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    public static void showToastNetworkError(Context context) {
        showToast(context, R.string.network_error, Toast.LENGTH_SHORT);
    }
	
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and some view holds focus, since
		// the window token comes from that view.
		if (imm.isActive()) {
			View view = activity.getCurrentFocus();//隐藏软键盘
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static String getTime(long l){
		// A new formatter per call means no instance is shared between threads. The pattern uses
		// the default time zone, so 0 gives "1970-01-01 00:00" under UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(l);
		return sdf.format(date);
	}
}
