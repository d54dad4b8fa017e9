/*
 * Shows a debug screen that lists one label per server request or local store, and runs the
 * matching action when a label is tapped. The tapped label's text is matched against the switch in
 * onCreate, so protocolItems and those cases must stay in step. Most cases queue a network job
 * with fixed arguments on the application's job manager. The job's result comes back later as an
 * EventBus event to an onEvent or onEventMainThread method, which only happens while the activity
 * is registered, from onCreate until onDestroy. onEvent handlers reach the UI through the shared
 * handler, mostly via showMessage, while onEventMainThread handlers already run on the main
 * thread.
 */
package com.galdador.harbor.test.protocol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.galdador.harbor.R;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
import com.galdador.harbor.ThirdPart.Pay.LaunchUnionPayHelper;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.jni.HarborJNI;
import com.galdador.harbor.job.cache.DiskCache;
import com.galdador.harbor.job.network.ActionDetailsJob;
import com.galdador.harbor.job.network.AddInvoiceTitleJob;
import com.galdador.harbor.job.network.AliPayJob;
import com.galdador.harbor.job.network.AliPayRechargeJob;
import com.galdador.harbor.job.network.AppCommentJob;
import com.galdador.harbor.job.network.ArticleDetailJob;
import com.galdador.harbor.job.network.ArticleListJob;
import com.galdador.harbor.job.network.BonusCardsPayJob;
import com.galdador.harbor.job.network.CheckUpdateJob;
import com.galdador.harbor.job.network.ContactCustomerServiceJob;
import com.galdador.harbor.job.network.CouponExchangeJob;
import com.galdador.harbor.job.network.CreateOrderJob;
import com.galdador.harbor.job.network.DeleteCommentJob;
import com.galdador.harbor.job.network.DeleteInvoiceJob;
import com.galdador.harbor.job.network.DeleteInvoiceTitleJob;
import com.galdador.harbor.job.network.DeleteTravelJob;
import com.galdador.harbor.job.network.DeleteTravellerJob;
import com.galdador.harbor.job.network.FetchMoreCommentsJob;
import com.galdador.harbor.job.network.GetAllMessagesJob;
import com.galdador.harbor.job.network.GetBonusCardsJob;
import com.galdador.harbor.job.network.GetChoiceDateJob;
import com.galdador.harbor.job.network.GetDefaultInvoiceJob;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.GetPreferredInvoicesJob;
import com.galdador.harbor.job.network.GetShipPackageJob;
import com.galdador.harbor.job.network.GetUnreadMessageJob;
import com.galdador.harbor.job.network.GetVerificationCode;
import com.galdador.harbor.job.network.IndianaSubmitOrderJob;
import com.galdador.harbor.job.network.InquiryBalanceJob;
import com.galdador.harbor.job.network.InviteTravellerSmsJob;
import com.galdador.harbor.job.network.InvoiceDetailJob;
import com.galdador.harbor.job.network.InvoiceHistoryJob;
import com.galdador.harbor.job.network.LaunchPayJob;
import com.galdador.harbor.job.network.LuckyDrawJob;
import com.galdador.harbor.job.network.MonetaryTotalRegardingInvoiceJob;
import com.galdador.harbor.job.network.MyTravelJob;
import com.galdador.harbor.job.network.OrderDetailsJob;
import com.galdador.harbor.job.network.OrderEvaluationJob;
import com.galdador.harbor.job.network.PublishCommentJob;
import com.galdador.harbor.job.network.PublishContentJob;
import com.galdador.harbor.job.network.ReserveResultJob;
import com.galdador.harbor.job.network.ReserveShipJob;
import com.galdador.harbor.job.network.ReserveViewJob;
import com.galdador.harbor.job.network.RollingPicsReservedAreasJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.job.network.ShipDetailsJob;
import com.galdador.harbor.job.network.ShipRecommendationJob;
import com.galdador.harbor.job.network.SubmitInvoiceJob;
import com.galdador.harbor.job.network.UnionPayJob;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;
import com.galdador.harbor.job.network.UpdatePersonalInfoJob;
import com.galdador.harbor.job.network.UploadAvatarJob;
import com.galdador.harbor.job.network.UserLoginJob;
import com.galdador.harbor.job.network.VerifyPhoneNumberJob;
import com.galdador.harbor.job.network.WXPayJob;
import com.galdador.harbor.job.network.WXPayRechargeJob;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AlipayHelper;
import unnamed.DatabaseManager;
import unnamed.ShipHistoryDao;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import unnamed.WeChatPayHelper;

public class ProtocolTestActivity extends AppCompatActivity {

    /**
     * Passed as the first argument of the Logger.i call in the ship details handler; every other
     * Logger call in this class takes only a message string.
     */
    private static final String TAG = "ProtocolTestActivity";

    /**
     * Built in code in onCreate and set as the whole content view; the click listener reads each
     * tapped label back from it by position, so it must hold the adapter before any tap arrives.
     */
    private ListView listView;

    /**
     * Adapts protocolItems one to one, one row per label, using the platform's one-line text row
     * layout; it holds no other rows, so list positions and array indexes match.
     */
    private ListAdapter listAdapter;

    /**
     * Labels in display order. Each text is also the key of a case in onItemClick, and a switch on
     * a String compares with equals, so a label only does something while a case with exactly the
     * same characters exists. Editing the text on one side alone turns that row into a no-op
     * without any error.
     */
    String[] protocolItems = {
            "设置UID",
            "手机登陆",
            "获取验证码",
            "首页轮播图和预留位",
            "游艇推荐",
            "约船",
            "游艇详情",
            "活动详情",
            "预约界面",
            "获取可选日期",
            "获取船套餐",
            "生成订单",
            "联系客服",
            "抽奖",
            "获取个人信息",
            "更新头像",
            "我的行程",
            "订单详情",
            "订单评价",
            "删除行程",
            "删除发票",
            "版本升级",
            "分享",
            "发表帖子",
            "删除个人评论",
            "发表评论",
            "更多评论",
            "话题详情",
            "社区话题列表",
            "修改资料",
            "反馈",
            "消息中心",
            "卡券",
            "余额",
            "发票详情",
            "开票历史",
            "提交发票",
            "添加发票抬头",
            "抬头信息列表",
            "获取用户默认发票抬头信息",
            "发票可开额度",
            "删除发票抬头",
            "验证手机号",
            "卡券兑换",
            "去支付",
            "预约结果",
            "微信支付",
            "支付宝支付",
            "微信充值",
            "支付宝充值",
            "卡券支付",
            "银联支付",
            "更新身份证照片",
            "邀请同行人发送短信",
            "删除同行人",
            "DiskCache",
            "Database",
            "Security",
            "未读消息数量",
            "夺宝提交订单",
            "夺宝支付宝支付",
            "夺宝微信支付",
            "夺宝余额支付",
            "夺宝支付成功后调用",
    };

