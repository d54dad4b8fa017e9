/*
 * Covers the profile tab and the account screens: login, messages, settings, avatar and ID photos,
 * profile editing, the city picker, redeem codes, share cards, info pages, phone change and push
 * topics. Most tests seed a user on the server, sign in, open a screen, click views, and then
 * check both the next started intent and what the server or the local user database recorded. The
 * helpers profileTab, openProfile, takePhoto, redeem, dialogText and push bundle steps that
 * several tests share. Every intent a screen starts is taken with nextStarted or
 * getNextStartedActivityForResult, in the order the screens started them.
 */
package com.galdador.harbor.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.MyBalanceActivity;
import com.galdador.harbor.activity.MyCodeGiftActivity;
import com.galdador.harbor.activity.MyCodeTravelActivity;
import com.galdador.harbor.activity.MyCodeVIPActivity;
import com.galdador.harbor.activity.MyDiscountActivity;
import com.galdador.harbor.activity.MyFeedBackActivity;
import com.galdador.harbor.activity.MyInvoiceActivity;
import com.galdador.harbor.activity.MyMessageActivity;
import com.galdador.harbor.activity.JoinUsActivity;
import com.galdador.harbor.activity.JoinUsDetailActivity;
import com.galdador.harbor.activity.ModifyPhoneActivity;
import com.galdador.harbor.activity.MyCodeGetTravelActivity;
import com.galdador.harbor.activity.MyCodeInfoActivity;
import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.activity.MySettingAboutAppActivity;
import com.galdador.harbor.activity.MyShareCardWebviewActivity;
import com.galdador.harbor.activity.MyUserCheckCityActivity;
import com.galdador.harbor.activity.MyShareCardActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.activity.MyVipRightsActivity;
import com.galdador.harbor.activity.UserAgreementActivity;
import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.util.UmPushIntentService;
import com.galdador.harbor.view.SideBar;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.NameTriple;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab and the account screens, against the stand-in server.
 */
public class UserTest extends HarborTest {

