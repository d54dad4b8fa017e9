/*
 * Robolectric tests that drive the app's real activities and views and check which screen each tap
 * starts and with which extras. Each test first seeds users on the inherited server and signs one
 * in, or stays a guest. It then opens a screen with startMain or open and polls with waitUntil
 * until loaded data shows in the views. Assertions read the started intents one at a time through
 * nextStarted, so each click is checked right after it is made. State is shared across steps
 * through the server's users, orders and reports, the DatabaseManager ship history, the social
 * service's shared list and the latest toast or dialog.
 */
package com.galdador.harbor.ships;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.ActivityDetailActivity;
import com.galdador.harbor.adapter.ImagePagerAdapter;
import com.galdador.harbor.activity.AdvertisementActivity;
import com.galdador.harbor.activity.CaptainDetailActivity;
import com.galdador.harbor.activity.ChooseItineraryActivity;
import com.galdador.harbor.activity.JoinUsActivity;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.MyFeedBackActivity;
import com.galdador.harbor.activity.MyMessageActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.activity.PaymentActivity;
import com.galdador.harbor.activity.ShipDetailActivity;
import com.galdador.harbor.activity.ShipPropagandaActivity;
import com.galdador.harbor.activity.WebViewH5Act;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.calendar.MonthCellDescriptor;
import com.galdador.harbor.map.LocationActivity;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.tuiguanghuodong.HotEventsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home feed, booking list, ship story and detail, activities, choosing a date and a package, and
 * the web page, against the stand-in server.
 */
public class ShipsTest extends HarborTest {

