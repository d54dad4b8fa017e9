/*
 * Lists past invoices. onCreate looks up the views, creates the adapter and queues an
 * InvoiceHistoryJob. The result arrives through EventBus, is stored in invoices and is passed to
 * MyInvoiceHistoryHandler as a message. The static accessors expose the list, adapter and views to
 * code outside this class. The activity is its own click listener, serving the back key and the
 * empty-state button, which retries the load.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.InvoiceHistoryJob;

import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.InvoiceHistoryAdapter;
import unnamed.InvoiceSummary;
import unnamed.MyInvoiceHistoryHandler;
import unnamed.MyInvoiceHistoryItemClickListener;
import de.greenrobot.event.EventBus;

public class MyInvoiceHistoryActivity extends ActionSheetActivity
        implements View.OnClickListener {

    private List<InvoiceSummary> invoices;
    private ListView historyList;
    private InvoiceHistoryAdapter adapter;
    private TextView emptyText;
    private ImageView nullImage;
    private Button emptyButton;
    private final int msgLoaded = 1001;
    private final int msgLoadFailed = 1002;
    /**
     * Results reach this handler under msgLoaded or msgLoadFailed.
     */
    private Handler handler = new MyInvoiceHistoryHandler(this);

    public static List<InvoiceSummary> getInvoices(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.invoices;
    }

    public static TextView getEmptyText(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.emptyText;
    }

    public static Button getEmptyButton(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.emptyButton;
    }

    public static ImageView getNullImage(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.nullImage;
    }

    public static InvoiceHistoryAdapter getAdapter(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.adapter;
    }

    public static ListView getHistoryList(MyInvoiceHistoryActivity myInvoiceHistoryActivity) {
        return myInvoiceHistoryActivity.historyList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_history);
        EventBus.getDefault().register(this);

        historyList = (ListView) this.findViewById(R.id.my_invoice_history_list);
        emptyText = (TextView) this.findViewById(R.id.empty_text);
        nullImage = (ImageView) this.findViewById(R.id.null_image);
        emptyButton = (Button) this.findViewById(R.id.empty_button);
        emptyButton.setOnClickListener(this);
        findViewById(R.id.invoice_history_back_key).setOnClickListener(this);

        // The adapter is created before the first load so it already exists when a result arrives.
        adapter = new InvoiceHistoryAdapter(this);
        loadHistory();
        bindItemClick();
    }

    @Override
    public void onClick(View view) {
        // One onClick serves both registered views, dispatched by view id; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.invoice_history_back_key:
                closePage();
                break;
            case R.id.empty_button:
                loadHistory();
                break;
            default:
                break;
        }
    }

    private void loadHistory(){
        InvoiceHistoryJob job = InvoiceHistoryJob.instance();
        if(job != null){
            // While a job is pending, a loading text replaces the placeholder, the image is
            // cleared and the retry button is hidden. This happens only when a job was actually
            // created and queued.
            emptyText.setText("努力加载中~~");
            nullImage.setImageDrawable(null);
            emptyButton.setVisibility(View.GONE);
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    private void bindItemClick(){
        historyList.setOnItemClickListener(new MyInvoiceHistoryItemClickListener(this));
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

    private void closePage(){

        // Closing only finishes the activity, with no custom transition.
        finish();
    }

    // arg1 of the failure message: 1 network, 2 protocol, 3 other
    public void onEventMainThread(InvoiceHistoryJob.InvoiceHistoryResult result){
        if(result.isSuccess()){
            // The list is stored before the message is sent, so code reading getInvoices after the
            // message sees the new list. The success message carries the server status code in
            // arg1.
            invoices = result.invoiceSummaries;
            Message loadedMessage = handler.obtainMessage(msgLoaded, result.getCode(), 0);
            handler.sendMessage(loadedMessage);
        }else if(result.isNetworkError()){
            String errorMessage = "failure with network issue : " + result.getNetworkStatus();
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 1, 0);
            handler.sendMessage(errorToastMessage);

        }else if(result.isProtocolError()){
            String errorMessage = "failure with protocol issue : " + result.getCode();
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 2, 0);
            handler.sendMessage(errorToastMessage);
        }else {
            Message errorToastMessage = handler.obtainMessage(msgLoadFailed, 3, 0);
            handler.sendMessage(errorToastMessage);
        }
    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
