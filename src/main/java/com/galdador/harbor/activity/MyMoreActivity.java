/*
 * Builds the "more" settings screen. It labels and wires the feedback, version-upgrade and rating
 * rows, shows the cache size with a clear-cache row, and shows a logout button only when the
 * caller passes signState true. Update checks and cache clearing are queued as background jobs on
 * the application's job manager. The update result comes back over EventBus to onEventMainThread,
 * which either says the version is current or offers an upgrade. The static accessors let helper
 * classes reach private state and start the download, and downloadFile keeps an APK only if its
 * package name and signatures match the installed app.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.local.ClearCacheJob;
import com.galdador.harbor.job.network.CheckUpdateJob;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.ApkDownloadTask;
import com.galdador.harbor.util.CommonUtils;
import unnamed.CacheSizeHandler;
import unnamed.ClearCacheDialogListener;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import unnamed.LogoutDialogListener;
import unnamed.NetworkUtil;
import unnamed.CheckUpdateDialogListener;
import unnamed.UserInfoDao;
import de.greenrobot.event.EventBus;

import android.util.Log;
public class MyMoreActivity extends ActionSheetActivity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ProgressDialog loadingDialog;
	private TextView testText;
	private RelativeLayout deleteCacheLayout;
	private RelativeLayout testLayout;
	private TextView cacheNumberText;
	private UserInfoDao manager;
	/**
	 * Created by the version row's click handler and dismissed in onEventMainThread. It stays null
	 * until the first check is queued, which is why the handler tests it before dismissing.
	 */
	ProgressDialog checkUpdateDialog = null;
	/**
	 * Child positions inside item_more_layout. They must agree with the order of the labels
	 * assigned in onCreate.
	 */
	private int feedbackItemIndex = 0;
	private int versionItemIndex = 1;
	private int thirdItemIndex = 2;
	private final Handler handler = new CacheSizeHandler(this);

	// Accessors used by the dialog listeners, handler and download task.
	public static TextView getCacheNumberText(MyMoreActivity activity) {
		return activity.cacheNumberText;
	}

	public static File downloadApk(MyMoreActivity activity, String url,
			ProgressDialog progressDialog) throws Exception {
		return activity.downloadFile(url, progressDialog);
	}

	public static void beginDownload(MyMoreActivity activity, String url) {
		activity.startDownload(url);
	}

	/**
	 * Clears what the cache row measures: Picasso's image cache and the job reply cache.
	 */
	public void clearCache() {
		GlobalApplication.getInstance().getJobManager().addJobInBackground(ClearCacheJob.instance());
	}

	public static UserInfoDao getManager(MyMoreActivity activity) {
		return activity.manager;
	}

	public static Handler getHandler(MyMoreActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_more);
		// Registered before any update job can be queued, so the result event reaches
		// onEventMainThread. It is undone in onDestroy.
		EventBus.getDefault().register(this);
		manager = DatabaseManager.getInstance().getUserDao();
		// Defaults to false, so without the extra the logout button stays invisible but still
		// takes its space.
		boolean signState = getIntent().getBooleanExtra("signState", false);
		final RelativeLayout more_evaluate = (RelativeLayout) findViewById(R.id.my_more_evaluate);
		final LinearLayout item_more = (LinearLayout) findViewById(R.id.item_more_layout);
		int itemCount = item_more.getChildCount();
		// Label i goes to child i, so this order must match feedbackItemIndex and
		// versionItemIndex. Each row's icon is also hidden.
		String[] text_desc = { "意见反馈", "版本升级", "给个好评" };
		for (int i = 0; i < itemCount; i++) {
			View view = item_more.getChildAt(i);
			view.findViewById(R.id.user_item_image).setVisibility(View.GONE);
			TextView name = (TextView) view.findViewById(R.id.user_item_name);
			name.setText(text_desc[i]);
		}
		initViews();
		Button exit_sign_button = (Button) findViewById(R.id.exit_sign_button);
		if (signState) {
			exit_sign_button.setVisibility(View.VISIBLE);
			exit_sign_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickEventTracker.trackMineMoreLogout(MyMoreActivity.this);
					MyMoreActivity.this.showConfirmDialog("", "是否退出登录?",
							new LogoutDialogListener(MyMoreActivity.this, exit_sign_button));
				}
			});
		} else {
			exit_sign_button.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.my_more_back_key).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyMoreActivity.this.finish();
						// Slides back in the opposite direction to the transition used when the
						// feedback screen is opened.
						MyMoreActivity.this.overridePendingTransition(
								R.anim.slide_left_in, R.anim.slide_right_out);
					}
				});
		item_more.getChildAt(feedbackItemIndex).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickEventTracker.trackMineFeedback(MyMoreActivity.this);
						Intent intent = new Intent(MyMoreActivity.this,
								MyFeedBackActivity.class);
						startActivity(intent);
						MyMoreActivity.this.overridePendingTransition(
								R.anim.slide_right_in, R.anim.slide_left_out);
					}
				});

		// Reads the app's manifest meta-data. If the lookup fails, ai stays null and the channel
		// is treated as not official.
		ApplicationInfo ai = null;
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		boolean isOfficialChannel = ai != null
				&& TextUtils.equals(ai.metaData.getString("UMENG_CHANNEL"),
						"official");
		// Only the official channel shows the version row. Every other channel hides it with GONE,
		// so it takes no space.
		if (isOfficialChannel) {
			item_more.getChildAt(versionItemIndex).setVisibility(View.VISIBLE);
			item_more.getChildAt(versionItemIndex).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The network type is passed in its string form. If instance returns
							// null, no spinner is shown and nothing is queued.
							CheckUpdateJob job = CheckUpdateJob.instance(String
									.valueOf(NetworkUtil.getNetworkType(MyMoreActivity.this)));
							if (job != null) {
								checkUpdateDialog = new ProgressDialog(
										MyMoreActivity.this);
								checkUpdateDialog
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								checkUpdateDialog.setMessage("正在检查更新...");
								checkUpdateDialog.show();
								GlobalApplication.getInstance().getJobManager()
										.addJobInBackground(job);
							}
						}
					});
		} else {
			item_more.getChildAt(versionItemIndex).setVisibility(View.GONE);
		}

		more_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineMoreEvaluate(MyMoreActivity.this);
				Intent intent = buildMarketIntent(MyMoreActivity.this);
				// Resolving first avoids starting a market: URI with no handler, which would throw
				// ActivityNotFoundException. When nothing resolves, a toast is shown instead.
				if (!isNotResolvable(MyMoreActivity.this, intent)) {
					startActivity(intent);
				} else {
					CommonUtils.showToast(MyMoreActivity.this, "未发现手机应用商店",
							1000);
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the activity. The animation override placed after
		// finish applies the slide-back transition to this exit.
		MyMoreActivity.this.finish();
		MyMoreActivity.this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

	/**
	 * EventBus calls this on the main thread for each UpdateCheckResult, and the spinner is
	 * dismissed first whatever the outcome. On success latestVersion is parsed as an int: 0 shows
	 * an up-to-date dialog, 1 offers the upgrade through CheckUpdateDialogListener, and any other
	 * value does nothing. On failure a toast reports a network or protocol error.
	 */
	public void onEventMainThread(CheckUpdateJob.UpdateCheckResult result) {
		if (checkUpdateDialog != null) {
			checkUpdateDialog.dismiss();
		}
		if (result.isSuccess()) {
			int type = Integer.parseInt(result.getLatestVersion());
			if (type == 0) {
				new AlertDialog.Builder(this)
						.setTitle("版本升级")
						.setMessage("当前已是最新版本！")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			} else if (type == 1) {
				Log.d("MyMoreActivity", "url : " + result.getDownloadUrl());
				showConfirmDialog("版本升级", "发现新版本,建议立即更新!",
						new CheckUpdateDialogListener(this, result));
			}
		} else {
			String msg = null;
				if (result.isNetworkError()) {
					msg = getResources().getString(R.string.network_error);
				} else if (result.isProtocolError()) {
					msg = getResources().getString(R.string.protocol_error);
				}
				showMessage(msg);

		}
	}

	private void showMessage(String msg) {
		CommonUtils.showToast(this, msg, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private String getColumnString(Cursor cursor, String child) {
		return cursor.getString(cursor.getColumnIndex(child));
	}

	public static Intent buildMarketIntent(Context context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
	 */
	public static void openUrl(Context context, String urlStr) {
		Uri uri = Uri.parse(urlStr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returns true when no activity matches, covering both a null and an empty query result.
	 */
	public static boolean isNotResolvable(Context context, Intent intent) {
		List<ResolveInfo> resolveInfoList = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		return resolveInfoList == null || resolveInfoList.size() <= 0;
	}

	/**
	 * Shows a horizontal, determinate progress dialog on the main thread. It then runs
	 * ApkDownloadTask on a new thread, so the transfer does not block the UI thread.
	 */
	private void startDownload(String url) {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新...");
		progressDialog.show();
		new Thread(new ApkDownloadTask(this, url, progressDialog)).start();

	}

	/**
	 * Returns null without touching the network when external storage is not mounted. Otherwise it
	 * streams the URL into update.apk at the external storage root, overwriting any earlier file,
	 * and reports progress in kilobytes.
	 */
	private File downloadFile(String url, ProgressDialog progressDialog)
			throws Exception {
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			URL ul = null;
			try {
				ul = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			HttpURLConnection con = (HttpURLConnection) ul.openConnection();

			// Only the connect timeout is set, so reads have no explicit timeout.
			con.setConnectTimeout(5000);
			// Content length is -1 when the server sends none, which makes the max 0. For
			// 2,500,000 bytes the max is 2441.
			final int filesize = con.getContentLength();
			progressDialog.setMax(filesize / 1024);
			progressDialog.setCancelable(false);


			file = new File(Environment.getExternalStorageDirectory(),
					"update.apk");
			// Try-with-resources closes both streams and finally drops the connection, even if a
			// read or write throws.
			try (InputStream is = con.getInputStream();
					FileOutputStream fos = new FileOutputStream(file)) {
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
					// Progress uses integer kilobytes: after 1,048,576 bytes it reads 1024. The
					// number format shows progress over max.
					progressDialog.setProgress(total / 1024);
				}
			} finally {
				con.disconnect();
			}
			// A mismatched APK is deleted before the exception, so no unverified file is left at
			// that path.
			if (!isSignedLikeThisApp(file)) {
				file.delete();
				throw new Exception("downloaded apk does not match the installed package signature");
			}
		}
		return file;
	}

	/**
	 * Returns false if the archive cannot be parsed, has no signatures, or declares another
	 * package. Otherwise it compares the archive's signatures with the installed package's using
	 * Arrays.equals, so both arrays must match in length and order.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void initViews() {
		deleteCacheLayout = (RelativeLayout) findViewById(R.id.my_delete_cache_layout);
		testLayout = (RelativeLayout) findViewById(R.id.my_more_test_layout);
		cacheNumberText = (TextView) findViewById(R.id.my_setting_cache_number);
		testText = (TextView) findViewById(R.id.my_more_test_text);
		prefs = getSharedPreferences("common_pref", MODE_APPEND);
		prefsEditor = prefs.edit();
		// This host is used when none was saved. The test label is set only if the saved host
		// appears in server_host_url, and it uses the name at the same index in server_host_name.
		String serverHost = prefs.getString("server_host",
				"http://api.backend.example/api/");
		String select = getResources().getString(R.string.my_setting_test_select);
		String[] hostUrls = getResources().getStringArray(R.array.server_host_url);
		String[] hostNames = getResources().getStringArray(R.array.server_host_name);
		int length = hostUrls.length;
		for (int i = 0; i < length; i++) {
			if (TextUtils.equals(hostUrls[i], serverHost)) {
				testText.setText(select + "（" + hostNames[i] + "）");
				break;
			}
		}
		GlobalApplication application = GlobalApplication.getInstance();
		long serverTime = application.getUsedCacheSize();
		// Divided by 1024 twice with integer division: 5,767,168 becomes 5, and anything under
		// 1,048,576 shows 0MB.
		serverTime = serverTime / 1024 / 1024;
		cacheNumberText.setText(serverTime + "MB");
		setupCacheClick();
		// The server-selection row is always hidden, even though its label was filled above.
		hideTestLayout();
	}

	private void setupCacheClick() {
		// Clearing happens only after the user confirms, which ClearCacheDialogListener handles.
		deleteCacheLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickEventTracker.trackMineSettingClearCache(MyMoreActivity.this);
				MyMoreActivity.this.showConfirmDialog("", "是否清除缓存?",
						new ClearCacheDialogListener(MyMoreActivity.this));
			}
		});
	}

	private void hideTestLayout() {
		testLayout.setVisibility(View.GONE);
	}

	private void signOut() {
		manager.clearUserInfo();
		GlobalApplication.getInstance().exitApp();
	}

}
