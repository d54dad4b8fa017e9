/*
 * Lets the user pick how many entries to buy in one treasure and submit an order. The item detail
 * either comes as a parcelable Intent extra or is loaded by IndiananDetailJob. Results of both the
 * detail job and the order job arrive through EventBus and are passed on to an OrderHandler as
 * messages. Changes to the number picker update quantity and totalPayment. The order's status code
 * then leads either to YydbPaymentActivity or to a sold-out or low-stock dialog.
 */
package com.galdador.harbor.yiyuanduobao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.IndianaDetailItem;
import com.galdador.harbor.job.network.IndiananDetailJob;
import com.galdador.harbor.job.network.YydbOrderJob;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.OrderHandler;
import unnamed.OrderTextWatcher;
import unnamed.ProfileInfo;
import de.greenrobot.event.EventBus;

public class OrderActivity extends ActionSheetActivity implements View.OnClickListener, HorizontalNumberPicker.OnValueChangeListener {

    private static final String TAG = "OrderActivity";

    /**
     * Message what values sent to the handler. They only need to be different from one another.
     */
    private static final int MSG_SHOW_LOADING = 12345;
    private static final int MSG_HIDE_LOADING = 12346;


    public static void refreshDetail(OrderActivity activity) {
        activity.updateDetailViews();
    }

    /**
     * DETAIL and ORDER failure messages carry arg1 1 for a network error and 2 for a protocol
     * error.
     */
    private static final int MSG_DETAIL_LOADED = 12347;
    private static final int MSG_DETAIL_FAILED = 12348;

    public static void processOrderResult(OrderActivity activity) {
        activity.handleOrderResult();
    }

    private static final int MSG_ORDER_LOADED = 12349;

    private static final int MSG_ORDER_FAILED = 12350;

    public static IndianaDetailItem getDetailItem(OrderActivity activity) {
        return activity.detailItem;
    }

    /**
     * Dialog ids that onCreateDialog checks against.
     */
    private static final int TYPE_LOW_STOCK = 1;

    private static final int TYPE_SOLD_OUT = 2;

    ImageView posterImage;

    TextView totalNumberText;

    TextView leftNumberText;

    public HorizontalNumberPicker numberPicker;

    public TextView totalPaymentText;

    /**
     * Last value reported by the number picker. It starts at 0, so submitOrder rejects the order
     * until the picker reports at least 1.
     */
    public int quantity;

    /**
     * The price converted to a number times quantity. It is recomputed in onValueChanged and sent
     * to the payment screen as total_amount.
     */
    public int totalPayment = 0;

    private IndianaDetailItem detailItem;

    private Handler handler = new OrderHandler(this);

