package com.galdador.harbor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.harbor.R;

/**
 * A tab of MainActivity: holds the tab's screens as child fragments, the first one made by
 * createFragment(). Results of activities that the content starts through this container are
 * handed on to the content.
 */
public abstract class BaseContainerFragment extends Fragment {

    protected abstract Fragment createFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.container_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container_content, createFragment())
                    .commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment content = getChildFragmentManager().findFragmentById(R.id.container_content);
        if (content != null) {
            content.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Goes back within this tab first.
     *
     * @return true when the tab took the back key
     */
    public boolean handleBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
