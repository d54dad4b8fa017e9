/*
 * Lists the user's messages, fetched by a background job when the screen is created, and opens
 * links from message items with a view intent. Job results arrive through EventBus on the main
 * thread. They decide which of the list, the empty view and the network error view is visible, and
 * failures also show a short message.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetAllMessagesJob;

import java.util.List;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import unnamed.Message2;
import unnamed.MyMessageAdapter;

public class MyMessageActivity extends ActionSheetActivity implements MyMessageAdapter.OnItemUrlClickListener {


	private ListView messageList;
	private List<Message2> messages;
	private MyMessageAdapter adapter;
	private View emptyView;
	private View netErrorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		// This is paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);

		initViews();

		bindListeners();
	}

	private void initViews() {
		netErrorView = findViewById(R.id.net_error_message);
		emptyView = findViewById(R.id.null_l);
		
		messageList = (ListView) findViewById(R.id.my_message_list);
		// The messages list is still null here. A result later replaces this adapter with one
		// built on the loaded list.
		adapter = new MyMessageAdapter(this, messages,this);
		messageList.setAdapter(adapter);

		// Loading starts from view setup, so it runs once per creation. After that, only the
		// reload button repeats it.
		loadMessages();
	}

	private void bindListeners() {
		findViewById(R.id.my_message_back_key).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Uses the same slide-out animation as the system back key.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onItemUrlClick(View v) {
		// The clicked view's tag must hold the URL as a String.
		String url = (String) v.getTag();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	final void loadMessages() {
		
		// When instance() returns null, nothing is queued and no result event follows.
		GetAllMessagesJob job = GetAllMessagesJob.instance();
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(GetAllMessagesJob.GetAllMessagesResult result) {
		if (result.isSuccess()) {
			// Code 200 fills the list and 201 shows the empty view. Any other success code leaves
			// every view unchanged.
			if (result.getCode() == 200) {
				messages = result.messages;
				emptyView.setVisibility(View.GONE);
				netErrorView.setVisibility(View.GONE);
				messageList.setVisibility(View.VISIBLE);
				// Each success builds a new adapter around the returned list instead of updating
				// the old one.
				adapter=new MyMessageAdapter(this, messages,this);
				messageList.setAdapter(adapter);
			} else if (result.getCode() == 201) {
				messageList.setVisibility(View.GONE);
				netErrorView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

		} else {
			String msg = null;
			if (result.isNetworkError()) {
				msg = getResources().getString(R.string.network_error);
				messageList.setVisibility(View.GONE);
				netErrorView.setVisibility(View.VISIBLE);
				// The listener is attached again on each network failure, and pressing reload
				// queues a fresh load job.
				netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadMessages();
					}
				});
			} else if (result.isProtocolError()) {
				msg = getResources().getString(R.string.protocol_error);
			}
			// For a failure that is neither network nor protocol, msg stays null and is still
			// passed on.
			showMessage(msg);
		}
	}
	
	private void showMessage(String msg) {
		// Passes 1000 as the duration argument to CommonUtils.showToast.
		CommonUtils.showToast(this,msg,1000);
	}
}
