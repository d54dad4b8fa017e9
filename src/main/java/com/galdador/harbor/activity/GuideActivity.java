/*
 * Shows a three-image guide pager on first launch. When the pager reports it has finished, the
 * guided state is saved and MainActivity is opened. A guest with no stored uid first has the ship
 * history and user info cleared and a not-logged-in user record saved in their place.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.galdador.harbor.R;
import com.galdador.harbor.ui.CustomViewPagerFragment;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.DatabaseManager;
import unnamed.UserInfo;
import unnamed.UserInfoDao;

public class GuideActivity extends ActionSheetActivity implements CustomViewPagerFragment.PagerCallback {
    private static final String TAG = "GuideActivity";
    private int[] guideImages = {
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag lookup keeps a recreated activity from adding a second pager on top of the
        // restored one.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
            fg.add(android.R.id.content, CustomViewPagerFragment.newInstance(guideImages), TAG);
            fg.commit();
        }
    }

    @Override
    public void onPagerFinished() {
        // save the state that guide screen has been shown
        CommonUtils.setGuided(this);
        enterMainScreen();
    }

    public void enterMainScreen() {
        if (CommonUtils.isGuest()) { // logged out scenario
            String currentUid = CommonUtils.getUid();

            // This reset runs only for a guest with an empty uid. A guest who already has a uid
            // keeps the stored data.
            if (TextUtils.isEmpty(currentUid)) {
                UserInfoDao userInfoDao = DatabaseManager.getInstance().getUserDao();

                DatabaseManager.getInstance().getShipHistoryDao().clearShips();
                userInfoDao.clearUserInfo();

                UserInfo userInfo = new UserInfo();
                // The placeholder record gets the uid "-9999" and is marked not logged in, so
                // later screens find a user row in the database.
                userInfo.setUid("-9999");
                userInfo.setLogin(false);
                userInfoDao.saveUserInfo(userInfo);
            }
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
        }
        // Both branches start MainActivity; finishing afterwards removes the guide from the back
        // stack.
        finish();
    }
}