    /**
     * Runs MainActivity through Robolectric's setup lifecycle and hands the controller to track
     * before taking the activity out of it.
     */
    private MainActivity startMain() {
        return track(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /**
     * Scrolls a little up, then to the end, as a finger does.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -1);
        // RecyclerView clamps scrollBy to its content, so 100000 pixels lands on the last item
        // whatever the list's length.
        list.scrollBy(0, 100000);
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Lists are filled after a load, so the adapter may still be null when the screen first
        // shows.
        waitUntil(() -> list.getAdapter() != null);
        // Builds a fresh row for the position and passes the position as the id as well, so
        // listeners that read the id get the position too. The position must be below the
        // adapter's count.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Signed-in user: the home feed pages, the title reloads it, and banners, menu tiles and the
     * message icon each start their own screen.
     */
    @Test
    public void homeFeedPagesAndOpensWhatItsTilesName() throws Exception {
        // An unread count above zero is what makes the new-message indicator become visible
        // further down.
        server.addUser("u601", "13800000601", "阿海").put("unread", 2);
        signIn("u601");
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommand_ship_list);
        // Header, ten ships, footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        waitUntil(() -> main.findViewById(R.id.home_new_message_indicator).getVisibility() == View.VISIBLE);

        ViewPager banners = (ViewPager) main.findViewById(R.id.banner_pager);
        waitUntil(() -> banners.getAdapter() != null);
        // The adapter's getView takes a parent container, so the pager is passed as a ViewGroup.
        ViewGroup pages = banners;
        ImagePagerAdapter bannerAdapter = (ImagePagerAdapter) banners.getAdapter();
        // Banner 0 names a ship, banner 1 a web page with a share title, and banner 2 an event
        // page. Each click is followed at once by nextStarted so intents stay paired with their
        // clicks.
        bannerAdapter.getView(0, null, pages).performClick();
        Intent ship = nextStarted();
        assertEquals(ShipDetailActivity.class.getName(), screen(ship));
        assertEquals("s1001", ship.getStringExtra("shipID"));
        bannerAdapter.getView(1, null, pages).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewH5Act.class.getName(), screen(web));
        assertEquals(server.getBaseUrl() + "page/member", web.getStringExtra("Url"));
        assertEquals("会员招募", web.getStringExtra("shareTitle"));
        bannerAdapter.getView(2, null, pages).performClick();
        Intent event = nextStarted();
        assertEquals(HotEventsActivity.class.getName(), screen(event));
        assertEquals(server.getBaseUrl() + "page/regatta", event.getStringExtra("hotEventsUrl"));

        GridView menu = (GridView) main.findViewById(R.id.home_menu_grid);
        // Tile 1 starts the orders screen and tile 2 only shows a toast. Tile 0 switches to tab 1
        // without starting any screen.
        tapItem(menu, 1);
        assertEquals(MyTravelsOrderActivity.class.getName(), screen(nextStarted()));
        tapItem(menu, 2);
        assertEquals("建设中，敬请期待", ShadowToast.getTextOfLatestToast());
        tapItem(menu, 0);
        assertEquals(1, main.getTabHost().getCurrentTab());
        // Back to the home tab so the home views clicked next are the ones showing.
        main.getTabHost().setCurrentTab(0);

        main.findViewById(R.id.home_message_fl).performClick();
        assertEquals(MyMessageActivity.class.getName(), screen(nextStarted()));
        scrollToEnd(list);
        // The second page adds two rows, so 12 becomes 14.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // A tap on the title loads the first page afresh.
        main.findViewById(R.id.home_title).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    /**
     * With no network the feed shows its empty layout and its retry button loads it. A guest who
     * taps messages or orders is sent to login, and paging past the last page shows a feedback
     * footer that opens feedback.
     */
    @Test
    public void guestIsSentToLoginAndTheFeedRetriesAndEndsWithFeedback() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be put back before the retry.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network is how the shadow reports being offline when the activity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_ll).getVisibility());
        // Restored before the retry click; otherwise the retry would find no connection again.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        main.findViewById(R.id.empty_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.swipe_refresh_widget).getVisibility());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommand_ship_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        main.findViewById(R.id.home_message_fl).performClick();
        // As a guest, both the message icon and the orders tile end on LoginActivity.
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
        tapItem((GridView) main.findViewById(R.id.home_menu_grid), 1);
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));

        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // After the second page (14 rows) the next scrolls find no more data, which switches the
        // footer text.
        scrollToEnd(list);
        scrollToEnd(list);
        // The footer view may not be bound yet, so it is checked for null before its text is read.
        waitUntil(() -> main.findViewById(R.id.recommend_footer_text) != null
                && text(main, R.id.recommend_footer_text)
                .equals(main.getString(R.string.home_feedback_footer)));
        ((View) main.findViewById(R.id.recommend_footer_text).getParent()).performClick();
        waitUntil(() -> true);
        assertEquals(MyFeedBackActivity.class.getName(), screen(nextStarted()));
    }

    /**
     * Booking tab: the list pages and refreshes. A first tap on a ship opens its story, a tap on a
     * ship already in history opens its detail, and the place image opens the map.
     */
    @Test
    public void bookingListPagesAndOpensStoryDetailOrPlace() {
        MainActivity main = startMain();
        // The booking list lives on tab index 1 and is built only once that tab is shown.
        main.getTabHost().setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.ship_list) != null
                && ((ListView) main.findViewById(R.id.ship_list)).getAdapter() != null);
        ListView list = (ListView) main.findViewById(R.id.ship_list);
        // Five ships and the footer.
        assertEquals(6, list.getAdapter().getCount());
        // The list's paging listener is read from AbsListView's private field so the test can call
        // it directly, without a real fling.
        AbsListView.OnScrollListener paging = ReflectionHelpers.getField(list, "mOnScrollListener");
        // First row 0 with 6 visible out of 6 total means the end is on screen. The idle state
        // that follows is what starts the next page.
        paging.onScroll(list, 0, 6, 6);
        paging.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 13 rows are twelve ships and the footer, so the second page brought seven.
        waitUntil(() -> list.getAdapter().getCount() == 13);
        // First row 7 plus 6 visible reaches the total of 13, so the end is reached again, but the
        // server has no third page.
        paging.onScroll(list, 7, 6, 13);
        paging.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // After the no-more-data toast the count drops by one, from 13 to 12.
        assertEquals(12, list.getAdapter().getCount());
        // The swipe listener is taken from SwipeRefreshLayout's private field; calling it reloads
        // only the first page, back to six rows.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(
                main.findViewById(R.id.swipe_refresh_layout), "mListener");
        refresh.onRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 6);

        tapItem(list, 0);
        Intent story = nextStarted();
        assertEquals(ShipPropagandaActivity.class.getName(), screen(story));
        // Row 0 is s1001, which is not yet in the history, so its story screen opens with two
        // images.
        assertEquals(2, story.getStringArrayListExtra("storyImage").size());
        tapItem(list, 1);
        Intent detail = nextStarted();
        assertEquals(ShipDetailActivity.class.getName(), screen(detail));
        assertEquals("s1002", detail.getStringExtra("shipID"));
        // Once s1001 is in the ship history, the same row opens the detail and skips the story.
        DatabaseManager.getInstance().getShipHistoryDao().addShip("s1001");
        tapItem(list, 0);
        assertEquals(ShipDetailActivity.class.getName(), screen(nextStarted()));

        // The click goes to the location image inside row 2, not to the row itself.
        list.getAdapter().getView(2, null, list).findViewById(R.id.local_image).performClick();
        Intent place = nextStarted();
        assertEquals(LocationActivity.class.getName(), screen(place));
        assertEquals(120.39, place.getDoubleExtra("longitude", 0), 0.001);
        LocationActivity location = open(place);
        assertEquals("青岛", text(location, R.id.location_name));
    }
    /**
     * Paging a ship's story to its last page and pressing start opens that ship's detail, finishes
     * the story and records the ship in history. That history record is what later makes the
     * booking list skip the story.
     */
    @Test
    public void shipStoryEndsOnTheShipDetailAndIsRemembered() {
        MainActivity main = startMain();
        main.getTabHost().setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.ship_list) != null
                && ((ListView) main.findViewById(R.id.ship_list)).getAdapter() != null);
        tapItem((ListView) main.findViewById(R.id.ship_list), 0);
        ShipPropagandaActivity story = open(nextStarted());
        ViewPager pager = (ViewPager) story.findViewById(R.id.custom_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // false jumps to the page without a smooth scroll, so the last page's start button is in
        // place at once.
        pager.setCurrentItem(1, false);
        waitUntil(() -> true);
        startButton(pager).performClick();
        Intent detail = nextStarted();
        assertEquals(ShipDetailActivity.class.getName(), screen(detail));
        assertEquals("s1001", detail.getStringExtra("shipID"));
        assertTrue(story.isFinishing());
        assertTrue(DatabaseManager.getInstance().getShipHistoryDao().containsShip("s1001"));
    }

    /**
     * Whether the last share from this source was reported and then reported as sent.
     */
    public static boolean shareReported(String source) {
        // Returns false when the source was never reported. Example: with reports ["1",
        // "yachtdetails", "r2"] the last index of "yachtdetails" is 1, so "r2" is looked for and
        // found.
        int report = server.getReports().lastIndexOf(source);
        return report >= 0 && server.getReports().contains("r" + (report + 1));
    }

    /**
     * Waits until the ship name is filled in, which shows the detail has loaded. Callers can then
     * read any field.
     */
    private ShipDetailActivity openShip(String shipId) {
        Intent intent = screenOf(ShipDetailActivity.class).putExtra("shipID", shipId);
        ShipDetailActivity detail = open(intent);
        waitUntil(() -> text(detail, R.id.ship_name).length() > 0);
        return detail;
    }

    /**
     * A signed-in user sees the ship's name, berth, image-text rows and three activities. Each
     * button leads on: activity, captain, place, membership, a confirmed phone call and booking.
     * Sharing is then reported under yachtdetails.
     */
    @Test
    public void shipDetailShowsTheShipAndLeadsOn() {
        server.addUser("u602", "13800000602", "船迷");
        signIn("u602");
        ShipDetailActivity detail = openShip("s1001");
        assertEquals("海洋之星", text(detail, R.id.ship_name));
        assertEquals("三亚鸿洲国际游艇码头A区", text(detail, R.id.local_text));
        waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.ship_image_text_list)).getChildCount() == 2);
        GridView activities = (GridView) detail.findViewById(R.id.ship_activity_grid);
        assertEquals(3, activities.getAdapter().getCount());
        tapItem(activities, 1);
        Intent activity = nextStarted();
        assertEquals(ActivityDetailActivity.class.getName(), screen(activity));
        assertEquals(1, activity.getIntExtra("position", -1));
        detail.findViewById(R.id.captain).performClick();
        assertEquals(CaptainDetailActivity.class.getName(), screen(nextStarted()));
        detail.findViewById(R.id.local_text).performClick();
        Intent place = nextStarted();
        assertEquals(LocationActivity.class.getName(), screen(place));
        assertEquals(18.2528, place.getDoubleExtra("latitude", 0), 0.0001);
        detail.findViewById(R.id.membership).performClick();
        assertEquals(JoinUsActivity.class.getName(), screen(nextStarted()));
        detail.findViewById(R.id.consulting).performClick();
        // The consulting button first shows a dialog; the call intent is started only after
        // confirm() accepts it.
        confirm();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        detail.findViewById(R.id.order).performClick();
        Intent booking = nextStarted();
        assertEquals(ChooseItineraryActivity.class.getName(), screen(booking));
        assertEquals("s1001", booking.getStringExtra("shipID"));
        // The order tap is also followed by a report "1" reaching the server.
        waitUntil(() -> server.getReports().contains("1"));

        detail.findViewById(R.id.share_button).performClick();
        waitUntil(() -> shareReported("yachtdetails"));
        List<String> shared = GlobalApplication.getInstance().getSocialService().getShared();
        // Only the most recent share is checked, so earlier shares in the list do not affect the
        // result.
        assertTrue(shared.get(shared.size() - 1).startsWith("一起出海吧"));
    }

    /**
     * An id the server does not know shows the no-data layout, and a guest's order tap goes to
     * login. A known ship opened in the same test still loads its name.
     */
    @Test
    public void unknownShipShowsNoDataAndAGuestMustLogInToBook() {
        ShipDetailActivity detail = open(screenOf(ShipDetailActivity.class)
                .putExtra("shipID", "s9999"));
        waitUntil(() -> detail.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.order).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
        assertEquals("蓝鲸号", text(openShip("s1002"), R.id.ship_name));
    }

    @Test
    public void activityDetailsListTheShipsActivitiesAtTheChosenRow() {
        ActivityDetailActivity details = open(screenOf(ActivityDetailActivity.class)
                .putExtra("shipID", "s1001").putExtra("position", 2));
        ListView list = (ListView) details.findViewById(R.id.activity_list);
        // s1001 has three activities, the same count its detail grid shows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The rows are taller than the screen: the chosen one is scrolled into full view.
        waitUntil(() -> list.getLastVisiblePosition() == 2
                && list.getChildAt(2 - list.getFirstVisiblePosition()).getBottom() <= list.getHeight());
    }

    /**
     * The calendar cell of this date, bound as the calendar binds its month.
     */
    private static View dayCell(View view, String date) {
        // Only cells of the month being shown match, so days from neighbouring months drawn in the
        // same grid are skipped.
        if (view.getTag() instanceof MonthCellDescriptor && ((MonthCellDescriptor) view.getTag()).isCurrentMonth()
                && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(((MonthCellDescriptor) view.getTag()).getDate()).equals(date)) {
            return view;
        }
        // Depth-first over the children. A view that is not a ViewGroup ends the loop at once, and
        // null comes back when no cell matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cell = dayCell(((ViewGroup) view).getChildAt(i), date);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    public static void tapDay(ChooseItineraryActivity screen, Calendar day) {
        ListView calendar = (ListView) screen.findViewById(R.id.calendar_view);
        // Row 1 of the calendar is the month after the current one, so the day must fall in next
        // month. Otherwise dayCell gives null and performClick throws.
        View month = calendar.getAdapter().getView(1, null, calendar);
        dayCell(month, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime())).performClick();
    }

    /**
     * A signed-in user picks next month's 16th and the second package, and the screen finishes and
     * starts payment. The order the server stores has payment's id, package k2 and that date. The
     * 14th offers no package and leaves the next step disabled.
     */
    @Test
    public void aDateAndAPackageMakeAnOrderThatGoesToPayment() throws Exception {
        server.addUser("u603", "13800000603", "小舟");
        signIn("u603");
        ChooseItineraryActivity screen = open(screenOf(ChooseItineraryActivity.class)
                .putExtra("shipID", "s1001"));
        TextView first = (TextView) screen.findViewById(R.id.course_first);
        waitUntil(() -> first.getVisibility() == View.VISIBLE && first.getText().toString().equals("半日游"));
        // The twelve months are in, and then the first free date's packages.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // pass(500) runs before any day is tapped, after the calendar and the first free date's
        // packages are in.
        pass(500);

        // On the 14th of next month no package is free.
        Calendar day = Calendar.getInstance();
        // Next month, which is the calendar row tapDay reads.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 14);
        tapDay(screen, day);
        waitUntil(() -> "套餐信息为空".equals(ShadowToast.getTextOfLatestToast()));
        // With no package for the day, the next step stays disabled.
        assertFalse(screen.findViewById(R.id.next_step).isEnabled());

        day.set(Calendar.DAY_OF_MONTH, 16);
        tapDay(screen, day);
        waitUntil(() -> first.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.course_second).performClick();
        // The second package's price is shown as soon as it is chosen, before anything is sent.
        assertEquals("¥ 2600.00", text(screen, R.id.activity_cost));
        screen.findViewById(R.id.next_step).performClick();
        waitUntil(() -> screen.isFinishing());
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), screen(payment));
        // The order list for u603 is empty before this test, so get(0) is the order just made.
        JSONObject order = server.getOrders("u603").get(0);
        assertEquals(payment.getStringExtra("orderId"), order.getString("id"));
        assertEquals("k2", order.getString("package"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), order.getString("date"));
    }

    /**
     * A frozen user who opens booking gets a dialog. Its positive button finishes the screen and
     * leaves the app signed out as a guest.
     */
    @Test
    public void aFrozenAccountIsLoggedOutWhenItBooks() throws Exception {
        server.addUser("u604", "13800000604", "冰").put("frozen", true);
        signIn("u604");
        ChooseItineraryActivity screen = open(screenOf(ChooseItineraryActivity.class)
                .putExtra("shipID", "s1001"));
        waitUntil(() -> dialogSaying("账号已冻结，请联系客服") != null);
        dialogSaying("账号已冻结，请联系客服").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> screen.isFinishing());
        assertTrue(CommonUtils.isGuest());
    }

    /**
     * Banner 1 is the web page, as in the home feed test; the started intent is returned for open.
     */
    private Intent webBanner(MainActivity main) {
        ViewPager banners = (ViewPager) main.findViewById(R.id.banner_pager);
        waitUntil(() -> banners.getAdapter() != null);
        ((ImagePagerAdapter) banners.getAdapter()).getView(1, null, banners).performClick();
        return nextStarted();
    }

    /**
     * A guest's share on the web page goes to login. After signing in, the same page shares and a
     * fresh page shares again, both reported as b2. The back key then finishes the page and starts
     * MainActivity.
     */
    @Test
    public void webAdShowsItsPageAndSharesOnceLoggedIn() {
        WebViewH5Act guestPage = open(webBanner(startMain()));
        assertEquals(server.getBaseUrl() + "page/member",
                shadowOf((WebView) guestPage.findViewById(R.id.webview_webview)).getLastLoadedUrl());
        guestPage.findViewById(R.id.webview_share).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));

        server.addUser("u605", "13800000605", "浪");
        signIn("u605");
        // The page that sent the guest to login shares once the login is done.
        guestPage.findViewById(R.id.webview_share).performClick();
        waitUntil(() -> shareReported("b2"));
        WebViewH5Act page = open(webBanner(startMain()));
        page.findViewById(R.id.webview_share).performClick();
        // shareReported reads the last b2, so this waits for the second share's own report tag.
        waitUntil(() -> shareReported("b2"));
        List<String> shared = GlobalApplication.getInstance().getSocialService().getShared();
        assertTrue(shared.get(shared.size() - 1).startsWith("会员招募\n加入游艇会员"));
        page.findViewById(R.id.webview_back_key).performClick();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    /**
     * AdvertisementActivity is started by class name. Its two buttons move a list of over 500 rows
     * to near its end and back to row 0.
     */
    @Test
    public void advertisementScreenOpensByItsName() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AdvertisementActivity.class.getName());
        AdvertisementActivity screen = open(intent);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        screen.findViewById(R.id.button_to_bottom).performClick();
        pass(20);
        // pass(20) comes first, then the first visible row is read and must be past 450.
        assertTrue(list.getFirstVisiblePosition() > 450);
        assertTrue(list.getCount() > 500);
        screen.findViewById(R.id.button_to_top).performClick();
        pass(20);
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
