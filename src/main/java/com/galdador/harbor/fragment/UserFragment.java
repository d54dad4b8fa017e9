/*
 * Shows the account page: a header with avatar, name and level badge above a vertical list of
 * entries that open other screens. Each onResume reads the stored user record. When logged in, it
 * fills and wires every entry and queues GetPersonalInfoJob; otherwise it keeps only the header
 * login click and the last entry. Job results arrive through EventBus on the main thread, are
 * filtered by the "UserFragment" tag, and are forwarded to the FragmentHandler as messages 12 and
 * 13, with message 11 posted before the request. An avatar change runs as a chain of activity
 * requests: camera (7) or gallery (6), then crop (8), then a PNG written to external storage and
 * uploaded by UploadAvatarJob.
 */
package com.galdador.harbor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.TXBaseFragment;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.activity.MyBalanceActivity;
import com.galdador.harbor.activity.MyCodeGiftActivity;
import com.galdador.harbor.activity.MyCodeTravelActivity;
import com.galdador.harbor.activity.MyCodeVIPActivity;
import com.galdador.harbor.activity.MyDiscountActivity;
import com.galdador.harbor.activity.MyInvoiceActivity;
import com.galdador.harbor.activity.MyMessageActivity;
import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.activity.MyShareCardActivity;
import com.galdador.harbor.activity.MyTravelsOrderActivity;
import com.galdador.harbor.activity.MyVipRightsActivity;
import com.galdador.harbor.activity.UserInfoActivity;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.UploadAvatarJob;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import unnamed.FragmentHandler;
import com.galdador.harbor.util.UpdateIdCardImageUtil;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import de.greenrobot.event.EventBus;

/**
 * Registered with the default EventBus from onCreate until onDestroy, and the two
 * onEventMainThread methods are its subscribers.
 */
public class UserFragment extends TXBaseFragment {

    private static final String TAG = "UserFragment";
    private TextView title;
    private TextView name;
    private ImageView icon;
    private ImageView badge;// 等级徽章
    private RelativeLayout infoItem;
    private LinearLayout list;
    /**
     * Login flag copied from the stored UserInfo in onResume and sent as the "signState" extra to
     * MyMoreActivity.
     */
    boolean signed;
    /**
     * Scratch references reassigned for each row while the list is filled, so they only hold the
     * last row handled.
     */
    private TextView itemName;
    private ImageView itemImage;

    private TextView itemCodeGift;

    private UserInfo personalInfo;
    private UserInfoDao userManager;

    /**
     * Receives messages with what 11, 12 and 13 from this class, and FragmentHandler decides what
     * each code does.
     */
    private Handler handler = new FragmentHandler(UserFragment.this);

    /**
     * Lookup tables taken from GlobalApplication in onCreate, and formatArea reads both.
     */
    private Map<Integer, String> provinceNames;
    private Map<String, String> cityNames;

    /**
     * Shown when the personal-info result reports a nonzero unread count.
     */
    private ImageView redDot;

    /**
     * Each id is both a case label in handleItemAction and a child index in list, with child 0
     * above the entries. Final fields set from literals are compile-time constants, which is what
     * lets them serve as case labels. Id k lines up with index k-1 of getItemTitles and
     * getItemIcons; for example, id 8 is child 8, with title user_item_my_money and icon
     * balance_icon.
     */
    private final int journeyItemId = 1;
    private final int cardItemId = 2;
    private final int messageItemId = 3;
    private final int codeTravelItemId = 4;
    private final int codeGiftItemId = 5;
    private final int codeVipItemId = 6;
    private final int vipRightsItemId = 7;
    private final int balanceItemId = 8;
    private final int discountItemId = 9;
    private final int invoiceItemId = 10;
    private final int buyItemId = 11;
    private final int moreItemId = 12;

    // Static accessors for code outside this class
    public static UserInfo createPersonalInfo(UserFragment fragment, GetPersonalInfoJob.PersonalInfoResult response) {
        // Builds a fresh UserInfo and, as a side effect, also rewrites and saves the stored record
        // and dismisses the progress dialog.
        return fragment.buildPersonalInfo(response);
    }