    /**
     * Created while the activity is constructed, which happens on the main thread, so it is bound
     * to the main Looper and every posted Runnable runs on the UI thread. The onEvent handlers
     * post their toasts here because EventBus calls onEvent methods on whichever thread posted the
     * event, typically a job worker. Only post is used; handleMessage just defers to the base
     * class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration with EventBus happens in this method, before any tap can queue a job, so no
        // job reply can be sent before this activity is subscribed.
        super.onCreate(savedInstanceState);

        listView = new ListView(this);
        // ArrayAdapter shows each label's toString, which for a String is the label itself;
        // getItemAtPosition in the listener hands the same String back for the switch.
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, protocolItems);
        listView.setAdapter(listAdapter);
        // The ListView is the whole content view, so no layout resource is inflated for this
        // screen and no other view can be looked up by id.
        setContentView(listView);

        // Register for job feedback events
        EventBus.getDefault().register(this);

        // Called on the UI thread for each tap. Job cases return right after queuing and the
        // outcome arrives later as an event, while the DiskCache, Database and Security cases do
        // all of their work on the UI thread before returning.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes protocolItems directly because the adapter holds nothing else;
                // for example position 1 yields the phone login label and runs that case.
                String strProtocol = listView.getItemAtPosition(position).toString();
                // A label without a case falls through the switch and the tap does nothing, so a
                // new entry needs both a string in protocolItems and a case spelled identically
                // here.
                switch (strProtocol) {
                    case "未读消息数量":
                        // Each job case has this shape: build the job through its factory or
                        // builder, then queue it only if the result is not null, so a null job
                        // means nothing is queued, no request is made and no result event follows.
                        GetUnreadMessageJob getUnreadMessageJob = GetUnreadMessageJob.instance();
                        if (getUnreadMessageJob != null) {
                            // addJobInBackground hands the job to the application-wide job
                            // manager; the reply for this one is handled in
                            // onEventMainThread(GetUnreadMessageJob.UnreadMessageResult), already
                            // on the main thread.
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getUnreadMessageJob);
                        }
                        break;
                    case "设置UID": {
                        // Declared final so the confirm listener, which runs later when the button
                        // is pressed, can read whatever text is in the field at that moment rather
                        // than the text it started with.
                        final EditText editText = new EditText(ProtocolTestActivity.this);
                        AlertDialog.Builder inputDialog =
                                new AlertDialog.Builder(ProtocolTestActivity.this);
                        inputDialog.setTitle("设置UID");
                        // Runs only when the confirm button is pressed. It reads the single stored
                        // UserInfo through the DAO and puts the typed UID into it, or into a new
                        // UserInfo when nothing is stored, so confirming always ends with exactly
                        // one saveUserInfo call.
                        inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // maintain uid in database.
                                UserInfoDao daoUserInfo = DatabaseManager.getInstance().getUserDao();
                                UserInfo dbUserInfo = daoUserInfo.getUserInfo();
                                // Existing row: only the UID is replaced, so every other field of
                                // the object read from the database is kept as read when it is
                                // saved below.
                                if (dbUserInfo != null) {
                                    dbUserInfo.setUid(editText.getText().toString());
                                } else {
                                    // No stored row: the new UserInfo carries only the UID set
                                    // here and the login flag set after the branch.
                                    dbUserInfo = new UserInfo();
                                    dbUserInfo.setUid(editText.getText().toString());
                                }
                                // The login state is reset to logged out on every save, whether
                                // or not a row already existed.
                                dbUserInfo.setLogin(false);
                                // Saves whatever text was in the field, including an empty string,
                                // with no validation of its form or length.
                                daoUserInfo.saveUserInfo(dbUserInfo);
                            }
                        });
                        // The cancel listener does nothing, so cancelling leaves the stored user
                        // untouched and the typed text is discarded.
                        inputDialog.setNegativeButton(("取消"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Default text shown when no UserInfo is stored. Confirming without
                        // editing saves it as a real UID: with an empty database, tapping confirm
                        // stores a row whose UID is -9999 and whose login flag is false.
                        String Uid = "-9999";
                        // Read when the dialog opens, only to prefill the field; the confirm
                        // listener reads the row again at click time rather than reusing this
                        // object, so changes made in between are picked up.
                        UserInfo dbUserInfo = DatabaseManager.getInstance().getUserDao().getUserInfo();
                        if (dbUserInfo != null) {
                            Uid = dbUserInfo.getUid();
                        }
                        editText.setText(Uid);
                        inputDialog.setView(editText);
                        // show returns at once; the case ends while the dialog stays open, and the
                        // save happens only later, inside the confirm listener.
                        inputDialog.show();
                        break;
                    }
                    case "手机登陆":
                        // Fixed phone number and code. The outcome arrives in
                        // onEvent(UserLoginJob.UserLoginResult), which toasts the returned UID.
                        UserLoginJob userLoginJob = UserLoginJob.instance("13800000001", "196134", null, null);
                        if (userLoginJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(userLoginJob);
                        }
                        break;
                    case "获取验证码":
                        // Built with create rather than instance. The result arrives in
                        // onEvent(GetVerificationCode.VerificationCodeResult), which toasts the
                        // returned code on success.
                        GetVerificationCode getVerificationCode = GetVerificationCode.create("13800000002");
                        if (getVerificationCode != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getVerificationCode);
                        }
                        break;
                    case "首页轮播图和预留位":
                        // Takes no arguments; the success handler reads the first area of the
                        // reply, so the reply needs at least one area by the time the posted toast
                        // runs.
                        RollingPicsReservedAreasJob rollingPicsReservedAreasJob = RollingPicsReservedAreasJob.instance();
                        if (rollingPicsReservedAreasJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(rollingPicsReservedAreasJob);
                        }
                        break;
                    case "游艇推荐":
                        // Takes the same three fixed strings as the reserve ship case below;
                        // onEvent(ShipRecommendationResult) toasts the first recommendation's
                        // category followed by the whole result's toString.
                        ShipRecommendationJob shipRecommendationJob = ShipRecommendationJob.instance("8", "1", "0");
                        if (shipRecommendationJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(shipRecommendationJob);
                        }
                        break;
                    case "约船":
                        // The reply goes to onEvent(ReserveShipJob.ReserveShipResult), which
                        // toasts the code of the first ship in the returned list.
                        ReserveShipJob reserveShipJob = ReserveShipJob.instance("8", "1", "0");
                        if (reserveShipJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveShipJob);
                        }
                        break;
                    case "游艇详情":
                        // The reply goes to onEvent(ShipDetailsJob.ShipDetailsResult), which logs
                        // every tag before toasting the type together with the first item's title.
                        ShipDetailsJob shipDetailsJob = ShipDetailsJob.instance("1");
                        if (shipDetailsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(shipDetailsJob);
                        }
                        break;
                    case "活动详情":
                        // The second argument is null. The first detail entry of the reply
                        // supplies the introduction shown by
                        // onEvent(ActionDetailsJob.ActionDetailsResult).
                        ActionDetailsJob actionDetailsJob = ActionDetailsJob.instance("1", null);
                        if (actionDetailsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(actionDetailsJob);
                        }
                        break;

                    case "预约界面":
                        // Uses the same fixed argument string as the ship details and action
                        // details cases; the reply is shown through its toString.
                        ReserveViewJob reserveViewJob = ReserveViewJob.instance("1");
                        if (reserveViewJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveViewJob);
                        }
                        break;
                    case "获取可选日期":
                        // The date goes to the job as a fixed year-month-day string; nothing here
                        // parses or checks it, so a badly formed date is only noticed by whatever
                        // the job or server does with it.
                        GetChoiceDateJob getChoiceDateJob = GetChoiceDateJob.instance("1", "2015-11-01");
                        if (getChoiceDateJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getChoiceDateJob);
                        }
                        break;
                    case "获取船套餐":
                        GetShipPackageJob getShipPackageJob = GetShipPackageJob.instance("1", "2015-11-08");
                        if (getShipPackageJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getShipPackageJob);
                        }
                        break;
                    case "生成订单":
                        // Takes an id string, a date string in the same form as the two cases
                        // above and a third fixed string; the reply is shown through its toString
                        // in onEvent(CreateOrderJob.CreateOrderResult).
                        CreateOrderJob createOrderJob = CreateOrderJob.instance("1", "2015-11-10", "6");
                        if (createOrderJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(createOrderJob);
                        }
                        break;
                    case "联系客服":
                        ContactCustomerServiceJob contactCustomerServiceJob = ContactCustomerServiceJob.instance("1", "1");
                        if (contactCustomerServiceJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(contactCustomerServiceJob);
                        }
                        break;
                    case "抽奖":
                        LuckyDrawJob luckyDrawJob = LuckyDrawJob.instance();
                        if (luckyDrawJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(luckyDrawJob);
                        }
                        break;
                    case "获取个人信息":
                        GetPersonalInfoJob getPersonalInfoJob = GetPersonalInfoJob.instance();
                        if (getPersonalInfoJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getPersonalInfoJob);
                        }
                        break;
                    case "更新头像":
                        // The argument is an absolute file path; only the path string is handed to
                        // the job here, and nothing in this case checks that the file exists or
                        // can be read.
                        UploadAvatarJob uploadAvatarJob = UploadAvatarJob.instance("/sdcard/girl_on_the_wall.png");
                        if (uploadAvatarJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(uploadAvatarJob);
                        }
                        break;
                    case "我的行程":
                        MyTravelJob myTravelJob = MyTravelJob.instance();
                        if (myTravelJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(myTravelJob);
                        }
                        break;
                    case "订单详情":
                        // This case and the order evaluation case pass the same first argument,
                        // 57, so their replies can be compared for one record.
                        OrderDetailsJob orderDetailsJob = OrderDetailsJob.instance("57");
                        if (orderDetailsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(orderDetailsJob);
                        }
                        break;
                    case "订单评价":
                        // Eight fixed string arguments, the first matching the order details case;
                        // the reply is shown through toString by
                        // onEvent(OrderEvaluationJob.OrderEvaluationResult).
                        OrderEvaluationJob orderEvaluationJob = OrderEvaluationJob.instance("57", "1", "1", "1",
                                "1", "1", "1", "1");
                        if (orderEvaluationJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(orderEvaluationJob);
                        }
                        break;
                    case "删除行程":
                        DeleteTravelJob deleteTravelJob = DeleteTravelJob.instance("1", "0");
                        if (deleteTravelJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(deleteTravelJob);
                        }
                        break;
                    case "删除发票":
                        DeleteInvoiceJob deleteInvoiceJob = DeleteInvoiceJob.instance("1");
                        if (deleteInvoiceJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(deleteInvoiceJob);
                        }
                        break;
                    case "版本升级":
                        // Passes a fixed version string; on success
                        // onEvent(CheckUpdateJob.UpdateCheckResult) shows the download URL from
                        // the reply rather than the result's toString.
                        CheckUpdateJob checkUpdateJob = CheckUpdateJob.instance("1.0");
                        if (checkUpdateJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(checkUpdateJob);
                        }
                        break;
                    case "分享":
                        SharingContentJob sharingContentJob = SharingContentJob.instance("1");
                        if (sharingContentJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(sharingContentJob);
                        }
                        break;
                    case "发表帖子":
                        // Two fixed names are collected into a new list on each tap and handed to
                        // the job together with a fixed title and content.
                        ArrayList<String> photoNameList = new ArrayList<>();
                        photoNameList.add("name1");
                        photoNameList.add("name2");
                        PublishContentJob publishContentJob = PublishContentJob.instance("title", "content", photoNameList);
                        if (publishContentJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(publishContentJob);
                        }
                        break;
                    case "删除个人评论":
                        DeleteCommentJob deleteCommentJob = DeleteCommentJob.instance("4");
                        if (deleteCommentJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(deleteCommentJob);
                        }
                        break;
                    case "发表评论":
                        PublishCommentJob publishCommentJob = PublishCommentJob.instance("1", "comment");
                        if (publishCommentJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(publishCommentJob);
                        }
                        break;
                    case "更多评论":
                        FetchMoreCommentsJob fetchMoreCommentsJob = FetchMoreCommentsJob.instance("1", "1", "10");
                        if (fetchMoreCommentsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(fetchMoreCommentsJob);
                        }
                        break;
                    case "话题详情":
                        ArticleDetailJob articleDetailJob = ArticleDetailJob.instance("1");
                        if (articleDetailJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(articleDetailJob);
                        }
                        break;
                    case "社区话题列表":
                        // Unlike the other cases, the second argument is a boolean rather than a
                        // string; the first and third are fixed strings.
                        ArticleListJob articleListJob = ArticleListJob.instance("10", true, "5");
                        if (articleListJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(articleListJob);
                        }
                        break;
                    case "修改资料":
                        // Only nickname and address are set on the builder; every other field
                        // keeps whatever the builder starts with, and the built job goes through
                        // the same null check as the factory-made jobs.
                        UpdatePersonalInfoJob.UpdatePersonalInfoBuilder builder = new UpdatePersonalInfoJob.UpdatePersonalInfoBuilder();
                        builder.setNickname("angle baby");
                        builder.setAddress("beijing chaoyang");
                        UpdatePersonalInfoJob updatePersonalInfoJob = builder.build();
                        if (updatePersonalInfoJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(updatePersonalInfoJob);
                        }
                        break;
                    case "反馈":
                        AppCommentJob appCommentJob = AppCommentJob.instance("comment comment comment for app");
                        if (appCommentJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(appCommentJob);
                        }
                        break;
                    case "消息中心":
                        GetAllMessagesJob getAllMessagesJob = GetAllMessagesJob.instance();
                        if (getAllMessagesJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getAllMessagesJob);
                        }
                        break;
                    case "卡券":
                        GetBonusCardsJob getBonusCardsJob = GetBonusCardsJob.instance();
                        if (getBonusCardsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getBonusCardsJob);
                        }
                        break;
                    case "余额":
                        InquiryBalanceJob inquiryBalanceJob = InquiryBalanceJob.instance();
                        if (inquiryBalanceJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(inquiryBalanceJob);
                        }
                        break;
                    case "发票详情":
                        InvoiceDetailJob invoiceDetailJob = InvoiceDetailJob.instance("32");
                        if (invoiceDetailJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(invoiceDetailJob);
                        }
                        break;
                    case "开票历史":
                        InvoiceHistoryJob invoiceHistoryJob = InvoiceHistoryJob.instance();
                        if (invoiceHistoryJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(invoiceHistoryJob);
                        }
                        break;
                    case "提交发票":
                        // The amount is passed as a number, 50000, not a string, and
                        // markSavedAsDefault takes no argument, so removing that call from the
                        // chain is the only way to build the request without that mark.
                        SubmitInvoiceJob submitInvoiceJob = new SubmitInvoiceJob.Builder()
                                .setTotalMoney(50000)
                                .setTitle("title")
                                .setContact("one person")
                                .setTelephone("12345678")
                                .setPostCode("100100")
                                .setRegion("1")
                                .setAddress("address in detail")
                                .markSavedAsDefault()
                                .setExtraInfo("1")
                                .build();
                        if (submitInvoiceJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(submitInvoiceJob);
                        }
                        break;
                    case "添加发票抬头":
                        // Shares contact, telephone, post code, region and address with the
                        // invoice submission above, but sets the title through setInvoiceTitle and
                        // adds a type string instead of an amount, default mark and extra info.
                        AddInvoiceTitleJob addInvoiceTitleJob = new AddInvoiceTitleJob.Builder()
                                .setInvoiceTitle("title")
                                .setContact("person")
                                .setTelephone("13912345678")
                                .setPostCode("100100")
                                .setRegion("1")
                                .setAddress("address in detail")
                                .setType("1").build();
                        if (addInvoiceTitleJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(addInvoiceTitleJob);
                        }
                        break;
                    case "抬头信息列表":
                        GetPreferredInvoicesJob getPreferredInvoicesJob = GetPreferredInvoicesJob.instance();
                        if (getPreferredInvoicesJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getPreferredInvoicesJob);
                        }
                        break;
                    case "获取用户默认发票抬头信息":
                        GetDefaultInvoiceJob getDefaultInvoiceJob = GetDefaultInvoiceJob.instance();
                        if (getDefaultInvoiceJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(getDefaultInvoiceJob);
                        }
                        break;
                    case "发票可开额度":
                        // Takes no arguments; the reply arrives in
                        // onEvent(MonetaryTotalRegardingInvoiceJob.MonetaryTotalResult) and is
                        // shown through toString.
                        MonetaryTotalRegardingInvoiceJob monetaryTotalRegardingInvoiceJob =
                                MonetaryTotalRegardingInvoiceJob.instance();
                        if (monetaryTotalRegardingInvoiceJob != null) {
                            GlobalApplication.getInstance().getJobManager()
                                    .addJobInBackground(monetaryTotalRegardingInvoiceJob);
                        }
                        break;
                    case "删除发票抬头":
                        DeleteInvoiceTitleJob deleteInvoiceTitleJob = DeleteInvoiceTitleJob.instance("1000");
                        if (deleteInvoiceTitleJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(deleteInvoiceTitleJob);
                        }
                        break;
                    case "验证手机号":
                        // Uses the same two strings as the phone login case, so both requests send
                        // the same number and code.
                        VerifyPhoneNumberJob verifyPhoneNumberJob = VerifyPhoneNumberJob.instance("13800000001", "196134");
                        if (verifyPhoneNumberJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(verifyPhoneNumberJob);
                        }
                        break;
                    case "卡券兑换":
                        CouponExchangeJob couponExchangeJob = CouponExchangeJob.instance("1");
                        if (couponExchangeJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(couponExchangeJob);
                        }
                        break;
                    case "去支付":
                        LaunchPayJob launchPayJob = LaunchPayJob.instance("1");
                        if (launchPayJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(launchPayJob);
                        }
                        break;
                    case "预约结果":
                        ReserveResultJob reserveResultJob = ReserveResultJob.instance("1");
                        if (reserveResultJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveResultJob);
                        }
                        break;
                    case "微信支付":
                        // The device IP is required: when getIPAddress returns null or an empty
                        // string, TextUtils.isEmpty is true and the case queues nothing, with no
                        // message shown to the user.
                        String strIP = GlobalApplication.getInstance().getIPAddress();
                        if (!TextUtils.isEmpty(strIP)) {
                            // The first three arguments are fixed and the fourth is the IP just
                            // read. On success onEvent(WXPayJob.WXPayResult) passes the reply's
                            // pay info to WeChatPayHelper.
                            WXPayJob wxPayJob = WXPayJob.instance("646", "2530707326579", "0.01", strIP);
                            if (wxPayJob != null) {
                                GlobalApplication.getInstance().getJobManager().addJobInBackground(wxPayJob);
                            }
                        }
                        break;
                    case "支付宝支付":
                        // Order id, order number and amount are fixed. The reply is handled on the
                        // UI thread in onEventMainThread(AliPayJob.AliPayResult), which hands the
                        // order info to AlipayHelper.
                        AliPayJob aliPayJob = AliPayJob.instance("650", "7778707327352", "0.01");
                        if (aliPayJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(aliPayJob);
                        }
                        break;
                    case "微信充值":
                        // Same IP requirement as the WeChat payment case; without an address no
                        // recharge job is queued and the tap ends silently.
                        String strIP2 = GlobalApplication.getInstance().getIPAddress();
                        if (!TextUtils.isEmpty(strIP2)) {
                            WXPayRechargeJob wxPayJob = WXPayRechargeJob.instance("1", strIP2);
                            if (wxPayJob != null) {
                                GlobalApplication.getInstance().getJobManager().addJobInBackground(wxPayJob);
                            }
                        }
                        break;
                    case "支付宝充值":
                        // The reply goes to onEvent(AliPayRechargeJob.AliPayRechargeResult), which
                        // shows a toast on success or on a protocol error.
                        AliPayRechargeJob aliPayRechargeJob = AliPayRechargeJob.instance("1");
                        if (aliPayRechargeJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(aliPayRechargeJob);
                        }
                        break;
                    case "卡券支付":
                        String orderID = "102";
                        String cardId = "2";
                        // Both arguments are fixed strings held in locals; the reply goes to
                        // onEvent(BonusCardsPayJob.BonusCardsPayResult) and is shown through
                        // toString.
                        BonusCardsPayJob bonusCardsPayJob = BonusCardsPayJob.instance(orderID, cardId);
                        if (bonusCardsPayJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(bonusCardsPayJob);
                        }
                        break;
                    // The reply is handled in onEventMainThread(UnionPayJob.UnionPayResult), which
                    // starts the payment with the serial number the server returns.
                    case "银联支付":
                        String orderId = "656";
                        String orderNumb = "4286707328444";
                        String payMoney = "0.01";
                        UnionPayJob unionPayJob = UnionPayJob.instance(orderId, orderNumb, payMoney);
                        if (unionPayJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(unionPayJob);
                        }
                        break;
                    case "更新身份证照片":
                        UpdateIdentityCardPhotoJob updateIdentityCardPhotoJob = UpdateIdentityCardPhotoJob.instance("photo name");
                        if (updateIdentityCardPhotoJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(updateIdentityCardPhotoJob);
                        }
                        break;
                    case "邀请同行人发送短信":
                        InviteTravellerSmsJob inviteTravellerSmsJob = InviteTravellerSmsJob.instance("order id");
                        if (inviteTravellerSmsJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(inviteTravellerSmsJob);
                        }
                        break;
                    case "删除同行人":
                        DeleteTravellerJob deleteTravellerJob = DeleteTravellerJob.instance("order id", "traveller id");
                        if (deleteTravellerJob != null) {
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(deleteTravellerJob);
                        }
                        break;
                    case "DiskCache":
                        // Exercises the disk cache synchronously on the UI thread with one key and
                        // value: put, then has, then get.
                        DiskCache diskCache = DiskCache.instance();
                        String key = "https://d13yacurqjgara.cloudfront.net/users/67884/screenshots/2390030/swing_1x.png";
                        String value = "{a: aaa;  b: bbb }";
                        // put, has and get share one try block, so an IOException from any of them
                        // skips the remaining steps and only its stack trace is printed; nothing
                        // appears on screen.
                        try {
                            diskCache.put(key, value);
                            // Right after put the key is expected to read as present; when has
                            // returns false nothing is logged, so a missing line here is the only
                            // sign.
                            if (diskCache.has(key)) {
                                Logger.d("disk cache has - " + key);
                            }

                            // A null from get produces no log line, so seeing the has line without
                            // the value line means the value was not read back.
                            String strValue = diskCache.get(key);
                            if (strValue != null) {
                                Logger.d("disk cache value - " + strValue);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Afterwards the user table is empty again and one ship id stays marked: the
                    // user row is cleared at the end, so the set-UID dialog next opens with -9999,
                    // and the id 123456 remains in ship history.
                    case "Database":
                        // User Information is to be affected.
                        UserInfoDao daoUserInfo = DatabaseManager.getInstance().getUserDao();

                        // clear user information first
                        daoUserInfo.clearUserInfo();

                        // Writes a row with known values so that the read-back below can be
                        // compared with them in the log.
                        UserInfo dbUserInfo = new UserInfo();
                        dbUserInfo.setUid("uiduiduid");
                        dbUserInfo.setNickname("nickname");
                        dbUserInfo.setUserAvatar("http://example.oss.com/user_avatar_photo.png");
                        daoUserInfo.saveUserInfo(dbUserInfo);

                        // The row is read back through the DAO rather than reusing the object just
                        // saved, so the log shows what the store actually returned.
                        dbUserInfo = daoUserInfo.getUserInfo();
                        Logger.d("database user info: " + dbUserInfo);

                        // clear user information
                        daoUserInfo.clearUserInfo();
                        // After clearUserInfo the DAO must return null; a non-null row at this
                        // point is logged as an error.
                        if (daoUserInfo.getUserInfo() != null) {
                            Logger.e("fail to remove user info");
                        } else {
                            Logger.d("user info is removed from database");
                        }

                        // Ship History is to be affected
                        ShipHistoryDao daoShipHistory = DatabaseManager.getInstance().getShipHistoryDao();
                        // All marks are cleared first, so the id must read as unmarked before
                        // addShip. A mark still present at this point means the clear failed.
                        daoShipHistory.clearShips();
                        if (daoShipHistory.containsShip("123456")) {
                            Logger.e("database for ship history is ruptured.");
                        }
                        // addShip runs even when the error above was logged, so the marked check
                        // below still runs either way.
                        daoShipHistory.addShip("123456");
                        // The id must read as marked immediately after addShip.
                        if (daoShipHistory.containsShip("123456")) {
                            Logger.d("ship is marked.");
                        } else {
                            Logger.e("fail to mark ship.");
                        }
                        break;
                    case "Security":
                        // Creates a new HarborJNI on each tap and queries it with the application
                        // context rather than the activity for four strings, which are then
                        // written to the log.
                        HarborJNI harborJNI = new HarborJNI();
                        String ossAccessKey = harborJNI.getOSSAccessKey(ProtocolTestActivity.this.getApplicationContext());
                        String ossSecretKey = harborJNI.getOSSScrectKey(ProtocolTestActivity.this.getApplicationContext());
                        // The two business strings differ only by their input, ten digits against
                        // nine, so comparing the two log lines shows how the result changes with
                        // the input.
                        String bussiness1 = harborJNI.getBusinessString(ProtocolTestActivity.this.getApplicationContext(), "1234567890");
                        String bussiness2 = harborJNI.getBusinessString(ProtocolTestActivity.this.getApplicationContext(), "123456789");
                        Logger.d("ossAccessKey:" + ossAccessKey);
                        // only report whether the secret key is available, never its value
                        Logger.d("ossSecretKey:" + (TextUtils.isEmpty(ossSecretKey) ? "empty" : "available"));
                        Logger.d("bussiness  1:" + bussiness1);
                        Logger.d("bussiness  2:" + bussiness2);
                        // These two lines log fixed text; neither value is read from the build
                        // configuration or the network layer.
                        Logger.d("BuildConfig.DEBUG = fasle");
                        Logger.d("API HOST:http://api.app-host.example/api/");
                        break;
                    case "夺宝提交订单":
                        // Submits with fixed values. The reply is handled in
                        // onEventMainThread(IndianaSubmitOrderJob.SubmitOrderResult).
                        IndianaSubmitOrderJob indianaSubmitOrderJob = IndianaSubmitOrderJob.instance("20160223022","1");
                        if(indianaSubmitOrderJob != null){
                            GlobalApplication.getInstance().getJobManager().addJobInBackground(indianaSubmitOrderJob);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Unregistering here pairs with the register call in onCreate; after it, results from jobs
     * that are still running are no longer delivered to this activity's handlers.
     */
    @Override
    protected void onDestroy() {
        // Unregister when the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus on the thread that posted the result, so both toasts go through handler.
     * On success the UID is logged and toasted for Toast.LENGTH_LONG; on failure a network error
     * shows its status and a protocol error its code.
     */
    public void onEvent(final UserLoginJob.UserLoginResult feedback) {
        if (feedback.isSuccess()) {
            Logger.d("UID = " + feedback.getUserId());

            String uid = feedback.getUserId();
            if (!TextUtils.isEmpty(uid)) {
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "UID = " + feedback.getUserId(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // The network error is checked first, so a result flagged as both shows the network
            // status; with neither flag set the message stays null.
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            // Copied into a final local so the anonymous Runnable can capture it; message itself
            // is assigned more than once above.
            final String finalMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Success toasts getCode of the reply for Toast.LENGTH_LONG, the same getCode a protocol
     * failure shows, so the two outcomes are told apart only by their prefix.
     */
    public void onEvent(final GetVerificationCode.VerificationCodeResult feedback) {

        if (feedback.isSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "status = " + feedback.getCode(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            final String finalMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Success reads getAreas().get(0) inside the Runnable, so the first area is taken when the
     * toast runs on the UI thread and the list needs at least one entry then. Failures use
     * separate else-if branches, so a result with no flag set shows nothing.
     */
    public void onEvent(final RollingPicsReservedAreasJob.RollingPicsReservedAreasResult feedback) {
        if (feedback.isSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "pic_url: " + feedback.getAreas()
                            .get(0).shipId, Toast.LENGTH_LONG).show();
                }
            });
        } else if (feedback.isNetworkError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "network error: " + feedback.getNetworkStatus(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isProtocolError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "protocol error: " + feedback.getCode(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * The toast text is the first recommendation's category directly followed by the whole
     * result's toString, with no separator; all three branches use Toast.LENGTH_SHORT.
     */
    public void onEvent(final ShipRecommendationJob.ShipRecommendationResult feedback) {
        if (feedback.isSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "pic_url: " + feedback.getRecommendations().get(0).category + feedback.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isNetworkError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "network error: " + feedback.getNetworkStatus(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isProtocolError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "protocol error: " + feedback.getCode(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Same three-branch layout as the two handlers above; success shows the code of the first ship
     * in the list under the pic_url prefix.
     */
    public void onEvent(final ReserveShipJob.ReserveShipResult feedback) {
        if (feedback.isSuccess()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "pic_url: " + feedback.getShips().get(0).code, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isNetworkError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "network error: " + feedback.getNetworkStatus(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isProtocolError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "protocol error: " + feedback.getCode(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void onEvent(final ShipDetailsJob.ShipDetailsResult feedback) {

        if (feedback.isSuccess()) {
            String shipID = feedback.getName();
            ArrayList<String> picObjList = new ArrayList<>();
            picObjList = feedback.getTags();
            // The loop walks the reply's tag list and logs one entry per tag on the delivering
            // thread, before the toast is posted.
            for (int i = 0; i < picObjList.size(); i++) {
                Logger.i(TAG, picObjList.get(i));
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Concatenates getType with the first item's title, both read only when the
                    // Runnable runs on the UI thread.
                    Toast.makeText(ProtocolTestActivity.this, "harbour name: " + feedback.getType() + feedback.getItems().get(0).title, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isNetworkError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "network error: " + feedback.getNetworkStatus(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (feedback.isProtocolError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProtocolTestActivity.this, "protocol error: " + feedback.getCode(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * From here on most onEvent handlers call showMessage, which does the handler post, instead of
     * building Runnables inline. Success shows the introduction of the first detail entry.
     */
    public void onEvent(ActionDetailsJob.ActionDetailsResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.getDetails().get(0).introduction);
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            // With neither a network nor a protocol flag, message is still null when it is passed
            // to showMessage.
            showMessage(message);
        }
    }

    /**
     * Reply to the reserve view case; success shows toString, and failures use the same
     * network-first check as the login handler.
     */
    public void onEvent(ReserveViewJob.ReserveViewResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the choice date case queued with the fixed date string; the result is shown through
     * toString.
     */
    public void onEvent(GetChoiceDateJob.ChoiceDateResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the ship package case; success prints the result's toString, failure its network
     * status or its code.
     */
    public void onEvent(GetShipPackageJob.ShipPackageResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the create order case; the result is only displayed, and nothing from it is stored
     * or passed on to a payment case.
     */
    public void onEvent(CreateOrderJob.CreateOrderResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the customer service case; handled like the other toString handlers, on the posting
     * thread.
     */
    public void onEvent(ContactCustomerServiceJob.ContactCustomerServiceResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the lucky draw case, which sends no arguments; the result is shown through
     * toString.
     */
    public void onEvent(LuckyDrawJob.LuckyDrawResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the personal info case; the profile is only displayed and is not written to the
     * local UserInfo row.
     */
    public void onEvent(GetPersonalInfoJob.PersonalInfoResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the avatar upload case that sent the fixed file path; success shows the result's
     * toString.
     */
    public void onEvent(UploadAvatarJob.UploadAvatarResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the my travel case, which takes no arguments; failures report network status before
     * protocol code.
     */
    public void onEvent(MyTravelJob.MyTravelResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the order details case queued with the first argument 57.
     */
    public void onEvent(OrderDetailsJob.OrderDetailsResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the order evaluation case with its eight fixed strings; display follows the shared
     * toString pattern.
     */
    public void onEvent(OrderEvaluationJob.OrderEvaluationResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the delete travel case; success shows toString, failure the network status or code.
     */
    public void onEvent(DeleteTravelJob.DeleteTravelResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Success shows a fixed sentence instead of the result's toString, so nothing from the reply
     * itself is displayed.
     */
    public void onEvent(DeleteInvoiceJob.DeleteInvoiceResult feedback) {
        if (feedback.isSuccess()) {
            showMessage("invoice is deleted.");
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Success shows only getDownloadUrl under an update URL prefix; no download or install is
     * started from here.
     */
    public void onEvent(CheckUpdateJob.UpdateCheckResult feedback) {
        if (feedback.isSuccess()) {
            showMessage("update URL:" + feedback.getDownloadUrl());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the sharing case; the result is shown through toString via showMessage.
     */
    public void onEvent(SharingContentJob.SharingContentResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the publish content case that sent the two fixed names.
     */
    public void onEvent(PublishContentJob.PublishContentResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the delete comment case; handled like the other toString handlers.
     */
    public void onEvent(DeleteCommentJob.DeleteCommentResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the publish comment case; success and failure both end in one showMessage call.
     */
    public void onEvent(PublishCommentJob.PublishCommentResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the more comments case with its three fixed strings.
     */
    public void onEvent(FetchMoreCommentsJob.FetchMoreCommentsResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the topic detail case; delivered on the posting thread, so display goes through
     * showMessage.
     */
    public void onEvent(ArticleDetailJob.ArticleDetailResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the topic list case, the one queued with a boolean argument.
     */
    public void onEvent(ArticleListJob.ArticleListResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the profile update case built with only nickname and address set.
     */
    public void onEvent(UpdatePersonalInfoJob.UpdatePersonalInfoResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the feedback case; success shows the result's toString.
     */
    public void onEvent(AppCommentJob.AppCommentResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Reply to the message center case; unlike the unread count handler below, this runs on the
     * posting thread.
     */
    public void onEvent(GetAllMessagesJob.GetAllMessagesResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the card list case, which sends no arguments.
     */
    public void onEvent(GetBonusCardsJob.GetBonusCardsResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the balance case; the balance is only displayed through toString.
     */
    public void onEvent(InquiryBalanceJob.InquiryBalanceResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the invoice detail case; failures report network status before protocol code.
     */
    public void onEvent(InvoiceDetailJob.InvoiceDetailResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the invoice history case, which sends no arguments.
     */
    public void onEvent(InvoiceHistoryJob.InvoiceHistoryResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the invoice submission case built with the fixed amount and the default mark.
     */
    public void onEvent(SubmitInvoiceJob.SubmitInvoiceResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the add invoice title case; success shows the result's toString.
     */
    public void onEvent(AddInvoiceTitleJob.AddInvoiceTitleResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the invoice title list case, which sends no arguments.
     */
    public void onEvent(GetPreferredInvoicesJob.PreferredInvoicesResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the default invoice title case; handled like the other toString handlers.
     */
    public void onEvent(GetDefaultInvoiceJob.DefaultInvoiceResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the available invoice amount case; the total is only displayed.
     */
    public void onEvent(MonetaryTotalRegardingInvoiceJob.MonetaryTotalResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the delete invoice title case; success and failure both end in one showMessage
     * call.
     */
    public void onEvent(DeleteInvoiceTitleJob.DeleteInvoiceTitleResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the phone verification case that reuses the login number and code.
     */
    public void onEvent(VerifyPhoneNumberJob.VerifyPhoneNumberResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the coupon exchange case; success shows toString.
     */
    public void onEvent(CouponExchangeJob.CouponExchangeResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the go-to-pay case; nothing from the result starts a payment here, it is only
     * displayed.
     */
    public void onEvent(LaunchPayJob.LaunchPayResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the reservation result case; handled like the other toString handlers.
     */
    public void onEvent(ReserveResultJob.ReserveResultResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Only the protocol-error branch shows anything. It toasts "no request params" when the
     * feedback carries no order info, and the protocol status otherwise. The "no request params"
     * toast also goes through showMessage, so it is shown on the UI thread.
     */
    public void onEvent(AliPayRechargeJob.AliPayRechargeResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else if (feedback.isNetworkError()) {
            String message = "failure with network issue : " + feedback.getNetworkStatus();
        } else if (feedback.isProtocolError()) {
            String message = "failure with protocol issue : " + feedback.getCode();

            if (TextUtils.isEmpty(feedback.getPayInfo())) {
                showMessage("no request params");
            } else {
                showMessage(message);
            }
        }
    }

    /**
     * Reply to the WeChat recharge case; unlike the WeChat payment handler it only displays the
     * result and hands nothing to WeChatPayHelper.
     */
    public void onEvent(WXPayRechargeJob.WXPayRechargeResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * After the feedback is shown, the returned parameters go to WeChatPayHelper. The launch
     * call runs immediately on the delivering thread, while the toast is only queued on the UI
     * thread.
     */
    public void onEvent(WXPayJob.WXPayResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
            WeChatPayHelper.sendPayRequest(this, feedback.getPayInfo());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Reply to the card payment case with its two fixed id strings; success shows toString.
     */
    public void onEvent(BonusCardsPayJob.BonusCardsPayResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    /**
     * Delivered on the main thread, so showMessage is not needed for threading but still defers
     * the toast until after this handler returns. Here message starts as an empty string rather
     * than null, so a failure with neither flag set toasts empty text.
     */
    public void onEventMainThread(final GetUnreadMessageJob.UnreadMessageResult feedBack){
        if (feedBack.isSuccess()) {
            showMessage(feedBack.toString());
        } else {
            String message = "";
            if (feedBack.isNetworkError()) {
                message = "failure with network error: " + feedBack.getNetworkStatus();
            } else if (feedBack.isProtocolError()) {
                message = "failure with protocol error: " + feedBack.getCode();
            }
            showMessage(message);
        }
    }

    /**
     * Delivered on the main thread, so the payment helper is started from the UI thread with this
     * activity as its context.
     */
    public void onEventMainThread(UnionPayJob.UnionPayResult feedback) {
        if (feedback.isSuccess()) {
            String seriaNumber = feedback.getPayInfo();

            String protocolStatus = String.valueOf(feedback.getCode());

            // seriaNumber holds getPayInfo of the reply, passed unchanged as the serial number for
            // the payment.
            LaunchUnionPayHelper.launchUnionPay(this, seriaNumber);
        } else {
            if (feedback.isNetworkError()) {
                String message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                String message = "failure with protocol issue : " + feedback.getCode();
            }
        }
    }

    /**
     * Shows the feedback, then passes the returned order info to AlipayHelper on the UI
     * thread.
     */
    public void onEventMainThread(AliPayJob.AliPayResult feedback) {
        if (feedback.isSuccess()) {
            showMessage(feedback.toString());
            AlipayHelper.startAlipay(this, feedback.getPayInfo());
        } else {
            String message = null;
            if (feedback.isNetworkError()) {
                message = "failure with network issue : " + feedback.getNetworkStatus();
            } else if (feedback.isProtocolError()) {
                message = "failure with protocol issue : " + feedback.getCode();
            }

            showMessage(message);
        }
    }

    public void onEventMainThread(UpdateIdentityCardPhotoJob.UpdateIdentityCardPhotoResult feedback) {
    }

    public void onEventMainThread(InviteTravellerSmsJob.InviteSmsResult feedback) {
    }

    public void onEventMainThread(DeleteTravellerJob.DeleteTravellerResult feedback) {
    }

    /**
     * Delivered on the main thread, so the Toast is made directly with this activity as context,
     * without going through handler. Both outcomes show getResultStatus after a success or failure
     * prefix, for Toast.LENGTH_LONG.
     */
    public void onEventMainThread(EventAliPayResult payResult) {
        if (payResult.isSuccess()) {
            Toast.makeText(this, "支付成功：" + payResult.getResultStatus(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "支付失败：" + payResult.getResultStatus(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread and toasts directly through the application context. Network and
     * protocol failures use string resources; the network message has the word indiana appended to
     * the resource text.
     */
    public void onEventMainThread(IndianaSubmitOrderJob.SubmitOrderResult feedback) {
        if (feedback.isSuccess()) {
            feedback.getOrderInfo();
        } else if (feedback.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong) + "indiana", Toast.LENGTH_SHORT).show();
        } else if (feedback.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored; requestCode and resultCode are not checked, so any
        // returning screen whose data carries a pay_result extra is logged.
        if (data != null) {
            String str = data.getStringExtra("pay_result");
            if (!TextUtils.isEmpty(str)) {
                // Matching ignores case, so SUCCESS and Success both log success; any other value,
                // or a missing or empty extra, logs nothing.
                if (str.equalsIgnoreCase("success")) {
                    Logger.d("success");
                } else if (str.equalsIgnoreCase("fail")) {
                    Logger.d("fail");
                } else if (str.equalsIgnoreCase("cancel")) {
                    Logger.d("cancel");
                }
            }
        }
    }

    /**
     * Posts the toast to handler so callers on any thread, including the EventBus posting thread
     * of the onEvent handlers, can use it. The toast shows after the caller returns rather than
     * during the call, and every message uses Toast.LENGTH_SHORT.
     */
    private void showMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ProtocolTestActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
