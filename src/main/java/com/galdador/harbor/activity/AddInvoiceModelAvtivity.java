/*
 * Form for creating or editing an invoice title, with six text fields and a city picked in
 * MyUserCheckCityActivity. When the intent's "isFromSelect" flag is set, restoreInvoice fills the
 * form from a serialized PreferredInvoice, and submitting sends an UpdateInvoiceTitleJob for that
 * invoice's index. Otherwise submitting sends an AddInvoiceTitleJob. The submit bar is blue when
 * every field and the city are filled and grey otherwise. That colour is rechecked on each text
 * change, after restore and after the city picker returns. Job results come back over EventBus,
 * clear the submitting state and are passed as message codes to an AddInvoiceModelHandler built
 * with this activity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.model.PreferredInvoice;
import com.galdador.harbor.job.network.AddInvoiceTitleJob;
import com.galdador.harbor.job.network.UpdateInvoiceTitleJob;

import unnamed.ActionSheetActivity;
import unnamed.AddInvoiceModelHandler;
import de.greenrobot.event.EventBus;

/**
 * 添加 发票抬头 页面
 */
@SuppressWarnings("All")
public class AddInvoiceModelAvtivity extends ActionSheetActivity {
    private Intent intent;
    private EditText nameEdit, typeEdit, contactEdit, phoneEdit, zipcodeEdit, addressEdit;
    private TextView cityText;
    private LinearLayout cityLayout, submitLayout;
    /**
     * dates and cityCodes are parallel arrays: the city name at index i belongs to the code at
     * index i.
     */
    private String[] dates;
    private String[] cityCodes;
    /**
     * Region code sent with either job; it is set from the restored invoice or from the city
     * picker's result.
     */
    private String cityCode;
    private InvoiceTextWatcher watcher;
    private PreferredInvoice invoice;
    /**
     * True when editing an existing invoice, which makes submit use the update job instead of the
     * add job.
     */
    boolean fromSelect;
    private ProgressBar progressBar;
    /**
     * The handler's what codes. Failure messages carry arg1 1 for a network error and 2 for a
     * protocol error.
     */
    private final int MSG_ADD_SUCCESS = 500;
    private final int MSG_ADD_FAILURE = 501;
    private final int MSG_UPDATE_SUCCESS = 502;
    private final int MSG_UPDATE_FAILURE = 503;
    private Handler handler = new AddInvoiceModelHandler(this);
    /**
     * Set while a job is in flight, so repeated taps on submit do not queue a second job.
     */
    boolean submitting = false;

    /**
     * Static wrappers take the activity explicitly and call its private helpers.
     */
    public static void closeActivity(AddInvoiceModelAvtivity activity) {
        activity.finishWithAnimation();
    }

    public static void showToast(AddInvoiceModelAvtivity activity, String info) {
        activity.showToastMessage(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice_model_avtivity);
        EventBus.getDefault().register(this);
        initViews();
        // restoreInvoice reads the views found in initViews, so it must run after it.
        restoreInvoice();
        bindBackListener();

    }

    private void initViews() {
        intent = getIntent();
        // edit text
        watcher = new InvoiceTextWatcher();
        nameEdit = (EditText) findViewById(R.id.add_invoice_model_name_edit);
        nameEdit.addTextChangedListener(watcher);
        typeEdit = (EditText) findViewById(R.id.add_invoice_model_type_edit);
        typeEdit.addTextChangedListener(watcher);
        contactEdit = (EditText) findViewById(R.id.add_invoice_modele_edit_contact);
        contactEdit.addTextChangedListener(watcher);
        phoneEdit = (EditText) findViewById(R.id.add_invoice_model_edit_phone);
        phoneEdit.addTextChangedListener(watcher);
        zipcodeEdit = (EditText) findViewById(R.id.add_invoice_model_edit_zipcode);
        zipcodeEdit.addTextChangedListener(watcher);
        addressEdit = (EditText) findViewById(R.id.add_invoice_model_edit_address);
        addressEdit.addTextChangedListener(watcher);
        // text view
        cityText = (TextView) findViewById(R.id.add_invoice_model_tv_city);
        // linear layout
        cityLayout = (LinearLayout) findViewById(R.id.add_invoice_model_city_ll);
        submitLayout = (LinearLayout) findViewById(R.id.add_invoice_model_submit_ll);
        // string array
        dates = getResources().getStringArray(R.array.date);
        cityCodes = getResources().getStringArray(R.array.city_code);
        progressBar = (ProgressBar) findViewById(R.id.my_invoice_make_info_probar);
        // listener
        bindCityListener();
        bindSubmitListener();
    }

    private void restoreInvoice() {
        if (intent != null) {
            fromSelect = intent.getBooleanExtra("isFromSelect", false);
            if (fromSelect) {
                // When the flag is set, the intent must also carry a bundle under "model" that
                // holds the invoice as "modelB".
                invoice = (PreferredInvoice) (intent.getBundleExtra("model")).getSerializable("modelB");
                nameEdit.setText(invoice.title);
                // The type field is filled only for type 1. Any other type leaves it empty, which
                // keeps the form incomplete until the user types something there.
                if (Integer.valueOf(invoice.type) == 1) {
                    typeEdit.setText("服务费");
                }
                contactEdit.setText(invoice.contact);
                phoneEdit.setText(invoice.telephone);
                zipcodeEdit.setText(invoice.postCode);
                addressEdit.setText(invoice.address);
                String cityName;
                // Finds the region code in cityCodes and takes the city name at the same index in
                // dates; the loop does not stop at the first match.
                for (int i = 0; i < cityCodes.length; i++) {
                    if (invoice.region.equals(cityCodes[i])) {
                        cityName = dates[i];
                        // Characters 3 and 4 of the region code give the province index. For
                        // example, a code "12345678" yields "45", which is index 45.
                        int index = Integer.parseInt(invoice.region.substring(3, 5));
                        String province = getResources().getStringArray(R.array.provinces)[index];
                        // When the province name equals the city name, only the city with the city
                        // suffix is shown; otherwise the province and its suffix come first.
                        if (province.equals(cityName)) {
                            cityText.setText(cityName + "市");
                        } else {
                            cityText.setText(getResources().getStringArray(R.array.provinces)[index] + "省"
                                    + cityName + "市");
                        }
                        cityCode = invoice.region;
                    }
                }
                // The colour is checked again here because the watcher last ran during the setText
                // calls above, before cityText was filled, so that check saw no city.
                if (isFormComplete()) {
                    submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
                } else {
                    submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                }
            }
        }
    }

