/*
 * Loads, shows and edits the signed-in user's profile, then sends the edits to the server.
 * onCreate registers with EventBus and queues a GetPersonalInfoJob tagged with requestTag; its
 * result handler sets userInfo, from the server or from the local DAO on a network error, and
 * loadUserInfo then builds the values array and the parallel per-index view lists. Item clicks
 * mark editFlags and open the sex radio panel, the phone verification dialog or the city picker.
 * Save either uploads a chosen ID card photo first, whose result handler then calls
 * submitUserInfo, or starts a UserInfoDelayTask thread. submitUserInfo queues an
 * UpdatePersonalInfoJob, and a 200 result writes editedInfo into the cached record. Items are
 * addressed by fixed indexes 0 to 6 everywhere, so values, title ids, the view lists and editFlags
 * must keep the same order.
 */
package com.galdador.harbor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.GetVerificationCode;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;
import com.galdador.harbor.job.network.UpdatePersonalInfoJob;
import com.galdador.harbor.job.network.VerifyPhoneNumberJob;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import de.greenrobot.event.EventBus;
import com.galdador.harbor.util.UpdateIdCardImageUtil;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import unnamed.UserInfoDelayTask;
import unnamed.UserInfoDialogListener;
import unnamed.VerifyCodeTimer;

// 如果只加item就是如下：
// 1、设置值集
// 2、设置全部项
// 3、上传信息到服务器
public class UserInfoActivity extends ActionSheetActivity {

    private TextView titleView; // 标题
    ImageView arrowView; // 箭头
    private Button saveButton; // 保存
    private ImageView backKey; // 返回键
    private LinearLayout itemsLayout; // 用户信息项容器
    /**
     * itemViews, nameViews, infoViews and editViews are parallel lists that fillItems appends to,
     * one entry per item index 0 to 6, so list position equals item index.
     */
    private List<RelativeLayout> itemViews; // 用户信息项
    /**
     * Holds null at indexes 1 and 5, because the sex and city items have no name view of their
     * own.
     */
    private List<TextView> nameViews; // 项名
    /**
     * Index 1 is sexInfoView and index 5 is addressCheckView; submitUserInfo reads gender and city
     * from these texts, not from edit boxes.
     */
    List<TextView> infoViews; // 文本
    private RelativeLayout sexItem; // 性别
    private TextView sexInfoView; // 性别
    /**
     * Holds null at indexes 1 and 5; index 3 holds a hidden EditText that is never read on submit.
     */
    List<EditText> editViews; // 编辑
    private TextView addressCheckView;
    private RelativeLayout addressItem; // 地址校验
    RadioButton manRadio; // 男
    RadioButton womanRadio; // 女
    RadioGroup sexGroup; // 性别选择面板
    /**
     * Null until the first PersonalInfoResult is handled; the ID card click, buildUserInfoValues
     * and the phone dialog all read it, so they depend on that result having arrived.
     */
    UserInfo userInfo;
    /**
     * Collects the submitted values; the region it holds is a city code, not display text.
     */
    private UserInfo editedInfo;
    /**
     * Eight entries: item values at 0 to 6 plus the ID card image address at index 7, which
     * fillItems reads as values[count].
     */
    private String[] values; // 值集
    /**
     * A false entry means that item is mid-edit; submitUserInfo commits any open edit and sets
     * every entry back to true.
     */
    boolean[] editFlags; // 每一个编辑组件的状态

    // 身份证图片
    private ImageView idCardImage;
    // 选择图片后获得的路径
    String photoPath;
    // 图片文件名
    String photoFileName;
    private UserInfoDao userInfoManager;
    // 请求标记
    private String requestTag = "userInfoActivity";
    private UpdatePersonalInfoJob.UpdatePersonalInfoBuilder updateBuilder;
    // 手机验证对话框
    AlertDialog phoneDialog;
    private AlertDialog sexDialog;

    // 供保存任务调用，提交个人信息
    public static void submitUserInfo(UserInfoActivity activity) {
        activity.submitUserInfo();
    }

