/*
 * Shows one invoice. On create it sets a status label from the launching intent, queues a
 * background job that fetches the invoice by id, and listens on EventBus for that job's result. A
 * successful result is stored in invoiceDetail and a success message is posted to the handler; a
 * network or protocol failure posts a failure message instead. bindInvoiceDetail rewrites the
 * status, price, title and type and appends one row per journey. The activity stays registered on
 * EventBus from onCreate until onDestroy, and only receives the result in that span.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.InvoiceDetailJob;

import java.util.List;

import unnamed.ActionSheetActivity;
import unnamed.InvoiceDetail;
import unnamed.InvoiceDetailHandler;
import de.greenrobot.event.EventBus;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends ActionSheetActivity {

    private Intent intent;
    /**
     * Null until a successful result arrives; while it is null, bindInvoiceDetail shows a failure
     * toast instead of binding.
     */
    private InvoiceDetail invoiceDetail;
    private TextView stateText, priceNumberText, nameText, kindText, titleText, typeText;
    private LinearLayout journeysLayout;
    private ImageView backKeyView;

    /**
     * What codes posted to handler by onEventMainThread: the success message carries no args, and
     * the failure message uses arg1 1 for a network error and 2 for a protocol error.
     */
    private final int loadSuccessWhat = 2014;
    private final int loadFailureWhat = 2015;
    private Handler handler = new InvoiceDetailHandler(this);

    /**
     * Static entry that binds the activity's current invoiceDetail into its views; it touches
     * views, so it must run on the main thread.
     */
    public static void refreshInvoiceDetail(InvoiceDetailActivity act) {
        act.bindInvoiceDetail();
    }

    /**
     * Static entry that shows msg as a short toast in the given activity.
     */
    public static void showErrorMessage(InvoiceDetailActivity act, String msg) {
        act.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Runs before the job is queued in requestInvoiceDetail; onDestroy makes the matching
        // call before super.onDestroy.
        EventBus.getDefault().register(this);
        // initViews must run first, because it caches the intent that requestInvoiceDetail reads
        // and the back view that bindListeners uses.
        initViews();
        requestInvoiceDetail();
        bindListeners();
    }

    /**
     * 初始化界面及控件
     */
    private void initViews() {
        intent = getIntent();
        stateText = (TextView) findViewById(R.id.invoice_detail_state);
        priceNumberText = (TextView) findViewById(R.id.invoice_detail_price_number);
        nameText = (TextView) findViewById(R.id.invoice_name);
        kindText = (TextView) findViewById(R.id.invoice_kind);
        titleText = (TextView) findViewById(R.id.invoice_detail_title);
        typeText = (TextView) findViewById(R.id.invoice_detail_type);
        journeysLayout = (LinearLayout) findViewById(R.id.invoice_detail_journeys);
        backKeyView = (ImageView) findViewById(R.id.my_invoice_detail_back_key);
        // Gives an early label before the fetched detail arrives. "1" shows the in-review text,
        // while any other number or a missing or empty value shows the invoiced text; a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(intent.getStringExtra("invoiceState"))) {
            if (Integer.valueOf(intent.getStringExtra("invoiceState")) == 1) {
                stateText.setText("审核中");
            } else {
                stateText.setText("已开票");
            }
        } else {
            stateText.setText("已开票");
        }
    }

    /**
     * 绑定发票详情
     */
    private void bindInvoiceDetail() {
        if (invoiceDetail == null) {
            showToast("发票详情加载失败，请稍后重试");
        } else {
            // Same rule as in initViews, applied to the fetched state, so it replaces the label
            // set from the intent.
            if (!TextUtils.isEmpty(invoiceDetail.state)) {
                if (Integer.valueOf(invoiceDetail.state) == 1) {
                    stateText.setText("审核中");
                } else {
                    stateText.setText("已开票");
                }
            } else {
                stateText.setText("已开票");
            }
            priceNumberText.setText(invoiceDetail.price);
            titleText.setText(invoiceDetail.title);
            if (!TextUtils.isEmpty(invoiceDetail.type)) {
                if (Integer.valueOf(invoiceDetail.type) == 1) {
                    typeText.setText("服务费");
                } else {
                    typeText.setText("服务费");
                }
            } else {
                typeText.setText("服务费");
            }
            // Rows are appended to journeysLayout without removing any first, so each call adds
            // another full set of rows.
            addJourneyRows(invoiceDetail.journeys);
        }
    }

    /**
     * 加载发票详情
     */
    private void requestInvoiceDetail() {
        String id = intent.getStringExtra("invoiceId");
        // With a missing or empty invoiceId no job is queued and no result event arrives, so only
        // the status taken from the intent is shown.
        if (!TextUtils.isEmpty(id)) {
            InvoiceDetailJob job = InvoiceDetailJob.instance(id);
            if (job != null) {
                // The job runs off the main thread; its result returns through onEventMainThread.
                GlobalApplication.getInstance().getJobManager()
                        .addJobInBackground(job);
            }
        }
    }

    /**
     * 加载行程列表
     */
    private void addJourneyRows(List<InvoiceDetail.Journey> journeys) {
        // A null or empty list adds nothing.
        if (journeys != null && journeys.size() != 0) {
            for (int i = 0; i < journeys.size(); i++) {
                View convertView = LayoutInflater.from(this).inflate(R.layout.item_for_invoice_detail, null, false);
                // Only the last row hides its divider: with 3 journeys, rows 0 and 1 keep it and
                // row 2 does not.
                if (i == journeys.size() - 1) {
                    convertView.findViewById(R.id.item_invoice_divider).setVisibility(View.GONE);
                }
                TextView dockName = (TextView) convertView.findViewById(R.id.invoice_detail_dock_name);
                TextView shipName = (TextView) convertView.findViewById(R.id.invoice_detail_ship_name);
                TextView shipTime = (TextView) convertView.findViewById(R.id.invoice_detail_ship_time);
                dockName.setText(journeys.get(i).dockName);
                shipName.setText(journeys.get(i).shipName);
                shipTime.setText(journeys.get(i).shipTime);
                journeysLayout.addView(convertView);
            }
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        backKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each InvoiceDetailResult posted while the
     * activity is registered. A result that is neither a success, a network error nor a protocol
     * error posts no message.
     */
    public void onEventMainThread(InvoiceDetailJob.InvoiceDetailResult result) {
        if (result.isSuccess()) {
            invoiceDetail = result.invoice;
            handler.sendEmptyMessage(loadSuccessWhat);
        } else if (result.isNetworkError()) {
            String errorMsg = "failure with network issue : " + result.getNetworkStatus();
            Message message = handler.obtainMessage(loadFailureWhat, 1, 0);
            handler.sendMessage(message);
        } else if (result.isProtocolError()) {
            String errorMsg = "failure with protocol issue : " + result.getCode();
            Message message = handler.obtainMessage(loadFailureWhat, 2, 0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 关闭界面
     */
    final void closeActivity() {
        finish();
        // Called right after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
