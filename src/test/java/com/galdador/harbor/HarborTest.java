package com.galdador.harbor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galdador.harbor.app.GlobalApplication;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import unnamed.DatabaseManager;
import unnamed.UserInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's real classes under Robolectric against one stand-in server per JVM, which the
 * app's server setting points at before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class HarborTest {
    protected static StubServer server;
    private static Path storageCard;
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        GlobalApplication.getInstance().getSharedPreferences("common_pref", Context.MODE_PRIVATE).edit()
                .putString("server_host", server.getBaseUrl()).commit();
        // Robolectric empties the main looper between tests. An event that the bus had queued for
        // it then is lost, and the bus waits for it before it delivers any other: start idle.
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            Object queue = ReflectionHelpers.getField(poster, "queue");
            while (ReflectionHelpers.callInstanceMethod(queue, "poll") != null) {
                continue;
            }
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
        // The device has its storage card in, one card for all tests: the app keeps its paths in
        // statics.
        if (storageCard == null) {
            storageCard = Files.createTempDirectory("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(storageCard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The local store outlives a test in this sandbox: start each one empty.
        DatabaseManager.getInstance().getUserDao().clearUserInfo();
        DatabaseManager.getInstance().getShipHistoryDao().clearShips();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Keeps the controller so the screen is closed after the test.
     */
    protected <T extends ActivityController<?>> T track(T controller) {
        controllers.add(controller);
        return controller;
    }

    /**
     * Closes a screen that the test opened, as going back from it does.
     */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                return;
            }
        }
    }

    /**
     * Stores a signed-in user with this uid, as a login does.
     */
    protected static void signIn(String uid) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setLogin(true);
        DatabaseManager.getInstance().getUserDao().saveUserInfo(user);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * The class name of the screen an intent opens.
     */
    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static Intent screenOf(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The screen that the app started last, or null.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the screen that this intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return track(Robolectric.buildActivity(screen, intent).setup()).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the positive button of the dialog shown last, and lets its listener run.
     */
    protected static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The alert on screen that shows this message; loading dialogs may cover it.
     */
    protected static AlertDialog dialogSaying(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * The guide's start button: only the pager's last page shows it.
     */
    protected static View startButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.pager_button);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no page shows the start button");
    }

    /**
     * Runs the main looper, with the clock going on as time passes, until the condition holds;
     * jobs and picture loads run on their own threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pass(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets this much time pass on the clock and in fact, in small steps, so that what other
     * threads post meanwhile runs in time.
     */
    protected static void pass(long millis) {
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
