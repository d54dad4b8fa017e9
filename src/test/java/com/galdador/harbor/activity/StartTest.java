/*
 * Drives the app's start as Robolectric activities against the server object from HarborTest: the
 * splash screen, the guide shown on a first run, and Main with its four tabs. Each test builds an
 * activity through Robolectric and hands the controller to track. It then reads the intent that
 * screen started from its shadow instead of letting it launch, and opens the next screen by hand
 * only where the flow goes on. Screen content loaded from the server is awaited with waitUntil, so
 * assertions run only once that data has reached the views.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Splash, the guide on the first run, and Main's four tabs with the server's data.
 */
public class StartTest extends HarborTest {

    /**
     * Builds the splash through its whole setup and returns only once its title shows the text the
     * server supplies, so every caller starts from a splash whose data has arrived.
     */
    private ActivityController<SplashActivity> startSplash() {
        ActivityController<SplashActivity> splash = track(Robolectric.buildActivity(SplashActivity.class).setup());
        waitUntil(() -> text(splash.get(), R.id.splash_title).equals("夏日出海季 游艇八折起"));
        return splash;
    }

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToMain() {
        ActivityController<SplashActivity> splash = startSplash();
        // The splash finishes itself after starting the next screen, and waiting for that makes
        // the started intent readable on the next line.
        waitUntil(() -> splash.get().isFinishing());
        Intent guide = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = track(Robolectric.buildActivity(GuideActivity.class, guide).setup()).get();
        ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.custom_view_pager);
        // There are three guide pages, and index 2 is the last one, which carries the start button
        // that startButton finds.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        waitUntil(() -> true);
        startButton(pager).performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide both records that the guide was seen and stores a user whose uid is
        // checked on the next line.
        assertTrue(CommonUtils.hasGuided(guideActivity));
        assertEquals("-9999", DatabaseManager.getInstance().getUserDao().getUserInfo().getUid());
    }

    @Test
    public void laterRunSkipsToMain() {
        // Setting the guided flag before the splash starts is what makes the skip button lead
        // straight to Main rather than to the guide.
        CommonUtils.setGuided(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> splash = startSplash();
        splash.get().findViewById(R.id.splash_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashAdOpensItsLink() {
        ActivityController<SplashActivity> splash = startSplash();
        splash.get().findViewById(R.id.splash_image).performClick();
        Intent page = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WebViewH5Act.class.getName(), page.getComponent().getClassName());
        // The ad's link is built on the server's base URL, so the expected extra is built on it
        // too.
        assertEquals(server.getBaseUrl() + "page/summer", page.getStringExtra("Url"));
    }

    @Test
    public void eachTabShowsWhatTheServerReturned() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recommand_ship_list);
        // The header (banners, grid, areas) and footer around the recommended ships.
        waitUntil(() -> home.getAdapter().getItemCount() > 2);
        ViewPager banners = (ViewPager) main.findViewById(R.id.banner_pager);
        waitUntil(() -> banners.getAdapter() != null);
        // The server's three banners fill the pager once its adapter has been set.
        assertEquals(3, banners.getAdapter().getCount());

        main.getTabHost().setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.ship_list) != null
                && ((ListView) main.findViewById(R.id.ship_list)).getAdapter() != null);
        // The booking tab's first ship row carries the name of the first ship the server lists.
        waitUntil(() -> text(main, R.id.ship_name).equals("海洋之星"));

        main.getTabHost().setCurrentTab(2);
        waitUntil(() -> main.findViewById(R.id.post_title) != null);
        // The newest post: one published by an earlier test, else the catalogue's first.
        List<JSONObject> published = server.getPublished();
        assertEquals(published.isEmpty() ? "第一次出海的准备清单" : published.get(published.size() - 1).optString("title"),
                text(main, R.id.post_title));

        main.getTabHost().setCurrentTab(3);
        waitUntil(() -> main.findViewById(R.id.user_name) != null);
        // No one is signed in during this test, so the user tab shows its sign-in label instead of
        // a name.
        assertEquals("登录/注册", text(main, R.id.user_name));

        main.onBackPressed();
        // Back on Main finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void userTabShowsTheStoredProfile() {
        // The user is added on the server and signed in before Main is built, so the user tab
        // reads this profile and the guest check is false.
        server.addUser("u100", "13800000000", "海风");
        signIn("u100");
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.getTabHost().setCurrentTab(3);
        waitUntil(() -> main.findViewById(R.id.user_name) != null && text(main, R.id.user_name).equals("海风"));
        assertFalse(CommonUtils.isGuest());
    }
}
