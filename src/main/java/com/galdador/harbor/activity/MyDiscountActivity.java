/*
 * Shows the user's bonus cards in a list. onCreate registers with EventBus, looks up the views and
 * queues a GetBonusCardsJob at once. onEventMainThread then fills the list, or shows the empty
 * state or the network-error view. The adapter is exposed through the static getAdapter and stays
 * null until the first non-empty successful result.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetBonusCardsJob;

import unnamed.ActionSheetActivity;
import unnamed.DiscountListAdapter;
import unnamed.MyDiscountItemClickListener;
import de.greenrobot.event.EventBus;

public class MyDiscountActivity extends ActionSheetActivity {

    private final int requestCodeFirst = 356;
    private final int requestCodeSecond = 357;
    private ListView discountList;
    private DiscountListAdapter adapter;
    private TextView emptyText;
    private ImageView nullImage;
    private View netErrorView;

    public static DiscountListAdapter getAdapter(MyDiscountActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount);
        EventBus.getDefault().register(this);
        initViews();
        bindBackKeyListener();
    }

    private void initViews(){
        netErrorView = findViewById(R.id.net_error_discount);

        discountList = (ListView) findViewById(R.id.my_discount_list);
        emptyText = (TextView) findViewById(R.id.empty_text);
        nullImage = (ImageView) findViewById(R.id.null_image);
        // The first load is queued during view setup, so the page requests its data as soon as it
        // is created.
        loadBonusCards();
        discountList.setOnItemClickListener(new MyDiscountItemClickListener(this));
    }

    private void loadBonusCards(){
        GetBonusCardsJob job = GetBonusCardsJob.instance();
        if(job!= null){
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }



    private void bindBackKeyListener() {
        findViewById(R.id.my_discount_back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void closePage(){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void onEventMainThread(GetBonusCardsJob.GetBonusCardsResult result){
        if(result.isSuccess()){
            netErrorView.setVisibility(View.GONE);
            // A null list and an empty list both show the empty state: the list is hidden and the
            // placeholder text and image are set.
            if(result.bonusCards == null || result.bonusCards.size() <= 0) {
                discountList.setVisibility(View.GONE);
                emptyText.setText("贫瘠之地,需要你的努力哦!");
                nullImage.setImageDrawable(getResources().getDrawable(R.drawable.null_message));
            }else{
                discountList.setVisibility(View.VISIBLE);
                emptyText.setText("");
                // Each success with cards builds a new adapter and replaces any earlier one, e.g.
                // after a reload.
                adapter = new DiscountListAdapter(this, result.bonusCards);
                discountList.setAdapter(adapter);
            }
        } else {
            // Status 500 is checked before the network flag, so such a failure always shows the
            // protocol-error toast.
            if(result.getCode() == 500){
                String error = getResources().getString(R.string.protocol_error);
                showToast(error);
            }else if(result.isNetworkError()) {
                netErrorView.setVisibility(View.VISIBLE);
                // Each network failure reattaches this listener, which queues a fresh job. The
                // error view is hidden again only when a later result succeeds (the GONE call at
                // the top of the success branch).
                netErrorView.findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetBonusCardsJob job = GetBonusCardsJob.instance();
                        if(job!= null){
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
                        }
                    }
                });
            }else if(result.isProtocolError()){
                showToast(getResources().getString(R.string.protocol_error));
            }
        }
    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