    /**
     * Opens the main screen on tab index 3, the profile tab. It then waits until user_name is in
     * the view tree, because callers read it right away.
     */
    private MainActivity profileTab() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.getTabHost().setCurrentTab(3);
        waitUntil(() -> main.findViewById(R.id.user_name) != null);
        return main;
    }

    @Test
    public void profileRowsOpenTheirScreens() throws Exception {
        server.addUser("u701", "13800000701", "帆影").put("unread", 1);
        signIn("u701");
        MainActivity main = profileTab();
        waitUntil(() -> text(main, R.id.user_name).equals("帆影"));
        // A single unread message is enough to show the red dot.
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_red).getVisibility());
        // The array order matches rows 1 to 12 of user_list. Row 0 is skipped by the i + 1 below.
        Class<?>[] screens = {MyTravelsOrderActivity.class, MyShareCardActivity.class, MyMessageActivity.class,
                MyCodeTravelActivity.class, MyCodeGiftActivity.class, MyCodeVIPActivity.class,
                MyVipRightsActivity.class, MyBalanceActivity.class, MyDiscountActivity.class,
                MyInvoiceActivity.class, MyBuyOfOneActivity.class, MyMoreActivity.class};
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.user_list);
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i + 1).performClick();
            // Each started intent is consumed here, so every iteration compares only the intent
            // from its own click.
            assertEquals(screens[i].getName(), screen(nextStarted()));
        }
        main.findViewById(R.id.user_info_item).performClick();
        assertEquals(UserInfoActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void aFrozenAccountIsSignedOut() throws Exception {
        // The server marks this user frozen, which the profile load answers with the
        // frozen-account dialog.
        server.addUser("u702", "13800000702", "冻").put("frozen", true);
        signIn("u702");
        MainActivity main = profileTab();
        waitUntil(() -> dialogSaying("账号已冻结，请联系客服") != null);
        dialogSaying("账号已冻结，请联系客服").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        // Accepting the dialog signs the user out, and the tab then shows the sign-in label in
        // place of the name.
        assertTrue(CommonUtils.isGuest());
        waitUntil(() -> text(main, R.id.user_name).equals("登录/注册"));
        main.findViewById(R.id.user_info_item).performClick();
        // As a guest, the profile header leads to login instead of the user's info.
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void loginTakesTheTextedCode() {
        LoginActivity login = open(screenOf(LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_num)).setText("13900000703");
        login.findViewById(R.id.get_verification_code_button).performClick();
        // No user is added for this phone, so the code request alone makes the server hold a code
        // for it.
        waitUntil(() -> server.getSms("13900000703") != null);
        String code = server.getSms("13900000703");
        pass(2000);
        // After two seconds the button shows a countdown ending in seconds, instead of its plain
        // label.
        assertTrue(text(login, R.id.get_verification_code_button).endsWith("秒)"));

        ((EditText) login.findViewById(R.id.verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.sign_in_button).performClick();
        waitUntil(() -> login.getString(R.string.error_incorrect_verification_code).equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the app signed out.
        assertTrue(CommonUtils.isGuest());

        ((EditText) login.findViewById(R.id.verification_code)).setText(code);
        login.findViewById(R.id.sign_in_button).performClick();
        waitUntil(login::isFinishing);
        UserInfo user = DatabaseManager.getInstance().getUserDao().getUserInfo();
        // The server names a new user "u" plus the phone, so this phone becomes uid u13900000703,
        // which is also saved locally as logged in.
        assertEquals("u13900000703", user.getUid());
        assertTrue(user.isLogin());
        assertEquals("13900000703", server.getUser("u13900000703").optString("phone"));
    }

    @Test
    public void loginOffersThirdPartiesTheAgreementAndAVisit() {
        LoginActivity login = open(screenOf(LoginActivity.class));
        // The sign-in stand-in answers cancelled: the screen stays.
        login.findViewById(R.id.login_qq).performClick();
        waitUntil(() -> true);
        assertFalse(login.isFinishing());
        TextView agreement = (TextView) login.findViewById(R.id.user_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertEquals(UserAgreementActivity.class.getName(), screen(nextStarted()));
        // Choosing to visit as a guest just closes the login screen.
        login.findViewById(R.id.login_vistor).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void messagesListTheUsersBoxOrSayItIsEmpty() {
        server.addUser("u704", "13800000704", "信");
        signIn("u704");
        MyMessageActivity empty = open(screenOf(MyMessageActivity.class));
        // With no messages, the empty placeholder null_l is shown.
        waitUntil(() -> empty.findViewById(R.id.null_l).getVisibility() == View.VISIBLE);

        server.addMessage("u704", "订单已确认", "您的出海订单已确认", "2026-12-01 10:00");
        server.addMessage("u704", "会员升级", "恭喜升级为银卡会员", "2026-12-02 09:30");
        // A new screen is opened because the first one has already loaded its empty list.
        MyMessageActivity box = open(screenOf(MyMessageActivity.class));
        ListView list = (ListView) box.findViewById(R.id.my_message_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 holds the message added second, so the list puts the newest first.
        View newest = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) newest.findViewById(R.id.item_my_message_title)).getText().toString().contains("会员升级"));
    }

    @Test
    public void moreSendsFeedbackClearsTheCacheAndLogsOut() {
        server.addUser("u705", "13800000705", "多");
        signIn("u705");
        // signState true opens the screen as signed in, with the exit button in use.
        MyMoreActivity more = open(screenOf(MyMoreActivity.class).putExtra("signState", true));
        LinearLayout items = (LinearLayout) more.findViewById(R.id.item_more_layout);
        items.getChildAt(0).performClick();
        MyFeedBackActivity feedback = open(nextStarted());
        ((EditText) feedback.findViewById(R.id.my_feed_back_edit)).setText("希望增加夜航线路");
        feedback.findViewById(R.id.my_feed_back_submit).performClick();
        // Feedback is accepted whether the server recorded it as UTF-8 Base64 or as plain text, as
        // long as it follows the uid and a colon.
        waitUntil(() -> server.getReports().contains("u705:" + java.util.Base64.getEncoder()
                .encodeToString("希望增加夜航线路".getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                || server.getReports().contains("u705:希望增加夜航线路"));
        waitUntil(feedback::isFinishing);

        // The update found is not signed like this app: it is not installed.
        items.getChildAt(1).performClick();
        // The progress dialog shows during the update check, so the wait is for the next dialog,
        // the one that offers the update.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        confirm();
        waitUntil(() -> "下载更新失败".equals(ShadowToast.getTextOfLatestToast()));

        more.findViewById(R.id.my_delete_cache_layout).performClick();
        confirm();
        // Clearing the cache resets the shown size, so it starts with 0M.
        waitUntil(() -> text(more, R.id.my_setting_cache_number).startsWith("0M"));

        more.findViewById(R.id.exit_sign_button).performClick();
        confirm();
        // Logging out needs the confirmation, after which the app is a guest.
        assertTrue(CommonUtils.isGuest());
    }

    @Test
    public void aCroppedPhotoBecomesTheAvatar() {
        server.addUser("u706", "13800000706", "照");
        signIn("u706");
        MainActivity main = profileTab();
        waitUntil(() -> text(main, R.id.user_name).equals("照"));
        main.findViewById(R.id.user_icon).performClick();
        // Item 0 of the photo dialog chooses the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's result carries no data. The screen answers it by starting a crop of the
        // photo.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(30, 120, 200));
        // The crop returns its bitmap in the data extra, which the screen uploads as the avatar.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved avatar address lies under the server's oss/ path.
        assertTrue(server.getUser("u706").optString("avatar").startsWith(server.getBaseUrl() + "oss/"));
    }

    /**
     * Seeds a user whose phone is 13800000 plus the uid without its first letter, so u707 gets
     * 13800000707. The user also has gender "1", a contact, cityCode 1000401 and an address. The
     * helper signs in, opens the profile and waits for the first row to show the seeded nickname.
     */
    private UserInfoActivity openProfile(String uid) throws Exception {
        server.addUser(uid, "13800000" + uid.substring(1), "旧名").put("gender", "1").put("contact", "张三")
                .put("cityCode", "1000401").put("address", "浦东新区");
        signIn(uid);
        UserInfoActivity profile = open(screenOf(UserInfoActivity.class));
        LinearLayout rows = (LinearLayout) profile.findViewById(R.id.user_detail_items);
        waitUntil(() -> ((EditText) rows.getChildAt(0).findViewById(R.id.user_detail_item_edit)).getText().toString().equals("旧名"));
        return profile;
    }

    @Test
    public void profileEditsAreSavedToTheServer() throws Exception {
        UserInfoActivity profile = openProfile("u707");
        LinearLayout rows = (LinearLayout) profile.findViewById(R.id.user_detail_items);
        // For cityCode 1000401 the address row is expected to show 上海市.
        assertEquals("上海市", text(profile, R.id.user_detail_address_check_info));
        rows.getChildAt(0).performClick();
        ((EditText) rows.getChildAt(0).findViewById(R.id.user_detail_item_edit)).setText("新名");
        profile.findViewById(R.id.user_detail_sex_item).performClick();
        // Choosing the woman option is saved as gender "0", as the assert below checks.
        profile.findViewById(R.id.user_detail_sex_woman).performClick();

        profile.findViewById(R.id.user_detail_address_item).performClick();
        // The address row starts the city picker for a result, and the pick is handed back through
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        MyUserCheckCityActivity picker = open(pick.intent);
        ListView cities = (ListView) picker.findViewById(R.id.city_list);
        ((EditText) picker.findViewById(R.id.city_search)).setText("厦");
        // The header and the one city that matches.
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        // The picker reports a choice with result code 9, not RESULT_OK, and the profile is
        // answered with that same code.
        assertEquals(9, shadowOf(picker).getResultCode());
        Intent city = shadowOf(picker).getResultIntent();
        assertEquals("福建省厦门市", city.getStringExtra("province") + city.getStringExtra("cityName"));
        shadowOf(profile).receiveResult(pick.intent, 9, city);

        // The ID card's photo from the camera goes up before the profile is saved.
        profile.findViewById(R.id.id_card_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The ID photo is taken before saving, and saving marks idCardState "1" on the server.
        takePhoto(profile);

        profile.findViewById(R.id.user_detail_save).performClick();
        waitUntil(profile::isFinishing);
        assertEquals("1", server.getUser("u707").getString("idCardState"));
        JSONObject user = server.getUser("u707");
        assertEquals("新名", user.getString("nickname"));
        assertEquals("0", user.getString("gender"));
        // Picking the city changes the cityCode from 1000401 to 1000701.
        assertEquals("1000701", user.getString("cityCode"));
        // The new nickname also reaches the local user record, not only the server.
        assertEquals("新名", DatabaseManager.getInstance().getUserDao().getUserInfo().getNickname());
    }

    @Test
    public void aProfileWithNoGenderIsSavedWithNone() throws Exception {
        server.addUser("u714", "13800000714", "无性别");
        signIn("u714");
        UserInfoActivity profile = open(screenOf(UserInfoActivity.class));
        LinearLayout rows = (LinearLayout) profile.findViewById(R.id.user_detail_items);
        waitUntil(() -> ((EditText) rows.getChildAt(0).findViewById(R.id.user_detail_item_edit)).getText().toString().equals("无性别"));
        // Opening the gender choice without picking either option still lets the profile save.
        profile.findViewById(R.id.user_detail_sex_item).performClick();
        profile.findViewById(R.id.user_detail_save).performClick();
        waitUntil(profile::isFinishing);
        // The user had no gender, so the saved record still has no gender key at all.
        assertFalse(server.getUser("u714").has("gender"));
    }

    @Test
    public void leavingTheProfileAsksFirst() throws Exception {
        UserInfoActivity profile = openProfile("u708");
        // Back only asks. The screen finishes after confirm, and nothing is saved, so the nickname
        // stays as seeded.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        confirm();
        assertTrue(profile.isFinishing());
        assertEquals("旧名", server.getUser("u708").getString("nickname"));
    }

    @Test
    public void theCityPickerOffersHotCitiesAndAnIndex() {
        MyUserCheckCityActivity picker = open(screenOf(MyUserCheckCityActivity.class));
        ListView cities = (ListView) picker.findViewById(R.id.city_list);
        SideBar index = (SideBar) picker.findViewById(R.id.city_side_bar);
        // The side bar's private listener is read by reflection and called with a letter, which is
        // what a tap on the index does.
        SideBar.OnLetterSelectedListener letters = ReflectionHelpers.getField(index, "listener");
        letters.onLetterSelected("D");
        waitUntil(() -> cities.getFirstVisiblePosition() > 0);
        // Picking D scrolls the list so its first visible row is 大连.
        assertEquals("大连", ((NameTriple) cities.getItemAtPosition(cities.getFirstVisiblePosition())).getFirst());
        GridView hot = (GridView) picker.findViewById(R.id.hot_city_grid);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        // A hot city returns the same result code 9 as a city chosen from the list.
        assertEquals(9, shadowOf(picker).getResultCode());
        // A city that is its own province has no province part.
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("province"));
        assertEquals("北京市", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void verifyingThePhoneAsksForANewLogin() throws Exception {
        UserInfoActivity profile = openProfile("u709");
        LinearLayout rows = (LinearLayout) profile.findViewById(R.id.user_detail_items);
        // Row 3 of the profile starts phone verification in a dialog.
        rows.getChildAt(3).performClick();
        // The dialog's views are found from the root of its number field, so all its buttons can
        // be reached.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_number_edit).getRootView();
        dialog.findViewById(R.id.dialog_timer).performClick();
        waitUntil(() -> server.getSms("13800000709") != null);
        ((EditText) dialog.findViewById(R.id.dialog_number_edit)).setText("123");
        dialog.findViewById(R.id.dialog_submit).performClick();
        // A three-digit code is rejected before any request, with the fewer-than-six-digits toast.
        waitUntil(() -> "验证码少于6位,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.dialog_number_edit)).setText(server.getSms("13800000709"));
        dialog.findViewById(R.id.dialog_submit).performClick();
        waitUntil(profile::isFinishing);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), screen(login));
        // A correct code closes the profile and opens login with is_relogin set.
        assertTrue(login.getBooleanExtra("is_relogin", false));
    }

    /**
     * Answers the camera that the screen opened last with a photo of an ID card.
     */
    private static void takePhoto(Activity screen) throws Exception {
        // Writes a 320x200 PNG to the file named by the camera intent's EXTRA_OUTPUT, and then
        // answers RESULT_OK with no data. The photo therefore reaches the screen only through that
        // file.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(220, 200, 120));
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Types the code into the given field and clicks the given submit button. Both are resource
     * ids on the same screen.
     */
    private static <T extends Activity> void redeem(T screen, int edit, int submit, String code) {
        ((EditText) screen.findViewById(edit)).setText(code);
        screen.findViewById(submit).performClick();
    }

    /**
     * Reads a text view from the dialog shown last. It fails if no dialog has been shown.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void codesRedeemOnceForGiftsVipAndATravelCoupon() throws Exception {
        server.addUser("u710", "13800000710", "码");
        signIn("u710");
        MyCodeGiftActivity gift = open(screenOf(MyCodeGiftActivity.class));
        redeem(gift, R.id.my_code_edit, R.id.my_code_submit, "GIFT");
        // A code of the wrong form such as "GIFT" gets the wrong-code toast without a started
        // screen.
        waitUntil(() -> "兑换码错误,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        redeem(gift, R.id.my_code_edit, R.id.my_code_submit, "GIFT0001");
        waitUntil(() -> shadowOf(gift).peekNextStartedActivity() != null);
        Intent info = nextStarted();
        assertEquals(MyCodeInfoActivity.class.getName(), screen(info));
        // The gift code gives two coupon names, and the info screen shows them.
        assertEquals(2, info.getStringArrayListExtra("couponNameList").size());
        MyCodeInfoActivity shown = open(info);
        assertTrue(text(shown, R.id.my_code_gift_3).contains("航海帽"));
        redeem(gift, R.id.my_code_edit, R.id.my_code_submit, "GIFT0001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The same code a second time is refused in a dialog as already used.
        assertEquals("兑换码已被使用", dialogText(R.id.dialog_content));
        close(gift);

        MyCodeVIPActivity vip = open(screenOf(MyCodeVIPActivity.class));
        redeem(vip, R.id.my_code_vip_edit, R.id.my_code_vip_submit, "VIP00001");
        waitUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        // The VIP code starts a screen with vipLevel 3.
        assertEquals("3", nextStarted().getStringExtra("vipLevel"));
        close(vip);

        // A travel coupon needs a contact name first.
        MyCodeTravelActivity travel = open(screenOf(MyCodeTravelActivity.class));
        redeem(travel, R.id.my_code_travel_edit, R.id.my_code_travel_submit, "TRAVEL01");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(R.id.dialog_content).equals("请先填写联系人姓名"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_intent).performClick();
        assertEquals(UserInfoActivity.class.getName(), screen(nextStarted()));
        // The contact is set directly on the server, so the second try passes the contact check.
        server.getUser("u710").put("contact", "李四");
        redeem(travel, R.id.my_code_travel_edit, R.id.my_code_travel_submit, "TRAVEL01");
        waitUntil(() -> shadowOf(travel).peekNextStartedActivity() != null);
        MyCodeGetTravelActivity idCard = open(nextStarted());

        // The camera's photo of the ID card is uploaded at once.
        idCard.findViewById(R.id.id_card_my_image).performClick();
        takePhoto(idCard);
        // The upload happens as soon as the photo returns, with no save step, and the state
        // becomes "1" on the server.
        waitUntil(() -> "1".equals(server.getUser("u710").optString("idCardState")));
        assertTrue(server.getUser("u710").optString("idCardPicture").startsWith(server.getBaseUrl() + "oss/"));
    }

    @Test
    public void shareCardsOpenTheirPageAndShare() {
        server.addUser("u711", "13800000711", "卡");
        signIn("u711");
        // modeType "1" selects the card set that holds the two cards listed.
        MyShareCardActivity cards = open(screenOf(MyShareCardActivity.class).putExtra("modeType", "1"));
        GridView grid = (GridView) cards.findViewById(R.id.card_mode_grid);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Item 1 is the card with id m2, whose page is loaded from page/card-m2.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent page = nextStarted();
        assertEquals("m2", page.getStringExtra("cardModeId"));
        MyShareCardWebviewActivity card = open(page);
        WebView web = (WebView) card.findViewById(R.id.share_card_web);
        waitUntil(() -> (server.getBaseUrl() + "page/card-m2").equals(shadowOf(web).getLastLoadedUrl()));
        card.findViewById(R.id.share_button).performClick();
        List<String> shared = GlobalApplication.getInstance().getSocialService().getShared();
        // The count is taken before waiting, so only a share made by this click counts.
        int before = shared.size();
        waitUntil(() -> shared.size() > before);
        // The shared text starts with the card's title and subtitle on separate lines.
        assertTrue(shared.get(shared.size() - 1).startsWith("甲板派对\n周末派对等你来"));
    }

    @Test
    public void vipRightsJoinUsAndTheAgreementShowTheirPages() {
        server.addUser("u712", "13800000712", "会");
        signIn("u712");
        MyVipRightsActivity rights = open(screenOf(MyVipRightsActivity.class));
        waitUntil(() -> (server.getBaseUrl() + "page/vip-rights").equals(
                shadowOf((WebView) rights.findViewById(R.id.my_vip_rights_web)).getLastLoadedUrl()));
        assertEquals("会员权益", text(rights, R.id.my_vip_rights_title));

        JoinUsActivity join = open(screenOf(JoinUsActivity.class));
        join.findViewById(R.id.member_provision).performClick();
        JoinUsDetailActivity detail = open(nextStarted());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
        join.findViewById(R.id.join_us_button).performClick();
        // Joining asks first. After confirm, a phone call intent is started.
        confirm();
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());

        UserAgreementActivity agreement = open(screenOf(UserAgreementActivity.class));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview_user_agreement)).getLastLoadedUrl().startsWith("http"));

        // Nothing in the app opens the about screen: it is opened by its name.
        MySettingAboutAppActivity about = open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                MySettingAboutAppActivity.class.getName()));
        // The about screen builds its page from local data with loadDataWithBaseURL, which
        // includes the app name.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains(about.getString(R.string.app_name)));
    }

    @Test
    public void aNewPhoneIsSavedWithItsCode() throws Exception {
        server.addUser("u713", "13800000713", "换");
        signIn("u713");
        Intent byName = new Intent().setClassName(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class.getName());
        ModifyPhoneActivity phone = open(byName);
        ((EditText) phone.findViewById(R.id.new_phone_num)).setText("13900000713");
        phone.findViewById(R.id.new_get_verification_code_button).performClick();
        waitUntil(() -> server.getSms("13900000713") != null);
        ((EditText) phone.findViewById(R.id.new_verification_code)).setText(server.getSms("13900000713"));
        // Submitting the code sent to the new phone saves it as the user's phone on the server.
        phone.findViewById(R.id.new_sign_in_button).performClick();
        waitUntil(phone::isFinishing);
        assertEquals("13900000713", server.getUser("u713").getString("phone"));
    }

    /**
     * Sends a push body whose custom field holds the topic as a JSON string, not as a nested
     * object. It builds the intent service and calls handleIntent directly, so the message is
     * handled synchronously.
     */
    private static void push(String topic) throws Exception {
        JSONObject custom = new JSONObject().put("topic", topic);
        JSONObject body = new JSONObject().put("title", "港湾").put("text", "新消息").put("custom", custom.toString());
        Robolectric.buildIntentService(UmPushIntentService.class,
                new Intent().putExtra("body", body.toString())).create().handleIntent();
    }

    @Test
    public void pushTopicsStartAndStopTheNotificationService() throws Exception {
        push("appName:startService");
        // The start topic starts the notification service inside the app.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UmPushIntentService.NotificationService.class.getName(), started.getComponent().getClassName());

        // The stop topic acts only on a service that the activity manager lists as running, so the
        // started one is registered there first.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        push("appName:stopService");
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // The stopped service is the same component that the start topic started.
        assertEquals(started.getComponent(), stopped.getComponent());
    }
}
