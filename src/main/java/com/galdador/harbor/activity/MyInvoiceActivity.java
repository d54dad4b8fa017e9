/*
 * Shows the total that can be invoiced, and offers entry points to create an invoice and to view
 * invoice history. The total is requested again with a MonetaryTotalRegardingInvoiceJob on every
 * onResume. The result arrives through EventBus, and this class does not touch the views itself:
 * it stores the total and sends a message to MyInvoiceHandler. The static accessors expose
 * invoiceTotal, priceView, invoiceInTour and a toast helper to code outside this class.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.MonetaryTotalRegardingInvoiceJob;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import unnamed.MyInvoiceHandler;
import de.greenrobot.event.EventBus;

public class MyInvoiceActivity extends ActionSheetActivity {

    /**
     * The launching intent is kept so that the create-invoice click can forward its "userPhone"
     * extra.
     */
    Intent incomingIntent;
    private TextView historyButton;
    private String invoiceTotal;
    private RelativeLayout invoiceInTour;
    private TextView priceView;
    private final int msgCodeFirst = 1001;
    /**
     * The success and failure outcomes reach the handler under these what values.
     */
    private final int msgTotalLoaded = 1002;
    private final int msgLoadFailed = 1003;
    private Handler handler = new MyInvoiceHandler(this);

    public static String getInvoiceTotal(MyInvoiceActivity paramActivity)
    {
        return paramActivity.invoiceTotal;
    }

    public static void showActivityToast(MyInvoiceActivity paramActivity, String paramString) {
        paramActivity.showToast(paramString);
    }

    public static TextView getPriceView(MyInvoiceActivity paramActivity) {
        return paramActivity.priceView;
    }

    public static RelativeLayout getInvoiceInTour(MyInvoiceActivity paramActivity) {
        return paramActivity.invoiceInTour;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        EventBus.getDefault().register(this);
        initViews();
        bindInTourClick();
        bindHistoryClick();
        bindBackKeyListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the invoice-creation or history screens
        // requests the total again.
        loadInvoiceTotal();
    }

    private void initViews(){
        historyButton = (TextView) findViewById(R.id.my_invoice_history);
        invoiceInTour = (RelativeLayout) findViewById(R.id.my_invoice_in_tour);
        priceView = (TextView) findViewById(R.id.invoice_price_number);
        incomingIntent = getIntent();
    }

    private void loadInvoiceTotal(){

        MonetaryTotalRegardingInvoiceJob job = MonetaryTotalRegardingInvoiceJob.instance();
        if(job != null)
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
    }

    private void bindInTourClick(){
        invoiceInTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.trackMineInvoiced(MyInvoiceActivity.this);

                Intent intent = new Intent(MyInvoiceActivity.this,MyInvoiceMakeInfoActivity.class);
                // This forwards whatever priceView currently shows, and renames the incoming
                // "userPhone" extra to the key "usersPhone".
                intent.putExtra("priceNumber",priceView.getText());
        intent.putExtra("usersPhone", incomingIntent.getStringExtra("userPhone"));
                startActivity(intent);
                // Opening the creation screen slides right-in/left-out, while the history screen
                // opens with the default transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    private void bindHistoryClick(){
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.trackMineInvoiceHistory(MyInvoiceActivity.this);

                Intent intent = new Intent(MyInvoiceActivity.this, MyInvoiceHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void bindBackKeyListener() {
        findViewById(R.id.my_invoice_back_key).setOnClickListener(new View.OnClickListener() {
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

        // closePage only finishes, with no custom transition.
        finish();
    }

    // arg1 of the failure message: 1 network, 2 protocol, 3 other
    public void onEventMainThread(MonetaryTotalRegardingInvoiceJob.MonetaryTotalResult result){
        if(result.isSuccess()){
            // The total is stored before msgTotalLoaded is sent, so code reading getInvoiceTotal
            // after the message sees the new value.
            invoiceTotal = result.monetaryTotal;

            handler.sendEmptyMessage(msgTotalLoaded);
        }else if(result.isNetworkError()){
            String errorMessage = "failure with network issue : " + result.getNetworkStatus();
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 1, 0);
            handler.sendMessage(errorToastMessage);
        }else if(result.isProtocolError()){
            String errorMessage = "failure with protocol issue : " + result.getCode();
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 2, 0);
            handler.sendMessage(errorToastMessage);
        }else{
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 3, 0);
            handler.sendMessage(errorToastMessage);
        }
    }
    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }



}
