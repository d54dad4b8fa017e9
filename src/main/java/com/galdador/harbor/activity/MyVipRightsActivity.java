/*
 * Shows the user's VIP rights page. onCreate queues a background job, and its EventBus result,
 * delivered on the main thread, sets the title and loads the returned URL into a WebView with
 * JavaScript enabled. Network and protocol failures each show their own toast.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetVipRightsJob;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import unnamed.VipRightsWebViewClient;

/**
 * 我的vip权益
 */
public class MyVipRightsActivity extends ActionSheetActivity {

	private ImageView backButton;
	private TextView titleView;
	private WebView webView;
	private View nullView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vip_rights);
		EventBus.getDefault().register(this);
		backButton = (ImageView) findViewById(R.id.my_vip_rights_back_key);
		titleView = (TextView) findViewById(R.id.my_vip_rights_title);
		webView = (WebView) findViewById(R.id.my_vip_rights_web);
		nullView=findViewById(R.id.null_in_vip_rights);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// When instance() returns null, nothing is requested and the page stays as laid out.
		GetVipRightsJob job=GetVipRightsJob.instance();
		if(job!=null){
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}
	
	public void onEventMainThread(GetVipRightsJob.VipRightsResult result){
		if(result.isSuccess()){
			// Only code 200 fills the page, and other success codes leave it unchanged; nullView
			// is looked up but never changed in this class.
			if(result.getCode()==200){
				titleView.setText(result.vipRightsName);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(result.vipRightsUrl);
				webView.setWebViewClient(new VipRightsWebViewClient(this));
			}
		}else{
			if(result.isNetworkError()){
				CommonUtils.showToast(this, getResources().getString(R.string.network_wrong),1000);
			}else if (result.isProtocolError()) {
				CommonUtils.showToast(this, getResources().getString(R.string.protocol_error), 1000);
			}
		}
	}
	
	/**
	 * 物理返回键关闭页面
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
