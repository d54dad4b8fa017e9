/*
 * Shows a splash ad with a three-second countdown on the skip view. onCreate registers on
 * EventBus, queues the ad job and posts SplashCountdownTask one second later on the shared
 * handler; the task reaches the count, the skip view and the handler through the static accessors.
 * The ad result fills the title and image and stores the link. Skipping and ad taps remove the
 * pending task before leaving, and onDestroy removes it again.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.SplashActivityJob;
import com.galdador.harbor.util.CommonUtils;

import de.greenrobot.event.EventBus;
import unnamed.ActionSheetActivity;
import unnamed.SplashCountdownTask;

/**
 * The launcher: shows the splash ad (c900) and counts down 3 seconds on its skip view. Skip or
 * time-out opens the guide on the first run, else the main screen; tapping the ad opens its link.
 */
public class SplashActivity extends ActionSheetActivity {
    /**
     * Seconds left, shown on the skip view; decrementSplashDuration lowers it by one and returns
     * the new value, e.g. 3 becomes 2.
     */
    private int splashDuration = 3;
    private TextView cancelView;
    private final Handler handler = new Handler();
    private final SplashCountdownTask countdownTask = new SplashCountdownTask(this);
    private String adUrl;

    public static int decrementSplashDuration(SplashActivity activity) {
        return --activity.splashDuration;
    }

    public static int getSplashDuration(SplashActivity activity) {
        return activity.splashDuration;
    }

    public static TextView getCancelView(SplashActivity activity) {
        return activity.cancelView;
    }

    public static Handler getHandler(SplashActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        cancelView = (TextView) findViewById(R.id.splash_skip);
        cancelView.setText("跳过 " + splashDuration);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSplash();
            }
        });
        findViewById(R.id.splash_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd();
            }
        });
        EventBus.getDefault().register(this);
        GlobalApplication.getInstance().getJobManager().addJobInBackground(SplashActivityJob.instance());
        // The first tick comes after one second, so the label reads 3 for a full second.
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownTask);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(SplashActivityJob.SplashActivityResult result) {
        // On failure or any other code no link is stored, so tapping the image does nothing.
        if (result.isSuccess() && result.getCode() == 200) {
            adUrl = result.getUrl();
            ((TextView) findViewById(R.id.splash_title)).setText(result.getTitle());
            CommonUtils.loadImage(this, result.getImageUrl(), (ImageView) findViewById(R.id.splash_image));
        }
    }

    private void openAd() {
        // Ignored until a link has arrived, and once the screen is already finishing.
        if (!TextUtils.isEmpty(adUrl) && !isFinishing()) {
            handler.removeCallbacks(countdownTask);
            Intent intent = new Intent(this, WebViewH5Act.class);
            intent.putExtra("Url", adUrl);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Leaves the splash once: to the guide on the first run, else to the main screen.
     */
    public void finishSplash() {
        // The guard makes any call after finish has begun do nothing, so the next screen is
        // started only once.
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(countdownTask);
        // hasGuided chooses between the two screens: true goes to MainActivity, false to
        // GuideActivity.
        Class<?> next = CommonUtils.hasGuided(this) ? MainActivity.class : GuideActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
