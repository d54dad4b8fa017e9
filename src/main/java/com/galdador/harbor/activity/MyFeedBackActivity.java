/*
 * Collects free-text feedback and sends it with an AppCommentJob queued on the application's job
 * manager. The result comes back through EventBus and is forwarded to a MyFeedBackHandler built
 * with this activity, as a message whose what value names the outcome. Leaving with text still in
 * the box goes through a confirmation dialog with a FeedBackDialogListener rather than closing
 * directly. The static showActivityToast lets code outside this class show a toast in this
 * activity.
 */
package com.galdador.harbor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.AppCommentJob;

import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import unnamed.FeedBackDialogListener;
import unnamed.MyFeedBackHandler;
import de.greenrobot.event.EventBus;

public class MyFeedBackActivity extends ActionSheetActivity {

    EditText feedbackInput;
    /**
     * Each result kind is sent to the handler under one of these what values, so their numbers
     * only matter in agreement with how that handler reads them.
     */
    private final int msgSuccess = 2001;
    private final int msgProtocolError = 2002;
    private final int msgNetworkError = 2003;
    private final Handler handler = new MyFeedBackHandler(this);

    public static void showActivityToast(MyFeedBackActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed_back);
        EventBus.getDefault().register(this);
        initViews();
        bindBackKeyListener();
    }

    private void initViews(){
        TextView submit = (TextView) findViewById(R.id.my_feed_back_submit);
        feedbackInput = (EditText) findViewById(R.id.my_feed_back_edit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.trackMineFeedbackSubmit(MyFeedBackActivity.this);

                // The keyboard is hidden using the clicked view's window token before the text is
                // submitted.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The text is trimmed before submitting, so leading and trailing whitespace is
                // never sent.
                submitFeedback(feedbackInput.getText().toString().trim());
            }
        });
    }

    final void submitFeedback(String feedback){
        // Trimmed empty text, e.g. "  " becoming "", shows a prompt and queues no job.
        if(!TextUtils.isEmpty(feedback)) {
            AppCommentJob job = AppCommentJob.instance(feedback);
            if(job!= null){
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        }else{
            showToast("请输入反馈信息");
        }
    }

    private void bindBackKeyListener() {
        findViewById(R.id.my_feed_back_back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                confirmExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page by itself; confirmExit
        // decides.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void confirmExit(){
        // This checks the raw, untrimmed text, so whitespace-only input still brings up the
        // confirmation dialog.
        if(TextUtils.isEmpty(feedbackInput.getText())){
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }else{
            showConfirmDialog("", "是否放弃反馈内容?", new FeedBackDialogListener(this));
        }
    }

    public void onEventMainThread(AppCommentJob.AppCommentResult result){
        if(result.isSuccess()){
            handler.sendEmptyMessage(msgSuccess);
        }else if(result.isNetworkError()){
            // A network failure carries 2 in arg1, while a protocol failure carries the server
            // status code there.
            Message errorMessage = handler.obtainMessage(msgNetworkError, 2, 0);
            handler.sendMessage(errorMessage);
        }else if(result.isProtocolError()){
            Message errorMessage = handler.obtainMessage(msgProtocolError, result.getCode(), 0);
            handler.sendMessage(errorMessage);
        }
    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