    /**
     * Replaces the cached personalInfo and returns the same object, so a caller can chain it.
     */
    public static UserInfo setPersonalInfo(UserFragment fragment, UserInfo info) {
        fragment.personalInfo = info;
        return info;
    }

    public static void bindInfoClick(UserFragment fragment, RelativeLayout view, UserInfo info) {
        // The only route in this class to the listener that opens UserInfoActivity, since
        // showSignedIn does not set one on infoItem.
        fragment.setInfoClickListener(view, info);
    }

    public static ImageView getBadge(UserFragment fragment) {
        return fragment.badge;
    }

    public static UserInfoDao getUserManager(UserFragment fragment) {
        return fragment.userManager;
    }

    public static ImageView getIcon(UserFragment fragment) {
        return fragment.icon;
    }

    public static TextView getNameView(UserFragment fragment) {
        return fragment.name;
    }

    public static RelativeLayout getInfoItem(UserFragment fragment) {
        return fragment.infoItem;
    }

    public static UserInfo getPersonalInfo(UserFragment fragment) {
        return fragment.personalInfo;
    }

    /**
     * Twelve titles in item-id order. The array must keep the same length and order as
     * getItemIcons, because setupItems indexes both with one counter.
     */
    private int[] getItemTitles() {
        return new int[]{R.string.user_item_my_journey, R.string.user_item_my_card,
                R.string.user_item_my_message, R.string.user_item_my_code_travel,
                R.string.user_item_my_code_gift, R.string.user_item_my_code_vip,
                R.string.user_item_my_vip_rights, R.string.user_item_my_money,
                R.string.user_item_my_discount, R.string.user_item_my_invoice,
                R.string.user_item_my_buy, R.string.user_item_my_more};
    }

    private int[] getItemIcons() {
        return new int[]{R.drawable.travel_icon, R.drawable.share_invite_icon,
                R.drawable.message_icon, R.drawable.ic_code_travel,
                R.drawable.ic_code_gift, R.drawable.ic_code_vip,
                R.drawable.ic_vip_rights, R.drawable.balance_icon,
                R.drawable.discount_icon, R.drawable.invoice_icon,
                R.drawable.ic_buy_of_one_icon, R.drawable.more_icon};
    }