    // 设置id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoFileName is restored before anything else so a camera result delivered after
        // recreation can still find the file.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        this.setContentView(R.layout.activity_user_info);
        // Registering before the job is queued ensures the result handler exists when the job
        // posts its result; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // 先获取数据，再设置id
        GetPersonalInfoJob personalInfoJob = GetPersonalInfoJob.instance();
        // When instance() returns null nothing is fetched, so no result arrives and the items are
        // never filled.
        if (null != personalInfoJob) {
            personalInfoJob.setCustomizedData(requestTag);
            GlobalApplication.getInstance().getJobManager().addJobInBackground(personalInfoJob);
        }
        backKey = (ImageView) findViewById(R.id.user_detail_back_key); // 返回键
        arrowView = (ImageView) findViewById(R.id.user_detail_arrow); // 箭头
        titleView = (TextView) findViewById(R.id.user_detail_title); // 标题
        sexInfoView = (TextView) findViewById(R.id.user_detail_sex_info); // 性别文本
        saveButton = (Button) findViewById(R.id.user_detail_save); // 保存键
        manRadio = (RadioButton) findViewById(R.id.user_detail_sex_man); // 男
        womanRadio = (RadioButton) findViewById(R.id.user_detail_sex_woman); // 女
        sexGroup = (RadioGroup) findViewById(R.id.user_detail_sex_group); // 性别面板
        itemsLayout = (LinearLayout) findViewById(R.id.user_detail_items); // 设置添加控件的id
        sexItem = (RelativeLayout) findViewById(R.id.user_detail_sex_item); // 性别项
        addressItem = (RelativeLayout) findViewById(R.id.user_detail_address_item); // 地址校验状态
        addressCheckView = (TextView) findViewById(R.id.user_detail_address_check_info); // 地址校验说明
        idCardImage = (ImageView) findViewById(R.id.id_card_image); // 身份证状态
        userInfoManager = DatabaseManager.getInstance().getUserDao();
        // The lists start empty and only fillItems fills them, so item indexes are valid only
        // after loadUserInfo has run.
        itemViews = new ArrayList<RelativeLayout>();
        nameViews = new ArrayList<TextView>();
        infoViews = new ArrayList<TextView>();
        editViews = new ArrayList<EditText>();
        // Every flag starts true, meaning no item counts as being edited until it is clicked.
        editFlags = createEditFlags();
        editedInfo = new UserInfo();
        // Item click listeners are bound later, in loadUserInfo, because the item views are
        // collected only once the data has arrived.
        setTitleText(); // 标题
        bindBackKey();
        bindSaveButton();
        bindSexButtons();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would lose the
        // camera file name.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate so the bus no longer calls back into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // 返回键监听，确认是否放弃修改
    @Override
    public void onBackPressed() {
        // Back does not finish directly; it goes through the same discard confirmation as the back
        // key.
        confirmDiscard();
    }

    // 设置值集，设置全部项
    private void loadUserInfo() {
        // 设置值集
        values = buildUserInfoValues();
        // 身份证点击
        bindIdCardClick();
        // 设置全部项
        fillItems(itemsLayout);
        // 监听项
        bindItemClicks();
    }

