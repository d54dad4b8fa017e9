package com.galdador.harbor;

import android.support.v4.app.Fragment;

import com.galdador.harbor.ui.dialog.ProgressDialogFragment;

import unnamed.DismissProgressTask;

/**
 * Base of the tab fragments that show a progress dialog over their own layout.
 */
public class TXBaseFragment extends Fragment {

    public final void showProgressDialog(String message) {
        ProgressDialogFragment.newInstance(message).show(getFragmentManager(), ProgressDialogFragment.TAG);
    }

    /**
     * Callable from any thread while the fragment is attached; the dialog is dismissed on the UI
     * thread.
     */
    public final void dismissProgressDialog() {
        getActivity().runOnUiThread(new DismissProgressTask(this));
    }
}
