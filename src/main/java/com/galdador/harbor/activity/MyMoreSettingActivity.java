/*
 * Settings screen that shows how much cache the app uses and offers a confirm-then-clear action
 * plus a back key. onCreate inflates the layout, then initView reads the cache size from
 * GlobalApplication and wires the clear-cache row, and setMySettingBackKey wires the on-screen
 * back button. Confirming the dialog shows a spinner, and a worker thread waits two seconds and
 * then posts message 0 to the handler, which rewrites the size label on the main thread.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

public class MyMoreSettingActivity extends GaldadorBaseActivity {
	private TextView cacheNumber;
	private RelativeLayout deleteCacheLayout;
	
	// 更新缓存
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0){
				cacheNumber.setText(msg.arg1+"M");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_more_setting);
		initView();
		setMySettingBackKey();
	}
	
	private void initView() {
		deleteCacheLayout = (RelativeLayout) findViewById(R.id.my_delete_cache_layout);
		cacheNumber = (TextView) findViewById(R.id.my_setting_cache_number);
		long cacheNum = GlobalApplication.getInstance().getUsedCacheSize();
		Log.e("devtag",(cacheNum/1024/1024)+"MB");
		// The value is divided by 1024 twice to get megabytes. Integer division truncates, so
		// 3,500,000 shows as "3MB".
		cacheNumber.setText((cacheNum/1024/1024)+"MB");
		setDeleteCacheClick();
	}
	
	private void setDeleteCacheClick() {
		deleteCacheLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(MyMoreSettingActivity.this,"Mine_SettingClearCache");
				// The tap is logged as an analytics event before the dialog opens. The "否" button
				// has a null listener, so it only closes the dialog.
				AlertDialog dialog = new AlertDialog.Builder(MyMoreSettingActivity.this).setMessage("是否清除缓存?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {     
					@Override     
					public void onClick(DialogInterface dialog, int which) {       
						// 显示进度框，两秒后刷新缓存大小
						final ProgressDialog progressDialog = new ProgressDialog(MyMoreSettingActivity.this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage("正在清除缓存...");
						progressDialog.show();
						// The sleep runs off the UI thread so the spinner stays up for two
						// seconds. If the thread is interrupted, the stack trace is printed and no
						// message is sent, so the label keeps its old value.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2000);
									progressDialog.dismiss();
									Message message = new Message();
									message.what = 0;
									handler.sendMessage(message);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						dialog.dismiss();
					}     
				})     
				.setNegativeButton("否", null)     
				.create();   //创建对话框
				dialog.show();
			}
		});
	}
	
	private void setMySettingBackKey() {
		findViewById(R.id.my_setting_back_key).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// finish() runs first, then the slide animations replace the default exit
				// transition. onBackPressed below does the same for the hardware back key.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
	}
	
	//按下手机back键触发
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