    // 身份证状态点击上传监听
    private void bindIdCardClick() {
        // Reads userInfo.getUserIdcardState() on each click, so the check always uses the latest
        // loaded state.
        idCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已审核通过,不能再通过上传图片改动
                if (TextUtils.equals(userInfo.getUserIdcardState(), "2")) {
                    // 提示已通过
                    CommonUtils.showToast(UserInfoActivity.this, "您的身份证照片已审核通过,无需重复上传!",
                            1000);
                } else { // 未审核通过
                    // A new timestamped name is made on every click and kept in the field, because
                    // the camera result in onActivityResult rebuilds the photo path from it.
                    photoFileName = createPhotoFileName();
                    // 弹出选择图片对话框
                    UpdateIdCardImageUtil.iconClickDialog(UserInfoActivity.this, photoFileName).show();
                }
            }
        });
    }

    // 设置标题
    private void setTitleText() {
        titleView.setText(getResources().getString(R.string.update_user));
    }

    // 添加全部项;要按顺序来
    private void fillItems(LinearLayout itemsLayout) {
        // count is 7 while values has 8 entries, so values[count] after the loops is the ID card
        // image.
        int count = getItemTitleIds().length; // 7
        EditText itemEdit = null; // 输入项
        // Each index appends exactly one entry to every list, which keeps the four lists aligned
        // with item indexes.
        for (int i = 0; i < count; i++) {
            // 性别和城市地址单独处理
            if ((i == 1) || (i == 5)) {
                // 单独处理性别
                if (i == 1) {
                    // 设置性别文字
                    sexInfoView.setText(values[i]);
                    // Sex and city use fixed views outside itemsLayout; the null placeholders keep
                    // later indexes aligned.
                    itemViews.add(sexItem);
                    infoViews.add(sexInfoView);
                    nameViews.add(null);
                    editViews.add(null);
                } else if (i == 5) {
                    nameViews.add(null);
                    infoViews.add(addressCheckView);
                    editViews.add(null);
                    itemViews.add(addressItem);
                    addressCheckView.setText(values[i]);
                }
            } else {
                // 获取的是指定的项
                RelativeLayout itemView = (RelativeLayout) itemsLayout.getChildAt(i);
                TextView nameView = (TextView) itemView.findViewById(R.id.user_detail_item_name);
                TextView infoView = (TextView) itemView.findViewById(R.id.user_detail_item_info);
                itemEdit = (EditText) itemView.findViewById(R.id.user_detail_item_edit);
                itemViews.add(itemView);
                nameViews.add(nameView);
                infoViews.add(infoView);
                editViews.add(itemEdit);
                // Title ids are looked up by the same index, so getItemTitleIds and the layout
                // order must match.
                nameView.setText(getResources().getString(getItemTitleIds()[i]));
                // itemEdit的值应该和infoView一样
                itemEdit.setText(values[i]);

                // 手机号码只显示不编辑
                if (i == 3) {
                    // The phone number is shown as read-only text; the number changes through the
                    // verification dialog instead.
                    itemEdit.setVisibility(View.GONE);
                    infoView.setVisibility(View.VISIBLE);
                    infoView.setText(values[i]);
                }
            }
        }

        // A second pass, run once all lists are filled, applies per-item length limits by index;
        // for example the nickname stops accepting input at 12 characters.
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0: // 昵称
                    editViews.get(i).setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(12)});
                    break;
                case 2: // 邮箱
                    editViews.get(i).setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(70)});
                    // Email also switches to the email keyboard variation besides its 70 character
                    // limit.
                    editViews.get(i).setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case 4: // 联系人姓名
                    editViews.get(i).setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(10)});
                    break;
                case 6: // 联系人地址
                    if (editViews.get(i) != null) { // 空一定要判断
                        editViews.get(i).setFilters(
                                new InputFilter[]{new InputFilter.LengthFilter(100)});
                    }
                    break;
            }
        }

        // 身份证信息
        if (TextUtils.isEmpty(values[count])) { // 没有上传过
            // A null or empty image address shows the bundled default card; otherwise the stored
            // image address is loaded into the view.
            Picasso.with(this).load(R.drawable.ic_id_card_default).into(idCardImage);
        } else { // 用userInfo的身份证图片进行展示图片
            Picasso.with(this).load(values[count]).into(idCardImage);
        }
    }

    // 设置每一个编辑的监听状态
    private boolean[] createEditFlags() {
        // Indexes follow the same item order as values and the title ids, so one flag exists per
        // item.
        boolean flags[] = new boolean[]{
                true, // 昵称 0
                true, // 性别 1
                true, // 邮箱 2
                true, // 手机 3
                true, // 联系人姓名 4
                true, // 城市地址 5
                true // 联系人地址 6
        };
        return flags;
    }

    // 设置值集
    private String[] buildUserInfoValues() {
        // Requires userInfo to be set; a gender that is not numeric makes parseInt throw.
        String province = null; // 省
        String sexStr = ""; // 性别
        String territory2 = null;
        int sex = -1;
        // A null or empty gender leaves sex at -1 and the sex text empty.
        if (null == userInfo.getGender() || userInfo.getGender().isEmpty()) {

        } else {
            sex = Integer.parseInt(userInfo.getGender());
        }

        // Only 1 and 0 map to text; any other number also gives an empty sex text.
        if (sex == 1) { // 男
            sexStr = getResources().getString(R.string.user_detail_sex_man);
        } else if (sex == 0) { // 女
            sexStr = getResources().getString(R.string.user_detail_sex_woman);
        }

        String fullAddress = "";

        // A null region gives an empty address; otherwise the text is split on the province
        // character to compare province and city.
        if (null != userInfo.getRegion()) {
            String[] territory = userInfo.getRegion().split("省"); // 分离出省和城市
            // Example: "AB省CD" splits into province "AB" and city "CD" and shows "AB省CD市"; "CD省CD"
            // has equal parts and shows just "CD市"; "CD" with no separator leaves province null
            // and shows "CD市".
            if (territory.length == 1) {
                territory2 = territory[0];
            } else if (territory.length == 2) {
                territory2 = territory[1];
                province = territory[0];
            }


            if (TextUtils.equals(province, territory2)) { // 省和城市相等
                fullAddress = territory2 + "市";
            } else {
                fullAddress = userInfo.getRegion() + "市";
            }
        }
        // Order must match getItemTitleIds and the index switches elsewhere; index 7 carries the
        // ID card image.
        return new String[]{
                userInfo.getNickname(), // 昵称 0
                sexStr,              // 性别  1
                userInfo.getMailbox(), // 邮箱 2
                userInfo.getPhoneNumber(), // 手机 3
                userInfo.getContactPerson(), // 联系人姓名 4
                fullAddress, // 城市地址 5
                userInfo.getContactAddress(), // 联系人地址 6
                userInfo.getUserIdcardImage() // 身份证 7
        };
    }

    // 项标题id
    private int[] getItemTitleIds() {
        // Seven titles, one per item, and their count sets the loop length in fillItems.
        return new int[]{
                R.string.user_detail_name, // 昵称,  0
                R.string.user_detail_sex, // 性别,  1
                R.string.user_detail_email, // 邮箱,  2
                R.string.user_detail_phone, // 手机,  3
                R.string.user_detail_person, // 联系人姓名,  4
                R.string.user_detail_address_check, // 城市地址  5
                R.string.user_detail_address // 联系人地址,  6
        };
    }

    // 从数据库中获得缓存数据
    private UserInfo getCachedUserInfo() {
        // Returns whatever record the DAO holds; used as the fallback after a network error.
        UserInfoDao manager = DatabaseManager.getInstance().getUserDao();
        return manager.getUserInfo();
    }

    // 获取城市代码
    private String cityCodeOf(String city) {
        // Returns null for null or empty text, or when no entry matches.
        String code = null;
        if (TextUtils.equals(city, null) || city.length() == 0) {
        } else { // 城市不为空
            // The input is the displayed address, such as "AB省CD市"; splitting it yields the city
            // part "CD市" for matching.
            String[] address = city.split("省");
            String cityName = null;
            if (address.length == 1) {
                cityName = address[0];
            } else if (address.length == 2) {
                cityName = address[1];
            }
            // 按城市名查找对应的城市代码
            for (int j = 0; j < getResources().getStringArray(R.array.city_code)
                    .length; j++) {
                // Each date entry plus the city suffix is compared with the city part; the loop
                // does not stop, so the last matching entry wins.
                if (!(getResources().getStringArray(R.array.date)[j] + "市")
                        .equals(cityName)) {
                    continue;
                }
                code = getResources().getStringArray(R.array.city_code)[j];
            }
        }
        return code;
    }

    // 设置返回监听
    private void bindBackKey() {
        // Uses the same discard confirmation as the hardware back button.
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });
    }

    // 性别选择按钮监听
    private void bindSexButtons() {
        // Picking a radio shows the choice at once and closes the panel; setting the flag to true
        // means submitUserInfo has nothing left to commit for sex.
        findViewById(R.id.user_detail_sex_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变文字
                infoViews.get(1).setText(getResources().getString(R.string.user_detail_sex_man));
                // 隐藏选择面板，显示箭头和文字
                sexGroup.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                ((TextView) infoViews.get(1)).setVisibility(View.VISIBLE);
                editFlags[1] = true;
            }
        });
        // Mirrors the man button, writing the woman text instead.
        findViewById(R.id.user_detail_sex_woman).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        infoViews.get(1).setText(
                                getResources().getString(R.string.user_detail_sex_woman)); // 改变文字
                        sexGroup.setVisibility(View.INVISIBLE);
                        arrowView.setVisibility(View.VISIBLE);
                        ((TextView) infoViews.get(1)).setVisibility(View.VISIBLE);
                        editFlags[1] = true;
                    }
                });
    }

    // 保存按钮监听
    private void bindSaveButton() {
        // Both paths eventually reach submitUserInfo; the photo path does so through the upload
        // result handler.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result handlers dismiss this progress dialog, directly or through showToast.
                showProgressDialog("正在保存...");
                if (photoPath == null) { // 跳过图片上传
                    Thread thread = new Thread(new UserInfoDelayTask(UserInfoActivity.this));
                    thread.start();
                } else { // 图片上传
                    // The 17 tags the upload; the upload result handler acts only on results
                    // carrying that type.
                    UpdateIdCardImageUtil.updateIdCardImage(photoPath, 17);
                }
            }
        });
    }

    // 点击保存后提交信息
    private void submitUserInfo() {
        // 0、各项全部编辑下来
        for (int i = 0; i < editFlags.length; i++) {
            // Commits any open edit first. For sex, the checked radio's text is copied into the
            // info view, which is where gender is read below.
            if (!editFlags[i]) {
                if (i == 1) { // 性别
                    RadioButton rbtn = (RadioButton) findViewById(sexGroup.getCheckedRadioButtonId());
                    if (rbtn != null) {
                        infoViews.get(i).setText(rbtn.getText().toString());
                    }
                    sexGroup.setVisibility(View.INVISIBLE);
                    arrowView.setVisibility(View.VISIBLE);
                    infoViews.get(i).setVisibility(View.VISIBLE);
                    editFlags[i] = true;
                } else {
                    // Text items need only the flag reset, since their values are read straight
                    // from the edit boxes below.
                    editFlags[i] = true;
                }
            }
        }
        String nickname = null; // 昵称 0
        String gender = null; // 性别 1
        String email = null; // 邮箱 2
        String contact = null; // 联系人姓名 4
        String city = null; // 城市 5
        String cityCode = null; // 城市代码 5
        String address = null; // 联系人地址 6
        // editViews has one entry per item, so this is 7 and each case below matches one item.
        int itemCount = editViews.size(); // 7
        for (int i = 0; i < itemCount; i++) {
            TextView infoView = infoViews.get(i);
            switch (i) {
                case 0: // 昵称
                    nickname = editViews.get(i).getText().toString().trim();
                    editedInfo.setNickname(nickname);
                    break;
                case 1: // 性别
                    // 性别判断从文字来
                    if (infoView.getText().toString().equals("男")) {
                        gender = String.valueOf(1); // 男1
                    } else if (!TextUtils.isEmpty(infoView.getText())) {
                        gender = String.valueOf(0); // 女0
                    }
                    editedInfo.setGender(gender);
                    break;
                case 2: // 邮箱
                    email = editViews.get(i).getText().toString().trim();
                    editedInfo.setMailbox(email);
                    break;
                // The phone is never submitted from here; the builder gets null for the phone and
                // verification code.
                case 3: // 手机号
                    break;
                case 4: // 联系人姓名
                    contact = editViews.get(i).getText().toString().trim();
                    editedInfo.setContactPerson(contact);
                    break;
                case 5: // 城市地址
                    // The city text is turned back into a code, so editedInfo and the request both
                    // carry a code, or null when no entry matches.
                    city = infoView.getText().toString().trim();
                    cityCode = cityCodeOf(city);
                    editedInfo.setRegion(cityCode);
                    break;
                case 6: // 联系地址
                    address = editViews.get(i).getText().toString().trim();
                    editedInfo.setContactAddress(address);
                    break;
            }
        }
        // A new builder is made on every submit, so no values carry over from earlier attempts.
        updateBuilder = new UpdatePersonalInfoJob.UpdatePersonalInfoBuilder();
        updateBuilder.setNickname(nickname);
        updateBuilder.setGender(gender);
        updateBuilder.setEmail(email);
        updateBuilder.setPhone(null);
        updateBuilder.setContact(contact);
        updateBuilder.setVerificationCode(null);
        updateBuilder.setCityCode(cityCode);
        updateBuilder.setAddress(address);
        updateBuilder.setRemark(null);
        UpdatePersonalInfoJob job = updateBuilder.build();
        // When build returns null nothing is queued.
        if (job != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    // 获取个人信息回调
    public void onEventMainThread(GetPersonalInfoJob.PersonalInfoResult result) {
        // Only a success with code 200 and this screen's tag fills the items; other success codes
        // are ignored.
        if (result.isSuccess()) {
            if (result.getCode() == 200) {
                if (TextUtils.equals(result.getCustomizedData(), requestTag)) {
                    // parseUserInfo also writes the fetched data into the local cache.
                    userInfo = parseUserInfo(result);
                    loadUserInfo();
                }
            }
        } else { // 对话框要取下
            if (result.isNetworkError()) { // 网络错误
                // 从数据库获取数据
                userInfo = getCachedUserInfo();
                loadUserInfo();
                dismissProgressDialog();
            } else if (result.isProtocolError()) { // 协议错误
                String message = getResources().getString(R.string.protocol_error);
                dismissProgressDialog();
                showToast(message);
            }
        }
    }

    // 提交个人信息回调
    public void onEventMainThread(UpdatePersonalInfoJob.UpdatePersonalInfoResult result) {
        if (result.isSuccess()) {
            int code = result.getCode();
            switch (code) {
                // On 200 the edits are written into the cached record and the screen closes with a
                // slide animation.
                case 200: //  网络请求成功
                    showToast("已保存");
                    applyUserInfo(editedInfo);
                    dismissProgressDialog(); // 对话框取下
                    finish(); // 关闭当前页面
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    break;
                default:
                    // Any other success code is shown to the user as its bare number.
                    showToast(String.valueOf(code));
                    dismissProgressDialog();
                    break;
            }
        } else {
            // Stays null when the failure is neither a network nor a protocol error, and showToast
            // is then given null.
            String message = null; // 错误信息
            if (result.isNetworkError()) { // 网络错误
                message = getResources().getString(R.string.network_error);
                dismissProgressDialog();
            } else if (result.isProtocolError()) { // 协议错误
                message = getResources().getString(R.string.protocol_error);
                dismissProgressDialog();
            }
            showToast(message);
        }
    }

    // 将个人信息进行存储
    private void applyUserInfo(UserInfo editedInfo) {
        // Starts from the cached record and overwrites only the edited fields, so the phone, ID
        // card data and other fields keep their values.
        UserInfoDao manager = DatabaseManager.getInstance().getUserDao();
        UserInfo userInfo = manager.getUserInfo();
        userInfo.setNickname(editedInfo.getNickname()); // 昵称
        userInfo.setMailbox(editedInfo.getMailbox()); // 邮箱
        userInfo.setContactPerson(editedInfo.getContactPerson()); // 联系人姓名
        // editedInfo holds a city code, so it is turned back into display text before being
        // stored.
        String address = formatAddress(editedInfo.getRegion()); // 地址处理
        userInfo.setRegion(address); // 城市地址
        userInfo.setContactAddress(editedInfo.getContactAddress()); // 联系地址
        userInfo.setGender(editedInfo.getGender()); // 性别
        manager.saveUserInfo(userInfo);
    }

    // 格式化地址，将城市代码前面加上省份
    private String formatAddress(String city) {
        // Both maps are static fields of GlobalApplication; this method only reads them.
        Map<Integer, String> provinceMap = GlobalApplication.provinceMap; // 获取省份信息
        Map<String, String> citys = GlobalApplication.cityMap;
        String province;
        String address = null;
        int id;
        if (TextUtils.isEmpty(city)) {
        } else {
            // Characters 3 and 4 of the code are read as the province key. For example "0001234"
            // gives "12", so the result is provinceMap.get(12) + "省" + the city name for the full
            // code. A code shorter than five characters or with non-digits there throws.
            id = Integer.parseInt(city.substring(3, 5));
            province = provinceMap.get(id);
            // A missing map entry is written out as the text "null".
            address = province + "省" + citys.get(city);
        }
        return address;
    }

    // 为项设置点击事件
    private void bindItemClicks() {
        bindItemClick(0); // 昵称  需要编辑弹出
        bindItemClick(1); // 性别
        bindItemClick(2); // 邮箱  需要编辑弹出
        bindItemClick(3); // 电话   验证对话框弹出
        bindItemClick(4); // 联系人姓名  需要编辑弹出
        bindItemClick(5); // 城市地址  选择弹出
        bindItemClick(6); // 联系人地址  需要编辑弹出
    }

    // 对项进行逐一设置点击事件监听
    private void bindItemClick(final int index) {
        // The listener captures index, so a single method serves all seven items.
        itemViews.get(index).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Click tracking is sent only for nickname, sex and email.
                        switch (index) {
                            case 0: // 昵称
                                ClickEventTracker.trackMineUpdateInfoNickName(UserInfoActivity.this);
                                break;
                            case 1: // 性别
                                ClickEventTracker.trackMineUpdateInfoSex(UserInfoActivity.this);
                                break;
                            case 2: // 邮箱
                                ClickEventTracker.trackMineUpdateInfoEmail(UserInfoActivity.this);
                                break;
                        }
                        if (index != 5) { // 除地址栏外都用可编辑
                            if (index == 1 || index == 3) { // 性别和手机单独处理
                                if (index == 3) { // 手机时弹出验证对话框
                                    LayoutInflater inflater = LayoutInflater
                                            .from(UserInfoActivity.this);
                                    View phoneView = inflater
                                            .inflate(R.layout.dialog_for_update_phone,
                                                    null, false);
                                    // The dialog cannot be cancelled from outside, so only its
                                    // cancel button or a successful verification closes it.
                                    phoneDialog = new AlertDialog.Builder(
                                            UserInfoActivity.this).setCancelable(false)
                                            .setView(phoneView).create();
                                    bindPhoneDialog(phoneView, phoneDialog);
                                    phoneDialog.show();
                                } else { // 性别类别
                                    // 显示选择面板 sexView
                                    sexGroup.setVisibility(View.VISIBLE); // 显示选择面板
                                    arrowView.setVisibility(View.INVISIBLE); // 消失箭头
                                    ((TextView) infoViews.get(index)).setVisibility(View.INVISIBLE);
                                    // The flag stays false until a radio is picked or
                                    // submitUserInfo commits the checked radio.
                                    editFlags[index] = false;
                                    // 获取当前性别
                                    String checkedContent = ((TextView) infoViews.get(index)).getText().toString().trim();
                                    // Pre-checks the radio whose text matches the current sex, so
                                    // an unchanged submit keeps the same value.
                                    if (checkedContent.equals(manRadio.getText().toString())) {
                                        manRadio.setChecked(true); // 选择当前
                                    }
                                    if (checkedContent.equals(womanRadio.getText().toString())) {
                                        womanRadio.setChecked(true); // 选择当前
                                    }
                                }
                            } else { // 其他类别  要提前编辑
                                EditText edit = (EditText) editViews.get(index);
                                // 光标到文本后
                                edit.setSelection(edit.getText().toString().trim().length());
                                editFlags[index] = false;
                            }
                        } else { // 城市地址点击跳转
                            Intent intent = new Intent(UserInfoActivity.this,
                                    MyUserCheckCityActivity.class);
                            // Request code 10000; the picker's data is handled by its result code
                            // 9 in onActivityResult.
                            startActivityForResult(intent, 10000);
                            // 跳转
                            overridePendingTransition(R.anim.slide_bottom_in,
                                    R.anim.slide_top_out);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 城市选择结果读取
        if (resultCode == 9) {
            ClickEventTracker.trackMineUpdateInfoProvince(this);
            String cityCode = data.getStringExtra("cityCode");
            String addressStr = data.getStringExtra("province")
                    + data.getStringExtra("cityName");
            addressCheckView.setText(addressStr);
        }
        // A cancelled result stops here, before any photo handling.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // For the city request 10000 no case below matches, so the image step only redisplays a
        // photo already chosen.
        Uri uri = null;
        switch (requestCode) {
            // 相册更新身份证
            case 6:
                // The gallery URI is resolved to a file path, which may come back empty; the check
                // below shows a toast in that case.
                uri = data.getData();
                photoPath = UpdateIdCardImageUtil.getRealPathFromURI(uri, this);
                break;
            // 照相更新身份证
            case 7:
                // This rebuilds the camera output path from the name that was stored when the
                // photo chooser was opened. The name must therefore be set before
                // UpdateIdCardImageUtil.iconClickDialog is shown.
                photoPath = YangConfig.EXTERNAL_PHOTO_DIRECTORY + photoFileName;
                break;
        }

        // A chosen photo is shown from the local file right away, before any upload, with the
        // default card as a placeholder.
        if (!TextUtils.isEmpty(photoPath)) {
            File file = new File(photoPath); // java.io.File
            Picasso.with(this).load(file).fit().placeholder(R.drawable.ic_id_card_default).into(idCardImage);
        } else { // 图片路径为null
            if (requestCode == 6
                    || requestCode == 7) {
                CommonUtils.showToast(this, "未找到图片!", 1000);
            }
        }
        // The parent handler runs last, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 创建图片名称
    final String createPhotoFileName() {
        // Gives 14 digits in yyyyMMddHHmmss form plus ".png", so two picks within the same second
        // produce the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".png";
    }

    // 绑定手机验证对话框
    private void bindPhoneDialog(final View phoneView, final AlertDialog dialog) {
        final Button cancel = (Button) phoneView.findViewById(R.id.dialog_cancel);
        final Button submit = (Button) phoneView.findViewById(R.id.dialog_submit);
        final Button getNumberBtn = (Button) phoneView.findViewById(R.id.dialog_timer);
        final EditText numberEdit = (EditText) phoneView.findViewById(R.id.dialog_number_edit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 结束对话框
            }
        });

        // 点击获取验证码
        getNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is requested for the number already stored in userInfo, not for one
                // typed into the dialog.
                GetVerificationCode verificationCodeJob = GetVerificationCode.create(userInfo.getPhoneNumber());
                if (verificationCodeJob != null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(verificationCodeJob);
                }

                // The 60 second countdown with one second ticks starts even when no job could be
                // created.
                new VerifyCodeTimer(getNumberBtn, 60 * 1000, 1000).start();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 什么都得校验！
                // 验证码为空
                if (TextUtils.isEmpty(numberEdit.getText())) {
                    CommonUtils.showToast(UserInfoActivity.this,
                            "验证码不能为空!", 1000);
                } else if (numberEdit.getText().toString().trim().length() < 6) { // 不足6位
                    CommonUtils.showToast(UserInfoActivity.this,
                            "验证码少于6位,请重新输入!", 1000);
                } else {
                    // 点击提交调用VerifyPhoneNumber接口
                    VerifyPhoneNumberJob verifyJob = VerifyPhoneNumberJob.instance(
                            userInfo.getPhoneNumber(), numberEdit.getText()
                                    .toString().trim());
                    // When instance returns null nothing is sent and the dialog stays open.
                    if (verifyJob != null) {
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(verifyJob);
                    }
                }
            }
        });
    }

    // 上传的身份证信息回调
    public void onEventMainThread(UpdateIdentityCardPhotoJob.UpdateIdentityCardPhotoResult result) {
        String message = null; // 错误信息
        if (result.isSuccess()) {
            // Results with any other type are ignored apart from closing the progress dialog.
            if (result.getIdCardFromType() == 17) {
                if (result.getCode() == 200) {
                    // 存储本地身份证图片名称和图片路径
                    userInfoManager.updateIdCardNumber(null, photoPath);
                    submitUserInfo(); // 提交个人信息
                } else if (result.getCode() == 500) { // 协议错误
                    CommonUtils.showToast(UserInfoActivity.this, getResources().getString(R.string.protocol_error), 1000);
                } else if (result.getCode() == 601) { // 缺少参数
                    CommonUtils.showToast(UserInfoActivity.this, "缺少参数!", 1000);
                }
            }
            dismissProgressDialog(); // 对话框取下
            return;
        } else {
            dismissProgressDialog(); // 对话框取下
            if (result.isNetworkError()) { // 网络错误
                message = getResources().getString(R.string.network_error);
            } else if (result.isProtocolError()) { // 协议错误
                message = getResources().getString(R.string.protocol_error);
            }
            // message is null when the failure is neither a network nor a protocol error.
            CommonUtils.showToast(UserInfoActivity.this, message, 1000);
        }
    }

    // 请求验证码回调
    public void onEventMainThread(GetVerificationCode.VerificationCodeResult result) {
        // 短信已发送(获取验证码)
        if (result.isSuccess()) {
            // Success needs no message; the countdown already shows that a code was sent.
            dismissProgressDialog();
        } else {
            dismissProgressDialog();
            String message = null; // 错误信息
            if (result.isNetworkError()) { // 网络错误
                message = getResources().getString(R.string.network_error);
            } else if (result.isProtocolError()) { // 协议错误
                message = getResources().getString(R.string.protocol_error);
            }
            CommonUtils.showToast(UserInfoActivity.this, message, 1000);
        }
    }

    // 请求验证手机号码回调
    public void onEventMainThread(VerifyPhoneNumberJob.VerifyPhoneNumberResult result) {
        if (result.isSuccess()) {
            if (result.getCode() == 200) {
                ClickEventTracker.trackMineUpdateInfoVerifyPhone(this);
                showToast("手机号验证成功!");
                // On 200 the user is sent back to LoginActivity with is_relogin set, and this
                // screen and the dialog are closed.
                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                intent.putExtra("is_relogin", true);
                startActivity(intent);
                finish();
                phoneDialog.dismiss();
            } else if (result.getCode() == 201) {
                showToast("验证码错误!");
            } else if (result.getCode() == 500) { // 协议错误
                showToast(getResources().getString(R.string.protocol_error));
            } else if (result.getCode() == 600) { // 校验失败
                showToast("参数错误!");
            } else if (result.getCode() == 601) {
                showToast("缺少参数!");
            }
            // Runs after every success code, including ones with no branch above.
            dismissProgressDialog();
        } else {
            dismissProgressDialog();
            String message = null; // 错误信息
            if (result.isNetworkError()) { // 网络错误
                message = getResources().getString(R.string.network_error);
            } else if (result.isProtocolError()) { // 协议错误
                message = getResources().getString(R.string.protocol_error);
            }
            showToast(message);
        }
    }

    // 放弃保存确认对话框
    final void confirmDiscard() {
        // The decision is left to UserInfoDialogListener, which is given this activity.
        showConfirmDialog("", "是否放弃保存信息?", new UserInfoDialogListener(
                UserInfoActivity.this));
    }

    // 关闭对话框并显示提示
    private void showToast(String message) {
        // Every call also closes the progress dialog, so handlers that use this need no separate
        // dismiss.
        dismissProgressDialog();
        CommonUtils.showToast(UserInfoActivity.this, message, 1000);
    }

    // 解析获取到的个人信息
    private UserInfo parseUserInfo(GetPersonalInfoJob.PersonalInfoResult result) {
        // fillUserInfo runs twice: once on the cached record, which is then saved, and once on
        // this new object, which is returned for display.
        UserInfo userInfo = new UserInfo();
        cacheUserInfo(result); // 缓存信息
        userInfo = fillUserInfo(userInfo, result);
        return userInfo;
    }

    // 将信息填充到数据库
    private void cacheUserInfo(GetPersonalInfoJob.PersonalInfoResult result) {
        UserInfoDao manager = DatabaseManager.getInstance().getUserDao();
        // Filling the existing cached record keeps fields that fillUserInfo does not set, such as
        // values kept when empty.
        UserInfo userInfo = fillUserInfo(manager.getUserInfo(), result);
        manager.saveUserInfo(userInfo);
        // The progress dialog is closed as soon as the data is cached.
        dismissProgressDialog();
    }

    // 统一的填充数据库函数
    private UserInfo fillUserInfo(UserInfo userInfo,
                                  GetPersonalInfoJob.PersonalInfoResult result) {
        // Getters are paired with setters by position as written, not by name; for example
        // getNickName fills the phone number and getAvatarUrl fills the nickname, so any change
        // must keep these pairs.
        userInfo.setPhoneNumber(result.getNickName());
        // 昵称为空时不覆盖
        if (!TextUtils.isEmpty(result.getAvatarUrl())) {
            userInfo.setNickname(result.getAvatarUrl()); // 昵称
        }
        userInfo.setMemberLevel(result.getGender()); // 会员等级
        userInfo.setMailbox(result.getBirthday()); // 邮箱
        userInfo.setAccountBalance(result.getMobile()); // 账户余额
        userInfo.setExperienceValue(result.getEmail()); // 经验值数量
        userInfo.setContactPerson(result.getProvince()); // 联系人姓名
        // getCity is passed to formatAddress, so it must be empty or a code in the form
        // formatAddress reads.
        String address = formatAddress(result.getCity());// 地址处理
        userInfo.setRegion(address); // 城市地址
        userInfo.setContactAddress(result.getDistrict()); // 详细地址
        // This value later goes through Integer.parseInt in buildUserInfoValues, so it must be
        // empty or numeric.
        userInfo.setGender(result.getAddress()); // 性别
        // An empty value keeps the existing avatar.
        if (!TextUtils.isEmpty(result.getOccupation())) { // 为空时不覆盖
            userInfo.setUserAvatar(result.getOccupation()); // 头像
        }
        userInfo.setMemberLevelIcon(result.getEducation()); // 会员等级图标
        userInfo.setUnreadMessagesCount(result.getIncome()); // 未读消息数目
        userInfo.setUserIdcardImage(result.getMaritalStatus()); // 身份证图片
        // buildUserInfoValues does not use this state; the ID card click reads it and blocks new
        // uploads when it equals "2".
        userInfo.setUserIdcardState(result.getHobby()); // 身份证状态
        userInfo.setMemberLevelName(result.getSignature());

        return userInfo;
    }
}
