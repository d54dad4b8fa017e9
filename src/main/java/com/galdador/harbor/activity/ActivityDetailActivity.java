/*
 * Shows a ship's action details in a list. onCreate subscribes to the default EventBus, then
 * initViews reads the "shipID" extra and queues an ActionDetailsJob on the application's job
 * manager. The result arrives in onEventMainThread. On success it puts the returned details in a
 * fresh adapter and scrolls to the "position" extra, while network and protocol failures only show
 * a toast. The reload button queues the same job again, and onDestroy unregisters from the bus.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ActionDetailsJob;
import com.galdador.harbor.view.StandardTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityDetailAdapter;
import unnamed.ActionSheetActivity;
import unnamed.ActionDetail;
import de.greenrobot.event.EventBus;

public class ActivityDetailActivity extends ActionSheetActivity implements View.OnClickListener {

    private ListView activityList;
    private List<ActionDetail> activities;
    private ActivityDetailAdapter adapter;
    private StandardTitleView titleView;
    private ActionDetailsJob detailsJob;
    private String shipId;
    private Intent intent;
    private LinearLayout noNetworkView;
    private Button reloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initViews queues the job means the activity is already subscribed
        // when the job posts its result.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_activity_detail);
        initViews();
        bindListeners();
    }

    public void initViews(){
        shipId = getIntent().getStringExtra("shipID");
        // instance can return null, which the check below handles by queuing nothing.
        detailsJob = ActionDetailsJob.instance(shipId, null);
        if (detailsJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(detailsJob);
        }
        titleView = (StandardTitleView) findViewById(R.id.title);
        titleView.setBackKey(R.mipmap.back_key);
        titleView.setTitleText(getResources().getString(R.string.ship_action_text));
        activityList = (ListView) findViewById(R.id.activity_list);
        // Starts empty and is replaced by the job's list when a successful result arrives.
        activities = new ArrayList<>();
        noNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
        reloadButton = (Button) noNetworkView.findViewById(R.id.reload_button);
    }

    public void setupAdapter(){
        // A new adapter is built for each successful result, because the list field is replaced
        // rather than filled in place.
        adapter = new ActivityDetailAdapter(this, activities);
        activityList.setAdapter(adapter);
        scrollToPosition();
    }

    /**
     * Positions 0 to 7 select the row with the same index. A missing extra reads as 0, and any
     * value outside 0 to 7 leaves the list where it is.
     */
    public void scrollToPosition(){
        intent = getIntent();
        int pos = intent.getIntExtra("position", 0);
        switch (pos) {
            case 0:
                activityList.setSelection(0);
                break;
            case 1:
                activityList.setSelection(1);
                break;
            case 2:
                activityList.setSelection(2);
                break;
            case 3:
                activityList.setSelection(3);
                break;
            case 4:
                activityList.setSelection(4);
                break;
            case 5:
                activityList.setSelection(5);
                break;
            case 6:
                activityList.setSelection(6);
                break;
            case 7:
                activityList.setSelection(7);
                break;
            default:break;
        }
    }



    public void bindListeners(){
        // Only the reload button is registered with this listener here.
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consulting:
                showConsultingDialog();
                break;
            // Hides the no-network view and queues the same job instance for shipId again.
            case R.id.reload_button:
                noNetworkView.setVisibility(View.GONE);
                if (detailsJob != null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(detailsJob);
                }
                break;
            case R.id.booking_now:
                onBookingClicked();
                break;
        }
    }

    public void showConsultingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("感谢点击，稍后客户人员会联系您，请耐心等待！");
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void onBookingClicked(){
        Toast.makeText(getApplicationContext(), "booking is click!", Toast.LENGTH_SHORT).show();
    }

    /**
     * By its onEventMainThread naming convention, EventBus delivers this on the main thread, so
     * the adapter and toasts can be used directly. A result that is neither a success, a network
     * error nor a protocol error is ignored.
     */
    public void onEventMainThread(ActionDetailsJob.ActionDetailsResult actionDetailsJob) {
        if (actionDetailsJob.isSuccess()) {
            activities = actionDetailsJob.getDetails();
            setupAdapter();

        } else if (actionDetailsJob.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
        } else if (actionDetailsJob.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops holding and calling this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
