/*
 * Routes clicks on the home message area to HomeFragment.openMessages, which sends guests to login
 * instead.
 */
package com.galdador.harbor.fragment;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MessageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMessages();
    }

}