    private void showSubmitProgress() {
        progressBar.setVisibility(View.VISIBLE);
        submitting = true;
    }

    private void hideSubmitProgress() {
        progressBar.setVisibility(View.GONE);
        submitting = false;
    }

    /**
     * The form is complete only when all six edit fields and the city text are non-empty;
     * TextUtils.isEmpty treats null as empty too.
     */
    final boolean isFormComplete() {
        return !TextUtils.isEmpty(nameEdit.getText()) && !TextUtils.isEmpty(typeEdit.getText())
                && !TextUtils.isEmpty(contactEdit.getText()) && !TextUtils.isEmpty(phoneEdit.getText())
                && !TextUtils.isEmpty(zipcodeEdit.getText()) && !TextUtils.isEmpty(addressEdit.getText())
                && !TextUtils.isEmpty(cityText.getText());
    }

    private void bindSubmitListener() {
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete form or a tap during a pending submit is ignored without any
                // message.
                if (isFormComplete() && !submitting) {
                    if (fromSelect) {
                        submitUpdatedInvoice();
                    } else {
                        submitNewInvoice();
                    }
                }
            }
        });
    }

    /**
     * Invoice type is fixed to "1", and the progress bar and submitting flag are set only when the
     * builder returns a job.
     */
    final void submitNewInvoice() {
        AddInvoiceTitleJob job = new AddInvoiceTitleJob.Builder().setInvoiceTitle(nameEdit.getText().toString())
                .setContact(contactEdit.getText().toString()).setTelephone(phoneEdit.getText().toString())
                .setPostCode(zipcodeEdit.getText().toString()).setRegion(cityCode)
                .setAddress(addressEdit.getText().toString()).setType("1").build();
        if (job != null) {
            showSubmitProgress();
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    final void submitUpdatedInvoice() {
        // Updates the invoice by its index, with kind fixed to "1" and the default flag "0".
        UpdateInvoiceTitleJob job = new UpdateInvoiceTitleJob.Builder().setInvoiceId(invoice.index)
                .setTitle(nameEdit.getText().toString())
                .setContact(contactEdit.getText().toString())
                .setTelephone(phoneEdit.getText().toString())
                .setPostCode(zipcodeEdit.getText().toString())
                .setRegion(cityCode)
                .setAddress(addressEdit.getText().toString())
                .setInvoiceKind("1")
                .setAsDefault("0")
                .build();
        if (job != null) {
            showSubmitProgress();
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }

    }

    private void bindCityListener() {
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddInvoiceModelAvtivity.this, MyUserCheckCityActivity.class);
                // onActivityResult does not check request code 100; any returned result goes
                // through the same handling.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
            }
        });
    }

    private void bindBackListener() {
        findViewById(R.id.add_invoice_model_back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(AddInvoiceModelAvtivity.this);
            }
        });
    }

    public void onEventMainThread(AddInvoiceTitleJob.AddInvoiceTitleResult result) {
        // Progress is hidden before the result is dispatched, so submit works again whatever the
        // outcome. A result matching none of the three branches sends no message.
        hideSubmitProgress();
        if (result.isSuccess()) {
            handler.sendEmptyMessage(MSG_ADD_SUCCESS);
        } else if (result.isNetworkError()) {
            String info = "failure with network issue : " + result.getNetworkStatus();
            Message msg = handler.obtainMessage(MSG_ADD_FAILURE, 1, 0);
            handler.sendMessage(msg);
        } else if (result.isProtocolError()) {
            String info = "failure with protocol issue : " + result.getCode();
            Message msg = handler.obtainMessage(MSG_ADD_FAILURE, 2, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Same flow as the add result, using the update message codes.
     */
    public void onEventMainThread(UpdateInvoiceTitleJob.UpdateInvoiceTitleResult result) {
        hideSubmitProgress();
        if (result.isSuccess()) {
            handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
        } else if (result.isNetworkError()) {
            String info = "failure with network issue : " + result.getNetworkStatus();
            Message msg = handler.obtainMessage(MSG_UPDATE_FAILURE, 1, 0);
            handler.sendMessage(msg);
        } else if (result.isProtocolError()) {
            String info = "failure with protocol issue : " + result.getCode();
            Message msg = handler.obtainMessage(MSG_UPDATE_FAILURE, 2, 0);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void finishWithAnimation() {
        finish();
        // The slide animation must follow finish() to replace the default exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9 | data != null) {
            // Takes the picked city name, code and province from the result and shows the province
            // followed by the city, without the suffixes that restoreInvoice adds.
            String cityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityCode");
            String province = data.getStringExtra("province");
            cityText.setText(province + cityName);
            if (isFormComplete()) {
                submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
            } else {
                submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
            }
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A single watcher is shared by all six edits and recolours the submit bar after every change.
     */
    class InvoiceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFormComplete()) {
                submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
            } else {
                submitLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
            }
        }
    }
}
