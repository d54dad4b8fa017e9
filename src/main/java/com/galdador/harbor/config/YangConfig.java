/*
 * Static constants and helpers: activity request and result codes, payment and order-status codes,
 * share and state keys, external-storage paths, and a lookup of the current user's uid from the
 * database. The class has no instance state; updateFile is its only mutable field, and only
 * createFile sets it.
 */
package com.galdador.harbor.config;

import android.os.Environment;


import java.io.File;

import unnamed.DatabaseManager;

public final class YangConfig {

    public static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    public static final String ICON_FILE_NAME = "temp_head.png";
    /**
     * Codes 6 to 9 here are distinct, so a single onActivityResult can tell the replies apart.
     */
    public static final int CODE_CAMERA_REQUEST = 7;
    public static final int CODE_GALLERY_REQUEST = 6;
    public static final int CODE_RESULT_REQUEST = 8;
    public static final int CODE_CITY_RESULT = 9;
    public static final int output_X = 180;
    public static final int output_Y = 180;
    public static final int EXIT_SIGN = 101;
    public static final int DATABASE = 12;
    public static final int START = 11;
    public static final int FINISH = 13;
    public static final int ADDFRIEND = 14;
    public static final int FROM_TRAVEL_ORDER_DETAIL = 15;
    public static final int FROM_GET_TRAVEL = 16;
    public static final int FROM_USER_INFO = 17;
    public static final int FROM_ORDER_SUCCESS = 18;
    public static final int DEL_TRAVEL = 19;
    public static final int FROM_ORDER_DETAIL = 1004;
    /**
     * Passed to UMServiceFactory by GlobalApplication.getSocialService.
     */
    public final static String DESCRIPTOR = "com.umeng.share";
    public static final int COUPON_OK = 1003;
    //支付方式的定义
    public static final int WEIXINPAY = 1011;
    public static final int ZHIPAY = 1012;
    public final static int BANKPAY = 1013;
    public final static String SHARE_PAY_TRAVELLER = "paysuccessbelow";
    public final static String SHARE_PAY_SHARE = "paysuccessabove";
    public final static String SHARE_TRIP_TRAVELLER = "tripdetailsbelow";
    public final static String SHARE_TRIP_SHARE = "tripdetailsabove";
    public static final String TRIP_CANCEL = "取消行程";
    public static final String DEL_TRAVELLER = "删除同行人";

    /**
     * Null until createFile runs while storage is mounted; a later successful call replaces it.
     */
    public static File updateFile;
    /**
     * 个人信息修改状态变量
     */
    public static final String Mine_UpdateInfo="Mine_UpdateInfo";

    /**
     * 消息中心状态变量
     */
    public static final String Mine_Msgcenter="Mine_Msgcenter";
    /**
     * 行程状态变量
     */
    public static final String Mine_Journey="Mine_Journey";
    /**
     * 优惠券状态变量
     */
    public static final String Mine_CardsPackage="Mine_CardsPackage";
    /**
     * 余额状态变量
     */
    public static final String Mine_Amount="Mine_Amount";
    /**
     * 发票状态变量
     */
    public static final String Mine_Invoice="Mine_Invoice";

    /**
     * CDkey兑换状态变量
     */
    public static final String Mine_CDKey="Mine_CDKey";

    /**
     * 意见反馈状态变量
     */
    public static final String Mine_Feedback="Mine_Feedback";

    /**
     * 更多状态变量
     */
    public static final String Mine_More="Mine_More";

    /**
     * 判断是否有扩展卡
     *
     * @return 是否有扩展卡
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static void createFile(String name) {
        // When storage is not mounted, updateFile keeps its previous value, which is null if it
        // was never set.
        if (YangConfig.hasSdcard()) {
            updateFile = new File(Environment.getExternalStorageDirectory(), name);
        }
    }

    /**
     * 本地的根路径
     */
    public static final String EXTERNAL_DIRECTORY = Environment
            .getExternalStorageDirectory().getPath();

    /**
     * 照相图片存放路径
     */
    public static final String EXTERNAL_PHOTO_DIRECTORY = Environment
            .getExternalStorageDirectory() + "/GaldadorPhoto/";


    /**
     * 获取用户uid
     *
     * @return user uid
     */
    public static String getUserUid() {
        // The stored user is read on every call, and nothing is cached.
        return DatabaseManager.getInstance().getUserDao().getUserInfo().getUid();
    }

    /**
     * 订单状态：未支付
     */
    public static final int ORDER_NOT_PAIED = 0;
    /**
     * 已关闭
     */
    public static final int ORDER_CLOSED = 2;

    /**
     * 定金已支付
     */
    public static final int ORDER_DINGJIN = 1;
    /**
     * 已完成
     */
    public static final int ORDER_FINISH = 4;
    /**
     * 已支付
     */
    public static final int ORDER_PAIED = 3;
    /**
     * 订单修改预约时间
     */
    public static final int ORDER_MODIFY_TIME = 5;

}
