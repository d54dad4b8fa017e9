/*
 * Shows the identity-card photo attached to a travel coupon and lets the user replace and submit
 * it, using the coupon state and image URL passed as intent extras. A tap on the image passes a
 * new timestamped file name to UpdateIdCardImageUtil. A request-6 result stores a gallery path
 * that submit later uploads with tag 16, while a request-7 result uploads the named file at once
 * with tag 17. Upload results arrive through EventBus between the registration in onCreate and the
 * unregistration in onDestroy.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;
import com.galdador.harbor.job.network.UpdateIdentityCardPhotoJob;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.config.YangConfig;
import com.galdador.harbor.util.CommonUtils;
import de.greenrobot.event.EventBus;
import com.galdador.harbor.util.UpdateIdCardImageUtil;

/**
 * 领取旅游券界面
 */
public class MyCodeGetTravelActivity extends ActionSheetActivity {

    private ImageView idCardImageView;

    /**
     * imagePath is set only by a request-6 result and stays null until then; imageFileName must
     * survive recreation because the request-7 result rebuilds the photo path from it.
     */
    String imagePath,imageFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageFileName = savedInstanceState.getString("imageFileName");
        }
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_code_get_travel);
        idCardImageView = (ImageView) findViewById(R.id.id_card_my_image);
        Intent intent = getIntent();
        // couponState is a numeric string that both click handlers parse on every click, so a null
        // or non-numeric value throws only when a view is tapped.
        String couponState = intent.getStringExtra("couponIdCardState");
        String imageUrl = intent.getStringExtra("couponIdCardImageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(this).load(R.drawable.ic_id_card_image_blue).fit().into(idCardImageView);
        } else {
            Picasso.with(this).load(imageUrl).fit().into(idCardImageView);
        }

        //点击上传图片
        idCardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 blocks taking a new photo; every other state goes ahead, including
                // values the submit switch does not handle.
                if (Integer.parseInt(couponState) == 2) {
                    CommonUtils.showToast(MyCodeGetTravelActivity.this, "已审核通过,无须重复上传!", 1000);
                } else {
                    // The name has one-second resolution, so two taps within the same second
                    // produce the same file name.
                    imageFileName = generateFileName();
                    UpdateIdCardImageUtil.choseHeadImageFromCameraCapture(MyCodeGetTravelActivity.this, imageFileName);

                }
            }
        });

        //上传身份证
        findViewById(R.id.button_submit_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States other than 0, 1 and 2 match no case, so the click does nothing.
                switch (Integer.parseInt(couponState)) {
                    case 0:
                        if (imagePath == null) {
                            finish();
                            return;
                        }
                        // Tag 16 is the value onEventMainThread compares with getIdCardFromType
                        // before it reacts to a result.
                        UpdateIdCardImageUtil.updateIdCardImage(imagePath, 16);
                        break;
                    case 1:
                        if (imagePath == null) {
                            finish();
                            return;
                        }
                        UpdateIdCardImageUtil.updateIdCardImage(imagePath, 16);
                        break;
                    case 2://已审核通过
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success it acts only when the result carries tag 16 and code 200, showing the
     * waiting-for-review toast and closing; any other tag or code is ignored. A failure that is
     * neither a network nor a protocol error shows nothing.
     */
    public void onEventMainThread(UpdateIdentityCardPhotoJob.UpdateIdentityCardPhotoResult result) {
        if (result.isSuccess()) {
            if (result.getIdCardFromType() == 16) {
                if (result.getCode() == 200) {
                    CommonUtils.showToast(MyCodeGetTravelActivity.this, "已上传,等待审核...", 0);
                    finish();
                }
            }
        } else {
            if (result.isNetworkError()) {
                CommonUtils.showToast(this, getResources().getString(R.string.network_error), 0);
            } else if (result.isProtocolError()) {
                CommonUtils.showToast(this, getResources().getString(R.string.protocol_error), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断是否是返回, 0为返回
        if (resultCode != 0) {
            // 结果码不等于取消时候
            switch (requestCode) {
                case 6:// 选择图库
                    // A null path leaves imagePath null, so the preview is not updated and submit
                    // finishes instead of uploading.
                    imagePath = UpdateIdCardImageUtil.getRealPathFromURI(data.getData(), this);
                    if (imagePath == null) {
                        CommonUtils.showToast(this, "未找到图片!", 1000);
                    } else {
                        Picasso.with(this).load(data.getData()).fit().into(idCardImageView);
                    }
                    break;
                case 7:// 系统相机
                    // The photo is uploaded straight away with tag 17 under the name kept in
                    // imageFileName, and the submit button plays no part in this path.
                    UpdateIdCardImageUtil.updateIdCardImage(YangConfig.EXTERNAL_PHOTO_DIRECTORY + imageFileName, 17);
                    CommonUtils.showToast(this, "正在上传,请稍后...", 1000);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns a fourteen-digit local timestamp, from year through second, followed by .png, and
     * builds a new SimpleDateFormat on each call.
     */
    final String generateFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".png";
    }

}
