/*
 * Collects invoice details for the amount chosen on the previous screen, pre-fills them from a
 * default invoice fetched in the background, and submits them as a job. onCreate registers with
 * EventBus and keeps the launching Intent; initViews then binds the fields and click handlers and
 * starts the default-invoice load. Both background jobs report back through the onEventMainThread
 * overloads, which clear the loading state and post success or failure codes as Messages to a
 * MyInvoiceMakeInfoHandler that wraps this activity. A chosen template or a chosen city can also
 * refill the form through onActivityResult. The busy flag, set by showLoading and cleared by
 * hideLoading, stops a second submit from being queued while a job is running.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.PreferredInvoice;
import com.galdador.harbor.job.network.GetDefaultInvoiceJob;
import com.galdador.harbor.job.network.SubmitInvoiceJob;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import de.greenrobot.event.EventBus;
import unnamed.MyInvoiceMakeInfoHandler;

import android.util.Log;
public class MyInvoiceMakeInfoActivity extends ActionSheetActivity {
    EditText nameEdit;
    private EditText typeEdit;
    EditText contactEdit;
    EditText phoneEdit;
    EditText addressEdit;
    EditText zipcodeEdit;
    private ProgressBar progressBar;
    /**
     * These what-codes tag the Messages posted to the handler: submit results use the first pair,
     * and default-invoice results use the second pair.
     */
    private final int submitSuccessMsg = 1221;
    private final int submitFailMsg = 1222;
    private final int loadSuccessMsg = 1223;
    private final int loadFailMsg = 1224;

    /**
     * 已选开票金额
     */
    private Button totalButton;

    /**
     * The launching Intent is kept so that both the amount label and the submit click can read its
     * "priceNumber" extra.
     */
    Intent intent;

    /**
     * 模板选择
     */
    private RelativeLayout modelSelectLayout;
    /**
     * 保存到模板
     */
    ImageView saveModelView;
    /**
     * 提交按钮
     */
    private LinearLayout submitButton;

    /**
     * 城市
     */
    private TextView cityText;
    /**
     * 城市选择
     */
    private LinearLayout cityLayout;
    /**
     * City更新的请求码
     */
    private final int cityRequestCode = 100;
    /**
     * Model更新的请求码
     */
    private final int modelRequestCode = 101;
    /**
     * 存放地址代号
     */
    String regionCode;

    /**
     * These are parallel arrays: index i of cityNames is the display name for code i of cityCodes,
     * and both code-to-name lookups rely on this pairing.
     */
    private String[] cityNames;
    private String[] cityCodes;
    /**
     * 是否保存到模板
     */
    boolean saveModel = true;
    /**
     * 模板index
     */
    String modelIndex = "";

    private ButtonStateWatcher textWatcher;

    /**
     * 默认发票
     */
    private GetDefaultInvoiceJob.DefaultInvoiceResult defaultInvoice;
    /**
     * Set to true by showLoading and back to false by hideLoading. The submit click ignores taps
     * while it is true, and this includes the initial default-invoice load.
     */
    boolean busy = false;

    /**
     * These static entry points let a caller that holds the activity reach its private finish,
     * toast and refill methods.
     */
    public static void finishActivity(MyInvoiceMakeInfoActivity activity) {
        activity.finishWithAnimation();
    }

    public static void showToast(MyInvoiceMakeInfoActivity activity, String message){
        activity.showToast(message);
    }

    /**
     * Refills the form from defaultInvoice, so it only works after a successful load result has
     * been stored.
     */
    public static void refreshFields(MyInvoiceMakeInfoActivity activity){
        activity.fillDefaultInvoice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_make_info);
        // Registered here and unregistered in onDestroy, so the onEventMainThread methods receive
        // job results only while this activity exists.
        EventBus.getDefault().register(this);
        intent = getIntent();

        initViews();
    }

    private void initViews() {
        totalButton = (Button) findViewById(R.id.total_number);
        modelSelectLayout = (RelativeLayout) findViewById(R.id.my_invoice_select_model);
        textWatcher = new ButtonStateWatcher();
        submitButton = (LinearLayout) findViewById(R.id.add_invoice_submit_button);
        saveModelView = (ImageView) findViewById(R.id.add_invoice_save_model);
        nameEdit = (EditText) findViewById(R.id.add_invoice_name_edit);
        // A single shared watcher on every edit field recolours the submit button after each
        // change.
        nameEdit.addTextChangedListener(textWatcher);
        typeEdit = (EditText) findViewById(R.id.add_invoice_type_edit);
        typeEdit.addTextChangedListener(textWatcher);
        contactEdit = (EditText) findViewById(R.id.add_invoice_edit_contact);
        contactEdit.addTextChangedListener(textWatcher);
        zipcodeEdit = (EditText) findViewById(R.id.add_invoice_edit_zipcode);
        zipcodeEdit.addTextChangedListener(textWatcher);
        addressEdit = (EditText) findViewById(R.id.add_invoice_edit_address);
        addressEdit.addTextChangedListener(textWatcher);
        phoneEdit = (EditText) findViewById(R.id.add_invoice_edit_phone);
        phoneEdit.addTextChangedListener(textWatcher);
        submitButton = (LinearLayout) findViewById(R.id.add_invoice_submit_button);
        cityText = (TextView) findViewById(R.id.add_invoice_tv_city);
        cityLayout = (LinearLayout) findViewById(R.id.add_invoice_city_ll);
        submitButton = (LinearLayout) findViewById(R.id.add_invoice_submit_button);
        // Reads the amount that the tour-selection screen passed, under the same key that the
        // submit click later parses.
        totalButton.setText("已选开票金额 " + intent.getStringExtra("priceNumber") + " 元");
        cityNames = getResources().getStringArray(R.array.date);
        cityCodes = getResources().getStringArray(R.array.city_code);

        progressBar = (ProgressBar) findViewById(R.id.my_invoice_make_info_probar);

        bindModelClick();
        bindSaveModelClick();
        bindCityClick();
        bindBackClick();
        bindSubmitClick();
        // Runs after every view is bound, because a successful load ends with fillDefaultInvoice
        // writing into these fields.
        loadDefaultInvoice();
    }

    private void loadDefaultInvoice() {
        GetDefaultInvoiceJob job = GetDefaultInvoiceJob.instance();
        // When instance() returns null, nothing is queued: the progress bar stays hidden and busy
        // stays false.
        if (job != null) {
            showLoading();
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    private void fillDefaultInvoice() {
        // Copies fields from defaultInvoice across by position: invoice type to the name edit, tax
        // number to contact, bank name to phone, bank account to zipcode, and phone to address.
        // The address is placed in the city text as a region code.
        nameEdit.setText(defaultInvoice.getInvoiceType());
        // Every branch writes the same label, so the type field always ends up filled. A non-empty
        // value that is not an integer makes Integer.valueOf throw.
        if(!TextUtils.isEmpty(defaultInvoice.getEmail())) {
            if (Integer.valueOf(defaultInvoice.getEmail()) == 1) {
                typeEdit.setText("服务费");
            } else {
                typeEdit.setText("服务费");
            }
        } else {
            typeEdit.setText("服务费");
        }

        contactEdit.setText(defaultInvoice.getTaxNumber());
        phoneEdit.setText(defaultInvoice.getBankName());
        zipcodeEdit.setText(defaultInvoice.getBankAccount());
        addressEdit.setText(defaultInvoice.getPhone());
        cityText.setText(defaultInvoice.getAddress());

        // Looks for the index whose code equals the address. With no match, the city text keeps
        // the raw code and regionCode keeps its previous value. The loop does not stop at the
        // first match, so with a duplicate code the last one wins.
        for(int i =0; i<cityCodes.length;i++){
            if(defaultInvoice.getAddress().equals(cityCodes[i])){
                String cityName = cityNames[i];
                // 城市代码第4、5位是省份序号
                int proviceCode = Integer.parseInt(defaultInvoice.getAddress().substring(3, 5));
                // When the province entry equals the city name, only the city followed by 市 is
                // shown; otherwise the province, 省, the city and 市 are joined.
                if(getResources().getStringArray(R.array.provinces)[proviceCode].equals(cityName)){
                    cityText.setText(cityName+"市");
                }else{
                    cityText.setText(getResources().getStringArray(R.array.provinces)[proviceCode]+"省"+cityName+"市");
                }
                regionCode = defaultInvoice.getAddress();
            }
        }
        // The colour is recomputed here because cityText has no watcher and is set after the edit
        // fields, so the colour the watcher last chose may not reflect the full form.
        if(isFormComplete()){
            submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
        }else{
            submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        }
    }


    /**
     * 获得城市选择和模板选择回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city pick is recognised by resultCode 9. The returned province and city strings are
        // joined as they are, without the 省 and 市 suffixes used for defaults and templates.
        if (resultCode == 9 && requestCode == cityRequestCode) {
            if (data != null) {
                String city = data.getStringExtra("cityName");
                regionCode = data.getStringExtra("cityCode");
                String province = data.getStringExtra("province");
                cityText.setText(province + city);
                if (isFormComplete()) {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
                } else {
                    submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                }
            }
        }
        // -1 is Activity.RESULT_OK. The template arrives as a Serializable PreferredInvoice under
        // "modelB" inside the "model" bundle.
        if (resultCode == -1 && requestCode == modelRequestCode) {
            if(data == null){
                return;
            }
            Bundle bundle = data.getBundleExtra("model");
            PreferredInvoice modelB = (PreferredInvoice) bundle.getSerializable("modelB");
            nameEdit.setText(modelB.title);

            // The type field changes only when the template type parses to 1; any other value
            // leaves the field's current text in place.
            if(!TextUtils.isEmpty(modelB.type)){

                if (Integer.valueOf(modelB.type) == 1) {
                    typeEdit.setText("服务费");
                }
            }
            modelIndex = modelB.index;
            contactEdit.setText(modelB.contact);
            phoneEdit.setText(modelB.telephone);
            zipcodeEdit.setText(modelB.postCode);
            addressEdit.setText(modelB.address);
            // Uses the same code-to-name lookup as fillDefaultInvoice, driven here by the
            // template's region.
            for (int i = 0; i < cityCodes.length; i++) {
                if (modelB.region.equals(cityCodes[i])) {
                    String cityName = cityNames[i];
                    int proviceCode = Integer.parseInt(modelB.region
                            .substring(3, 5));
                    if (getResources().getStringArray(R.array.provinces)[proviceCode]
                            .equals(cityName)) {
                        cityText.setText(cityName + "市");
                    } else {
                        cityText.setText(getResources().getStringArray(
                                R.array.provinces)[proviceCode]
                                + "省" + cityName + "市");
                    }
                    regionCode = modelB.region;
                }
            }
            if(isFormComplete()){
                submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
            }else{
                submitButton.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
            }

        }
    }

    private void bindModelClick() {
        modelSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInvoiceMakeInfoActivity.this,
                        MyInvoiceSelectModelActivity.class);
                // The request code sends the returned data to the template branch of
                // onActivityResult.
                startActivityForResult(intent, modelRequestCode);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
    }

    /**
     * 设置城市点击的操作
     */
    private void bindCityClick() {
        cityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyInvoiceMakeInfoActivity.this,
                        MyUserCheckCityActivity.class);
                startActivityForResult(intent, cityRequestCode);
                overridePendingTransition(R.anim.slide_bottom_in,
                        R.anim.slide_top_out);
            }
        });
    }

    /**
     * 设置"保存到模板"点击的操作
     */
    private void bindSaveModelClick() {
        saveModelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the drawable change together: the radio_check drawable goes with
                // false and the radio_checked drawable goes with true.
                if (saveModel) {
                    saveModelView.setBackgroundResource(R.drawable.radio_check);
                    saveModel = false;
                } else {
                    saveModelView.setBackgroundResource(R.drawable.radio_checked);
                    saveModel = true;
                }
            }
        });
    }

    private void bindBackClick() {
        findViewById(R.id.my_invoice_make_info_back_key).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity(MyInvoiceMakeInfoActivity.this);
                    }
                });
    }

    /**
     * 显示Toast
     */
    private void showToast(String s) {
        Toast.makeText(MyInvoiceMakeInfoActivity.this, s, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Followed by the slide transition, so the back key leaves the screen the same way as the
        // on-screen back button.
        finishWithAnimation();
    }

    /**
     * Set in a field initializer, so the handler exists before onCreate and before any job result
     * can arrive. MyInvoiceMakeInfoHandler receives the Messages built in the event methods below.
     */
    private Handler handler = new MyInvoiceMakeInfoHandler(this);

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void finishWithAnimation() {
        finish();
        // Called after finish() so that it sets the exit transition for this close.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out );
    }

    private void bindSubmitClick() {
        findViewById(R.id.add_invoice_submit_button).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking call runs on every tap, even when the form is incomplete or
                        // a job is already running.
                        ClickEventTracker.trackMineNewInvoiceSave(MyInvoiceMakeInfoActivity.this);
                        if (isFormComplete() && !busy) {
                            // The amount text must be a plain integer. For example, "20000"
                            // becomes 20000, while text containing a decimal point makes
                            // Integer.valueOf throw.
                            int number = Integer.valueOf(intent
                                    .getStringExtra("priceNumber"));
                            SubmitInvoiceJob job;
                            // The two builds differ only in markSavedAsDefault().
                            if (saveModel) {
                                job = new SubmitInvoiceJob.Builder()
                                        .setTotalMoney(number)
                                        .setTitle(nameEdit.getText().toString())
                                        .setContact(contactEdit.getText().toString())
                                        .setTelephone(phoneEdit.getText().toString())
                                        .setPostCode(zipcodeEdit.getText().toString())
                                        .setRegion(regionCode)
                                        .setAddress(addressEdit.getText().toString())
                                        .markSavedAsDefault()
                                        .setExtraInfo("1")
                                        .setRemark(modelIndex)
                                        .build();
                            } else {
                                job = new SubmitInvoiceJob.Builder()
                                        .setTotalMoney(number)
                                        .setTitle(nameEdit.getText().toString())
                                        .setContact(contactEdit.getText().toString())
                                        .setTelephone(phoneEdit.getText().toString())
                                        .setPostCode(zipcodeEdit.getText().toString())
                                        .setRegion(regionCode)
                                        .setAddress(addressEdit.getText().toString())
                                        .setExtraInfo("1")
                                        .setRemark(modelIndex)
                                        .build();
                            }
                            if (job != null) {
                                // showLoading sets busy before the job is queued, so further taps
                                // are ignored until a result calls hideLoading.
                                showLoading();
                                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
                            }
                        }
                    }
                });
    }

    /**
     * 是否所有必填项都已填写
     */
    final boolean isFormComplete() {
        // The form is complete only when all six edit fields and the city text are non-empty after
        // trimming; for example, a name made of three spaces counts as empty.
        return !(TextUtils.isEmpty(nameEdit.getText().toString().trim())
                || TextUtils.isEmpty(typeEdit.getText().toString().trim())
                || TextUtils.isEmpty(contactEdit.getText().toString().trim())
                || TextUtils.isEmpty(phoneEdit.getText().toString().trim())
                || TextUtils.isEmpty(addressEdit.getText().toString().trim())
                || TextUtils.isEmpty(zipcodeEdit.getText().toString().trim()) || TextUtils
                .isEmpty(cityText.getText().toString().trim()));
    }

    /**
     * the EditTextWatcher to watch button
     */
    class ButtonStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Turns the button blue while isFormComplete holds and gray otherwise. The colour is
            // only visual, because the click handler checks completeness again itself.
            if (isFormComplete()) {
                submitButton.setBackgroundColor(getResources().getColor(
                        R.color.bg_color_blue));
            } else {
                submitButton.setBackgroundColor(getResources().getColor(
                        R.color.bg_color_gray));
            }
        }

    }

    final void showLoading() {
        // Shows the progress bar and sets busy. Each call should be matched by a result event that
        // reaches hideLoading, otherwise submit stays blocked.
        progressBar.setVisibility(View.VISIBLE);
        busy = true;
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        busy = false;
    }

    /**
     * EventBus delivers this on the main thread. On success, the result code is passed as arg1. On
     * failure, arg1 is 1 for a network error and 2 for a protocol error; any other failure only
     * hides the progress bar.
     */
    public void onEventMainThread(SubmitInvoiceJob.SubmitInvoiceResult result) {
        hideLoading();
        if (result.isSuccess()) {
            int code = result.getCode();
            Message msg = handler.obtainMessage(submitSuccessMsg, code, 0);
            handler.sendMessage(msg);
        } else {
            Log.e("devlog", "error code:" + result.getCode());
            if (result.isNetworkError()) {
                String errorStr = "failure with network issue : "
                        + result.getMessage();
                Message msg = handler.obtainMessage(submitFailMsg, 1, 0);
                handler.sendMessage(msg);
            } else if(result.isProtocolError()){
                String errorStr = "failure with protocol issue : "
                        + result.getCode();
                Message msg = handler.obtainMessage(submitFailMsg, 2, 0);
                handler.sendMessage(msg);
            }
        }
    }

    public void onEventMainThread(GetDefaultInvoiceJob.DefaultInvoiceResult result){
        hideLoading();
        if(result.isSuccess()){
            // The result is stored before loadSuccessMsg is sent, so refreshFields can read it.
            // Failures use the same arg1 codes as submit: 1 for network and 2 for protocol.
            defaultInvoice = result;
            handler.sendEmptyMessage(loadSuccessMsg);
        }else{
            if(result.isNetworkError()){
                String errorStr = "failure with network issue : "
                        + result.getMessage();
                Message msg = handler.obtainMessage(loadFailMsg, 1, 0);
                handler.sendMessage(msg);
            }else if(result.isProtocolError()){
                String errorStr = "failure with protocol issue : "
                        + result.getCode();
                Message msg = handler.obtainMessage(loadFailMsg, 2, 0);
                handler.sendMessage(msg);
            }
        }
    }

}
