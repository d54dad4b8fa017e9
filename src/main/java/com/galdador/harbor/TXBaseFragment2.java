/*
 * Abstract support-library Fragment that places a subclass's content inside a shared layout. The
 * layout has a title bar, an optional back arrow, an optional option item, and three mutually
 * exclusive pages: empty, error and main. onCreateView inflates that layout once, caches it in
 * rootView, puts the createContentView result into the main page, and returns the same root on
 * later calls. Taps are routed to abstract hooks: back to onBackClicked, the option item to
 * onOptionClicked, and both the error page's reload button and the network reset callback to
 * onRetry. List, confirm and progress dialogs are shown through the fragment manager, keyed by
 * each dialog's TAG.
 */
package com.galdador.harbor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.ui.dialog.BaseDialogFragment;
import com.galdador.harbor.ui.dialog.ConfirmDialogFragment;
import com.galdador.harbor.ui.dialog.ListDialogFragment;
import com.galdador.harbor.ui.dialog.ProgressDialogFragment;

import unnamed.ConnectivityMonitor;
import unnamed.DismissProgressTask;

/**
 * 基类碎片，内部维护了内容页和错误页，空白页。
 */
public abstract class TXBaseFragment2 extends Fragment implements ConnectivityMonitor.NetworkListener {

    /**
     * Log tag for the progress dialog show and dismiss calls.
     */
    private static final String TAG = TXBaseFragment2.class.getSimpleName();

    // UI reference
    ImageView navigationUpView;
    TextView titleView;
    View optionItemView;
    LinearLayout emptyPageView;
    LinearLayout errorPageView;
    FrameLayout mainPageView;
    /**
     * Replaced by a new ConnectivityMonitor on every onResume, with this fragment passed as its
     * listener.
     */
    ConnectivityMonitor pageHelper;
    private View rootView;

    /**
     * 重试，在显示错误和空白页的时候，当继续时，时候使用。
     */
    public abstract void onRetry();

    /**
     * Called when the option item is tapped; the item gets its click listener only once
     * setOptionText or setOptionIcon has run.
     */
    public abstract void onOptionClicked();
    /**
     * 装备好页面主体内容的组件
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called when the back arrow is tapped, which is wired only after setBackButtonVisible(true).
     */
    public abstract void onBackClicked();


    /**
     * The network callbacks do nothing by default; subclasses override the ones they need.
     */
    @Override
    public void onWifiConnected() {
    }

    @Override
    public void onNetworkLost() {
    }

    @Override
    public void onResume() {
        super.onResume();
        pageHelper = new ConnectivityMonitor(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A network reset is handled like a user retry, so subclasses deal with both in onRetry.
     */
    @Override
    public void onReset() {
        onRetry();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Reusing the cached root keeps the content view and its state when the view is recreated,
        // so createContentView runs only once per fragment instance.
        if (rootView != null) {
            // 复用已创建的根视图，先从旧的父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, and Android throws if the container adds a view
                // that still has its old parent.
                parent.removeView(rootView);
            }
            view = rootView;
        } else {

            // attachToRoot is false because the system adds the returned view to the container
            // itself.
            rootView = inflater.inflate(R.layout.base_layout, container, false);
            navigationUpView = (ImageView) rootView.findViewById(R.id.navigation_up);
            titleView = (TextView) rootView.findViewById(R.id.title);
            optionItemView = rootView.findViewById(R.id.option_item);
            emptyPageView = (LinearLayout) rootView.findViewById(R.id.empty_page);
            errorPageView = (LinearLayout) rootView.findViewById(R.id.error_page);
            // Must come after errorPageView is found, because the reload button is searched for
            // inside it.
            bindReloadButton();
            mainPageView = (FrameLayout) rootView.findViewById(R.id.main_page);

            // 添加内容页面
            mainPageView.addView(createContentView(inflater, container),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            view = rootView;
        }

        return view;
    }

    /**
     * The title, back and option setters use views found in onCreateView, so they must be called
     * after it has run.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleRes(int id) {
        titleView.setText(id);
    }

    public void setBackButtonVisible(boolean visible) {
        if (visible) {
            navigationUpView.setVisibility(View.VISIBLE);
            navigationUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        } else {
            navigationUpView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the option as text: the text child gets the string and the icon child is hidden.
     */
    public void setOptionText(int resId) {
        TextView text1 = (TextView) optionItemView.findViewById(R.id.option_item1);
        text1.setText(resId);
        optionItemView.findViewById(R.id.option_item2).setVisibility(View.GONE);
        showOptionItem();
    }

    /**
     * Shows the option as an icon: the icon child gets the image and the text child is hidden.
     */
    public void setOptionIcon(int resId) {
        ImageView icon = (ImageView) optionItemView.findViewById(R.id.option_item2);
        icon.setImageResource(resId);
        optionItemView.findViewById(R.id.option_item1).setVisibility(View.GONE);
        showOptionItem();
    }


    private void showOptionItem() {
        optionItemView.setVisibility(View.VISIBLE);
        optionItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClicked();
            }
        });
    }

    private void bindReloadButton() {
        Button reloadButton = (Button) errorPageView.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }


    /**
     * Each show method makes exactly one of the three pages visible and sets the other two to
     * GONE, so the hidden pages take no space.
     */
    public void showEmptyPage() {
        emptyPageView.setVisibility(View.VISIBLE);
        errorPageView.setVisibility(View.GONE);
        mainPageView.setVisibility(View.GONE);
    }

    public void showErrorPage() {
        emptyPageView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        mainPageView.setVisibility(View.GONE);
    }

    public void showMainPage() {
        emptyPageView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.GONE);
        mainPageView.setVisibility(View.VISIBLE);
    }

    /**
     * A dialog still registered under the same tag is removed in its own committed transaction
     * before the new one is shown, so the old dialog does not remain beside the new one.
     */
    public final void showListDialog(String title, String[] items, BaseDialogFragment.ItemListener itemListener) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment previous = getFragmentManager().findFragmentByTag(ListDialogFragment.TAG);
        if (previous != null) {
            ft.remove(previous);
            ft.commit();
        }
        ListDialogFragment listDialog = ListDialogFragment.newInstance(title, items);
        listDialog.setItemListener(itemListener);
        listDialog.show(getFragmentManager(), ListDialogFragment.TAG);
    }

    /**
     * Uses the same replace-then-show steps as showListDialog, for a dialog built from a title and
     * a content string.
     */
    public final void showConfirmDialog(String title, String content, BaseDialogFragment.ActionListener actionListener) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment previous = getFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG);
        if (previous != null) {
            ft.remove(previous);
            ft.commit();
        }
        ConfirmDialogFragment listDialog = ConfirmDialogFragment.newInstanceWithStrings(title, content);
        listDialog.setActionListener(actionListener);

        listDialog.show(getFragmentManager(), ConfirmDialogFragment.TAG);
    }

    /**
     * Unlike the other two dialogs, an earlier progress dialog with the same tag is not removed
     * first.
     */
    public final void showProgressDialog(String message) {
        Log.e(TAG, "showProgressDialog");
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(message);
        progressDialogFragment.show(getFragmentManager(), ProgressDialogFragment.TAG);
    }

    public final void dismissProgressDialog() {
        Log.e(TAG, "dismissProgressDialog");
        // Going through runOnUiThread lets this be called from a background thread, but
        // getActivity() must be non-null, so the fragment has to be attached.
        getActivity().runOnUiThread(new DismissProgressTask(this));
    }


}
