/*
 * Container fragment whose only own behavior is to supply a new UserFragment from createFragment.
 */
package com.galdador.harbor.fragment;

import android.support.v4.app.Fragment;

public class UserContainerFragment extends BaseContainerFragment {

    @Override
    protected Fragment createFragment() {
        return UserFragment.newInstance();
    }
}