    /**
     * Set from each successful order result. Its name field holds the status code that
     * handleOrderResult switches on, and its age field is the count shown in the low-stock text.
     */
    ProfileInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiyuanduobao_order);
        EventBus.getDefault().register(this);
        initViews();

        Log.e(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        Log.e(TAG, "onDestroy");
    }

    private void initViews() {
        findViewById(R.id.navigation_up).setOnClickListener(
            new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            }
        );
        posterImage = (ImageView) findViewById(R.id.yiyuanduobao_poster);
        totalNumberText = (TextView) findViewById(R.id.total_number2);
        leftNumberText = (TextView) findViewById(R.id.left_number);

        numberPicker = (HorizontalNumberPicker) findViewById(R.id.number_picker);
        numberPicker.setListener(this);
        totalPaymentText = (TextView) findViewById(R.id.total_payment);

        ((TextView) findViewById(R.id.submit_order)).setOnClickListener(this);

        Intent intent = getIntent();
        // A detail passed in by the caller is shown at once. Without one, the detail is fetched by
        // the treasureId extra, and the views are filled later when the result arrives.
        detailItem = intent.getParcelableExtra("indianaDetailItem");
        if (detailItem != null) {
            updateDetailViews();
        } else {
            loadDetail(intent.getStringExtra("treasureId"));
        }
    }

    private void loadDetail(String treasureId) {
        IndiananDetailJob detailJob = IndiananDetailJob.instance(treasureId);
        if (detailJob != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(detailJob);
        }
    }

    /**
     * The progress dialog is dismissed first, whatever the outcome. Every other step is passed to
     * the handler as a message instead of touching the views here.
     */
    public void onEventMainThread(IndiananDetailJob.DetailResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            detailItem = event.detailItem;
            handler.sendEmptyMessage(MSG_DETAIL_LOADED);
        } else if (event.isNetworkError()) {
            Message msg = handler.obtainMessage(MSG_DETAIL_FAILED, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_DETAIL_FAILED, 2, 0);
            handler.sendMessage(msg);
        }
    }

    private void handleOrderResult() {
        if (orderInfo != null) {
            // Status codes: "200" goes to payment, "201" means stock is short, "202" means sold
            // out, and any other value does nothing.
            switch (orderInfo.name) {
                case "200":
                    goToPayment();
                    break;
                case "201":
                    // Example: a 201 result with age 0 shows the sold-out dialog, while age 3
                    // shows the low-stock text formatted with 3.
                    if (orderInfo.age == 0) {
                        showSoldOutDialog();
                    } else {
                        showLowStockDialog();
                    }
                    break;
                case "202":
                    showSoldOutDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = null;
        // Builds the dialog for a known id. The low-stock message reads orderInfo.age, so
        // orderInfo must already be set when that id is shown.
        if (TYPE_LOW_STOCK == id) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format(getResources().getString(R.string.alert_low_stock), orderInfo.age));
            builder.setNeutralButton(
                    "知道了",
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
        if (TYPE_SOLD_OUT == id) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.alert_sold_out));
            builder.setPositiveButton(
                    "看看别的",
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }

        Dialog dialog = builder.create();
        return dialog == null ? super.onCreateDialog(id) : dialog;
    }

    private void showSoldOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.alert_sold_out));
        builder.setPositiveButton(
            "看看别的",
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Unlike the version in onCreateDialog, this sold-out dialog also closes the
                    // order screen when dismissed.
                    OrderActivity.this.finish();
                }
            }
        );
        AlertDialog dialog = builder.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        // builder.show() has already created the dialog, so its message view exists and can be
        // centered here.
        messageText.setGravity(Gravity.CENTER);
    }

    private void showLowStockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(getResources().getString(R.string.alert_low_stock), orderInfo.age));
        builder.setPositiveButton(
                "知道了",
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    private void updateDetailViews() {
        if (detailItem == null) {
            // With no detail, the maximum is 0 and both counts show zero.
            numberPicker.setMaxValue(0);
            totalNumberText.setText(
                String.format(getResources().getString(R.string.total_number_text_format), "0")
            );
            leftNumberText.setText(
                String.format(getResources().getString(R.string.left_number_text_format), 0)
            );
        } else {
            String posterUrl = detailItem.imageUrl;
            String totalNumber = detailItem.totalCount;
            String leftNumber = detailItem.remainingCount;

            CommonUtils.loadImage(this, posterUrl, posterImage);

            totalNumberText.setText(String.format(getResources().getString(R.string.total_number_text_format), totalNumber));
            leftNumberText.setText(String.format(getResources().getString(R.string.left_number_text_format), leftNumber));

            // The remaining count caps the picker. The picker starts at 1 only when at least one
            // entry is left.
            numberPicker.setMaxValue(CommonUtils.convertStringToNumber(leftNumber));
            numberPicker.editText.addTextChangedListener(new OrderTextWatcher(this));

            if (CommonUtils.convertStringToNumber(leftNumber) >= 1) {
                numberPicker.setValue(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_order :
                submitOrder();
                break;
            default :
                break;
        }
    }

    private void submitOrder() {
        // A quantity below 1 only shows a toast and queues nothing.
        if (quantity < 1) {
            CommonUtils.showToast(this, "请选择参与人次", 0);
        } else {
            YydbOrderJob job;
            if (detailItem == null) {
                // Without a detail, the order is sent with an empty treasure id.
                job = YydbOrderJob.instance("", String.valueOf(quantity));
            } else {
                job = YydbOrderJob.instance(detailItem.id, String.valueOf(quantity));
            }
            if (job != null) {
                showProgressDialog("请稍后...");
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    public void onEventMainThread(YydbOrderJob.YydbOrderResult event) {
        dismissProgressDialog();

        if (event.isSuccess()) {
            orderInfo = event.order;
            handler.sendEmptyMessage(MSG_ORDER_LOADED);
        } else if (event.isNetworkError()) {
            Message msg = handler.obtainMessage(MSG_ORDER_FAILED, 1, 0);
            handler.sendMessage(msg);
        } else if (event.isProtocolError()) {
            Message msg = handler.obtainMessage(MSG_ORDER_FAILED, 2, 0);
            handler.sendMessage(msg);
        }
    }

    private void goToPayment() {
        Intent intent = new Intent(this, YydbPaymentActivity.class);
        // These extras are filled from orderInfo fields exactly as the payment screen expects
        // them.
        intent.putExtra("order_id", orderInfo.gender);
        intent.putExtra("order_number", orderInfo.city);
        intent.putExtra("total_amount", totalPayment);
        intent.putExtra("my_balance", orderInfo.intro);
        // Reads detailItem.name, so payment is reached only when a detail has been loaded.
        intent.putExtra("order_name", detailItem.name);
        startActivity(intent);
    }

    @Override
    public void onValueChanged(HorizontalNumberPicker view, int newValue) {
        quantity = newValue;

        if (detailItem == null) {
            totalPaymentText.setText(String.format(getResources().getString(R.string.total_payment_text_format), 0));
        } else {
            // Example: a price that converts to 1 with 5 entries picked gives a totalPayment of 5.
            totalPayment = CommonUtils.convertStringToNumber(detailItem.price) * newValue;
            totalPaymentText.setText(String.format(getResources().getString(R.string.total_payment_text_format), totalPayment));
        }
    }
}