    /**
     * 我的页面点击事件:
     * 我的行程、分享卡包、我的消息、我的余额、我的优惠、我的礼品码、我的发票、一元夺宝、更多
     */
    private void handleItemAction(int itemId) {
        // Only records an analytics event, while navigation happens in bindItemClick. cardItemId
        // and buyItemId fall to default and are not tracked, and the three code entries plus VIP
        // rights share trackMineCdKey.
        switch (itemId) {
            case journeyItemId:
                ClickEventTracker.trackMineJourney(getActivity());
                break;

            case messageItemId:
                ClickEventTracker.trackMineMsgcenter(getActivity());
                break;

            case discountItemId:
                ClickEventTracker.trackMineCardsPackage(getActivity());
                break;

            case balanceItemId:
                ClickEventTracker.trackMineAmountAli(getActivity());
                break;

            case codeTravelItemId:
                ClickEventTracker.trackMineCdKey(getActivity());
                break;

            case codeGiftItemId:
                ClickEventTracker.trackMineCdKey(getActivity());
                break;

            case codeVipItemId:
                ClickEventTracker.trackMineCdKey(getActivity());
                break;

            case invoiceItemId:
                ClickEventTracker.trackMineInvoice(getActivity());
                break;

            case vipRightsItemId:
                ClickEventTracker.trackMineCdKey(getActivity());
                break;

            case moreItemId:
                ClickEventTracker.trackMineMore(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Each call indexes list directly, so the layout must hold at least 13 children; otherwise
     * getChildAt returns null and setOnClickListener throws.
     */
    private void bindItemActivities() {
        bindItemClick(journeyItemId, MyTravelsOrderActivity.class);//我的行程
        bindItemClick(cardItemId, MyShareCardActivity.class);//分享卡片
        bindItemClick(messageItemId, MyMessageActivity.class);//我的消息
        bindItemClick(balanceItemId, MyBalanceActivity.class);//我的余额
        bindItemClick(codeTravelItemId, MyCodeTravelActivity.class);//优惠码（旅游）
        bindItemClick(codeGiftItemId, MyCodeGiftActivity.class);//优惠码（礼品）
        bindItemClick(codeVipItemId, MyCodeVIPActivity.class);//优惠码（VIP）
        bindItemClick(vipRightsItemId, MyVipRightsActivity.class);//VIP权益
        bindItemClick(discountItemId, MyDiscountActivity.class);//我的优惠
        bindItemClick(invoiceItemId, MyInvoiceActivity.class);//我的发票
        bindItemClick(buyItemId, MyBuyOfOneActivity.class);//一元夺宝
        bindItemClick(moreItemId, MyMoreActivity.class);//更多
    }


    /**
     * The listener captures position and targetActivity, so one method serves all twelve rows, and
     * tracking runs before the intent is built.
     */
    private void bindItemClick(final int position, final Class targetActivity) {
        list.getChildAt(position).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handleItemAction(position);

                // The More entry uses startActivityForResult with code 101 and passes the current
                // login flag, the card entry sends modeType "1", and all others start plainly.
                // Every branch uses the same slide transition.
                if (position == moreItemId) {
                    Intent intent = new Intent(getActivity(), targetActivity);
                    intent.putExtra("signState", signed);
                    startActivityForResult(intent, 101);
                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else if (position == cardItemId) {
                    Intent intent = new Intent(getActivity(), targetActivity);
                    intent.putExtra("modeType", "1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(getActivity(), targetActivity);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
            }
        });
    }

    /**
     * No arguments bundle is set, because all state comes from the stored user record on resume.
     */
    public static Fragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a destroyed fragment.
        EventBus.getDefault().register(this);
        provinceNames = GlobalApplication.provinceMap;
        cityNames = GlobalApplication.cityMap;
        // onResume and the result handlers read userManager, so it has to be set here before the
        // view appears.
        userManager = DatabaseManager.getInstance().getUserDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_signed, container, false);

        findViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from login or from the More screen redraws the page,
        // and a missing record counts as logged out.
        UserInfo userInfo = userManager.getUserInfo();
        if (userInfo != null) {
            signed = userInfo.isLogin();
            if (signed) {
                showSignedIn();
                // Queues a fresh server fetch on every resume while logged in.
                requestPersonalInfo();
            } else {
                showSignedOut();
            }
        } else {
            showSignedOut();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Views are looked up once per view creation, and the other methods assume these fields are
     * non-null, so they may only run after onCreateView.
     */
    private void findViews(View rootView) {
        title = (TextView) rootView.findViewById(R.id.user_title);
        name = (TextView) rootView.findViewById(R.id.user_name);
        icon = (ImageView) rootView.findViewById(R.id.user_icon);
        badge = (ImageView) rootView.findViewById(R.id.user_madel);
        infoItem = (RelativeLayout) rootView.findViewById(R.id.user_info_item);
        list = (LinearLayout) rootView.findViewById(R.id.user_list);
        redDot = (ImageView) rootView.findViewById(R.id.icon_red);
    }

    private void showSignedIn() {
        // Makes every child but the last visible, undoing the GONE set by showSignedOut; neither
        // path ever hides the last child.
        for (int i = 0; i < list.getChildCount() - 1; ++i) {
            list.getChildAt(i).setVisibility(View.VISIBLE);
        }

        badge.setVisibility(View.VISIBLE);
        icon.setClickable(true);

        // Rows are refilled and listeners rebound on each signed-in resume, and setting a listener
        // again replaces the previous one.
        setupItems(list);
        bindItemActivities();
        bindHeaderClicks();
    }

    private void showSignedOut() {
        // Header text, avatar and the last row are reset first, then infoItem is pointed at
        // LoginActivity.
        setupLoginItem(list);
        bindLoginClick(infoItem);

        // The loop starts at 1, so child 0 stays visible; with 13 children it hides children 1 to
        // 11 and leaves the More row at 12.
        for (int i = 1; i < list.getChildCount() - 1; ++i) {
            list.getChildAt(i).setVisibility(View.GONE);
        }

        badge.setVisibility(View.GONE);
        icon.setClickable(false);

        // Replaces the signed-in listener on the last row: it starts MyMoreActivity with
        // startActivity rather than for a result, and skips tracking.
        list.getChildAt(list.getChildCount() - 1).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(getActivity(),
                                MyMoreActivity.class);
                        intent.putExtra("signState", signed);
                        startActivity(intent);
                        getActivity().overridePendingTransition(
                                R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                });
    }

    private void setupLoginItem(LinearLayout list) {
        title.setText(getResources().getString(R.string.user));
        name.setText(getResources().getString(R.string.user_sign_in));
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon));

        // Both the row and the icon index come from the child count. With 13 children the row is
        // child 12 and the icon index is 11, which is more_icon and matches the user_item_my_more
        // title.
        RelativeLayout t3 = (RelativeLayout) list.getChildAt(this.list.getChildCount() - 1);
        itemName = (TextView) t3.findViewById(R.id.user_item_name);
        itemImage = (ImageView) t3.findViewById(R.id.user_item_image);
        itemImage.setImageDrawable(getResources().getDrawable(getItemIcons()[this.list.getChildCount() - 2]));
        setItemText(itemName, getResources().getString(R.string.user_item_my_more));
    }

