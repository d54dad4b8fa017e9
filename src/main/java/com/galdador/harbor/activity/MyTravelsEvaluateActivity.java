/*
 * Collects an evaluation of one order ("myTravelsOrderId") and submits it. The four rating rows
 * report through separate listener classes that call the static setters, so each score field holds
 * the last value set for its row. Submitting needs non-blank text and then queues an
 * OrderEvaluationJob with the scores as strings. Its result comes back on EventBus: success
 * finishes the screen, and failure shows a network or protocol error and keeps the form open.
 */
package com.galdador.harbor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.OrderEvaluationJob;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.view.RatingBarView;

import de.greenrobot.event.EventBus;
import unnamed.ActionSheetActivity;
import unnamed.ClickEventTracker;
import unnamed.EvaluateRatingFirstListener;
import unnamed.EvaluateRatingFourthListener;
import unnamed.EvaluateRatingSecondListener;
import unnamed.EvaluateRatingThirdListener;
import unnamed.TravelsCheckChangeListener;

/**
 * 行程评价: four star rows, an anonymous toggle and a text, sent with c304.
 */
public class MyTravelsEvaluateActivity extends ActionSheetActivity {

    private String orderId;
    /**
     * Scores start at 0 and are sent as they are, so a row that was never rated submits "0".
     */
    private int serviceScore;
    private int solutionScore;
    private int mealScore;
    private int showsScore;
    private CheckBox anonymousToggle;
    private EditText contentEdit;

    /**
     * These static accessors let the listener classes outside this activity reach its private
     * fields; each takes the activity explicitly.
     */
    public static void setServiceScore(MyTravelsEvaluateActivity activity, int score) {
        activity.serviceScore = score;
    }

    public static void setSolutionScore(MyTravelsEvaluateActivity activity, int score) {
        activity.solutionScore = score;
    }

    public static void setMealScore(MyTravelsEvaluateActivity activity, int score) {
        activity.mealScore = score;
    }

    public static void setShowsScore(MyTravelsEvaluateActivity activity, int score) {
        activity.showsScore = score;
    }

    public static CheckBox getAnonymousToggle(MyTravelsEvaluateActivity activity) {
        return activity.anonymousToggle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travels_evaluate);
        // Registered before any job can be queued so the result handler is reachable; onDestroy
        // unregisters it before calling super.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("myTravelsOrderId");
        ((RatingBarView) findViewById(R.id.evaluate_service_rating)).setOnRatingChangeListener(new EvaluateRatingFirstListener(this));
        ((RatingBarView) findViewById(R.id.evaluate_solution_rating)).setOnRatingChangeListener(new EvaluateRatingSecondListener(this));
        ((RatingBarView) findViewById(R.id.evaluate_meal_rating)).setOnRatingChangeListener(new EvaluateRatingThirdListener(this));
        ((RatingBarView) findViewById(R.id.evaluate_shows_rating)).setOnRatingChangeListener(new EvaluateRatingFourthListener(this));
        anonymousToggle = (CheckBox) findViewById(R.id.evaluate_anonymous);
        anonymousToggle.setOnCheckedChangeListener(new TravelsCheckChangeListener(this));
        contentEdit = (EditText) findViewById(R.id.evaluate_content);
        findViewById(R.id.evaluate_back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed, so a body of only spaces counts as empty and is rejected with a
        // toast before anything is queued.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The anonymous choice is only recorded as a tracking event here; the toggle's state is
        // not among the job's arguments.
        if (anonymousToggle.isChecked()) {
            ClickEventTracker.trackMineEvaluateNotRealName(this);
        }
        // The four scores go in the order service, solution, meal, shows, and the last argument is
        // always an empty string.
        OrderEvaluationJob job = OrderEvaluationJob.instance(orderId, CommonUtils.getUid(),
                String.valueOf(serviceScore), String.valueOf(solutionScore), String.valueOf(mealScore),
                String.valueOf(showsScore), content, "");
        // The progress dialog is shown only when a job was built, so a null job never leaves a
        // dialog waiting for a result.
        if (job != null) {
            showProgressDialog("请稍后...");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    public void onEventMainThread(OrderEvaluationJob.OrderEvaluationResult result) {
        // The dialog is dismissed first on both outcomes.
        dismissProgressDialog();
        if (result.isSuccess()) {
            ClickEventTracker.trackMineEvaluateSuccess(this);
            Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // isNetworkError picks network_wrong; every other failure shows protocol_error.
            Toast.makeText(this, getResources().getString(result.isNetworkError() ? R.string.network_wrong : R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