    private void setupItems(LinearLayout list) {
        // Row i+1 gets title and icon i, so child 0 is skipped, and both arrays are rebuilt on
        // every call inside this loop.
        for (int i = 0; i < getItemTitles().length; ++i) {
            RelativeLayout t3 = (RelativeLayout) list.getChildAt(i + 1);
            itemName = (TextView) t3.findViewById(R.id.user_item_name);
            itemImage = (ImageView) t3
                    .findViewById(R.id.user_item_image);
            itemCodeGift = (TextView) t3.findViewById(R.id.user_item_for_code_gift);

            itemImage.setImageDrawable(getResources().getDrawable(getItemIcons()[i]));
            setItemText(itemName, getResources().getString(getItemTitles()[i]));
        }

        title.setText(getResources().getString(R.string.user));
    }

    private void setItemText(TextView itemName, String item) {
        itemName.setText(item);
    }

    private void bindHeaderClicks() {
        bindAvatarClick();
    }

    /**
     * Bound only when signed in, and showSignedOut makes the icon unclickable instead of removing
     * this listener.
     */
    private void bindAvatarClick() {
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAvatarDialog();
            }
        });
    }

    private void setInfoClickListener(RelativeLayout view, final UserInfo info) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ClickEventTracker.trackMineUpdateInfo(getActivity());

                Intent in = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    private void bindLoginClick(RelativeLayout infoItem) {
        infoItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // No result is awaited, because a completed login shows up when onResume reloads
                // the stored record.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 方法描述：得到得到服务器返回的用户个人信息
     *
     * @param response 服务器返回参数
     * @return 用户个人信息实体对象
     */
    private UserInfo buildPersonalInfo(GetPersonalInfoJob.PersonalInfoResult response) {
        // Fills two objects from one response: a new one returned to the caller and the stored
        // one, which gets saved.
        UserInfo user = new UserInfo();

        fillPersonalInfo(user, response);

        updatePersonalInfo(response);

        return user;
    }

    private void updatePersonalInfo(GetPersonalInfoJob.PersonalInfoResult response) {
        // Overwrites the stored record in place and saves it, so getUserInfo must return a record
        // here.
        UserInfo user = userManager.getUserInfo();

        fillPersonalInfo(user, response);

        userManager.saveUserInfo(user);

        dismissProgressDialog();
    }

    /**
     * Both callers share this fixed getter-to-setter pairing. Only setNickname and setUserAvatar
     * keep their old value when the source is empty; every other field is overwritten even with an
     * empty or null value.
     */
    private void fillPersonalInfo(UserInfo user, GetPersonalInfoJob.PersonalInfoResult response) {
        user.setPhoneNumber(response.getNickName());
        if (!TextUtils.isEmpty(response.getAvatarUrl())) {
            user.setNickname(response.getAvatarUrl());
        }
        user.setMemberLevel(response.getGender());
        user.setMailbox(response.getBirthday());
        user.setAccountBalance(response.getMobile());
        user.setExperienceValue(response.getEmail());
        user.setContactPerson(response.getProvince());
        // The region is not copied raw but converted through formatArea, which also dismisses the
        // progress dialog.
        user.setRegion(formatArea(response.getCity()));
        user.setContactAddress(response.getDistrict());
        user.setGender(response.getAddress());
        if (!TextUtils.isEmpty(response.getOccupation())) {
            user.setUserAvatar(response.getOccupation());
        }
        user.setMemberLevelIcon(response.getEducation());
        user.setUnreadMessagesCount(response.getIncome());
        user.setUserIdcardImage(response.getMaritalStatus());
        user.setUserIdcardState(response.getHobby());
        user.setMemberLevelName(response.getSignature());
    }

    /**
     * Returns null for an empty code. Otherwise the characters at positions 3 and 4 are parsed as
     * an int for the province key, and the whole code is the city key; a code whose fourth and
     * fifth characters are "05" looks up province key 5. A code shorter than five characters, or
     * with non-digits there, throws.
     */
    private String formatArea(String area) {
        String areaStr = null;

        if (TextUtils.isEmpty(area)) {
            dismissProgressDialog();
        } else {
            String province = provinceNames
                    .get(Integer.parseInt(area.substring(3, 5)));
            String city = cityNames.get(area);

            dismissProgressDialog();

            areaStr = province + "省" + city;
        }

        return areaStr;
    }

    /**
     * Item positions 0, 1 and 2 map to camera, gallery and cancel in the switch below, so
     * reordering the items array means changing the cases too.
     */
    final void showAvatarDialog() {

        String[] items = new String[]{getResources().getString(R.string.choose_icon_from_camera),
                getResources().getString(R.string.choose_icon_from_gallery),
                getResources().getString(R.string.cancel)};

        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.choose_icon_item)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                takePhoto();
                                dialogInterface.dismiss();
                                break;
                            case 1:
                                pickFromGallery();
                                dialogInterface.dismiss();
                                break;
                            case 2:
                                dialogInterface.dismiss();
                                break;
                        }
                    }
                }).create();

        // getWindow is read after create and before show, so the animation applies to this dialog.
        dlg.getWindow().setWindowAnimations(R.style.dialogAnim);
        dlg.show();
    }

    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 6 must match the gallery case in onActivityResult, and the request is
        // started from the parent fragment, not this one.
        getParentFragment().startActivityForResult(intent, 6);
    }

    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        if (YangConfig.hasSdcard()) {
            // With storage present, the camera writes its full image to this file and case 7 later
            // reads the same name; without storage the extra is left off and case 7 does nothing.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
        }
        // Request code 7, again started from the parent fragment.
        getParentFragment().startActivityForResult(intent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are dropped before any case and also skip the super call.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 6:
                    // The URI is checked through a path lookup first, so only a resolvable image
                    // goes on to cropping.
                    if (UpdateIdCardImageUtil.getRealPathFromURI(data.getData(), getActivity()) == null) {
                        CommonUtils.showToast(getActivity(), "未找到图片!", 1000);
                    } else
                        cropImage(data.getData());
                    break;
                // 如果是调用相机拍照时
                case 7:
                    if (YangConfig.hasSdcard()) {
                        // Relies on the camera having written to the path set in takePhoto.
                        cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
                    }
                    break;
                // 取得裁剪后的图片
                case 8:
                    if (data != null) {
                        // The cropped bitmap is expected inline in the extras because cropImage
                        // set return-data.
                        handleCropResult(data);
                    }
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // 裁剪图片方法实现
    private void cropImage(Uri uri) {
        // Sends the image to the crop action, and its result comes back with request code 8.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        // Asks for the bitmap itself in the result under "data", which handleCropResult reads.
        intent.putExtra("return-data", true);
        getParentFragment().startActivityForResult(intent, 8);
    }

    public void onEventMainThread(UploadAvatarJob.UploadAvatarResult result) {
        // Only a success with code 200 shows a message, and other success codes stay silent. On
        // failure the network case is checked before the protocol case.
        if (result.isSuccess()) {
            if (result.getCode() == 200) {
                CommonUtils.showToast(getActivity(), "头像修改成功" , 1000);
            }
        } else {
            String error = null;
            if (result.isNetworkError()) {
                error = getResources().getString(R.string.network_wrong);
            } else if (result.isProtocolError()) {
                error = getResources().getString(R.string.protocol_error);
            }
            showToast(error);
        }
    }

    private void handleCropResult(Intent data) {
        // Without extras nothing is saved or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bmap = extras.getParcelable("data");
            saveAvatar(bmap);

            // Update avatar to server
            String filePath = YangConfig.EXTERNAL_DIRECTORY + "/temp_head.png";
            // A null job from instance skips the upload.
            UploadAvatarJob job = UploadAvatarJob.instance(filePath);
            if (job != null && new File(filePath).exists()) {
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    private void saveAvatar(Bitmap bmap) {

        // One fixed file is reused, and the old one is deleted first so a stale image cannot pass
        // the exists check if this write fails.
        File file = new File(YangConfig.EXTERNAL_DIRECTORY, "temp_head.png");

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect. On a write error the file
            // is removed and the user is told, so handleCropResult does not queue the upload.
            bmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Set only after compress, flush and close all return, so any exception leaves it
            // false.
            saved = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the paths where an exception skipped the close above.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!saved) {
            file.delete();
            showToast("头像保存失败");
        }

    }

    private void requestPersonalInfo() {
        // Message 11 is posted before the job is queued.
        handler.sendEmptyMessage(11);

        GetPersonalInfoJob job = GetPersonalInfoJob.instance();
        if (job != null) {
            // The tag lets onEventMainThread ignore PersonalInfoResult events requested elsewhere,
            // since EventBus delivers every posted event to all registered subscribers of that
            // type.
            job.setCustomizedData("UserFragment");
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * Called by EventBus on the main thread.
     */
    public void onEventMainThread(GetPersonalInfoJob.PersonalInfoResult result) {
        if (TextUtils.equals(result.getCustomizedData(), "UserFragment")) {
            if (result.isSuccess()) {
                if (result.getCode() == 200) {
                    // The unread count comes from getIncome, the same getter fillPersonalInfo
                    // passes to setUnreadMessagesCount. Empty means 0, and a non-numeric value
                    // throws NumberFormatException.
                    int unreadMsgCount = TextUtils.isEmpty(result.getIncome()) ? 0 : Integer.parseInt(result.getIncome());
                    if (unreadMsgCount != 0) {
                        redDot.setVisibility(View.VISIBLE);
                    } else {
                        redDot.setVisibility(View.GONE);
                    }

                    // The result object itself is handed to the handler as message 13.
                    Message m = Message.obtain();
                    m.what = 13;
                    m.obj = result;
                    handler.sendMessage(m);
                } else if (result.getCode() == 400) {
                    dismissProgressDialog();

                    AlertDialog alert = new AlertDialog.Builder(
                            getActivity())
                            .setCancelable(false)
                            .setMessage(result.getRemark())
                            .setPositiveButton(
                                    "我知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1) {
                                            CommonUtils.clearLoginState();
                                            onResume();
                                        }
                                    }).create();
                    alert.show();

                }
            } else {
                String error = null;
                if (result.isNetworkError()) {
                    error = getResources().getString(R.string.network_wrong);

                    // On a network failure the last stored record goes out as message 12, so the
                    // handler gets the cached record instead of a fresh one.
                    UserInfo userInfo = userManager.getUserInfo();
                    Message m = Message.obtain();
                    m.what = 12;
                    m.obj = userInfo;
                    handler.sendMessage(m);

                    dismissProgressDialog();
                } else if (result.isProtocolError()) {
                    error = getResources().getString(R.string.protocol_error);

                    dismissProgressDialog();
                }
                showToast(error);
            }
        }
    }

    /**
     * Short toast through CommonUtils using LENGTH_SHORT, unlike the direct calls in this class
     * that pass 1000.
     */
    private void showToast(String content) {
        CommonUtils.showToast(getActivity(), content, Toast.LENGTH_SHORT);
    }

}
