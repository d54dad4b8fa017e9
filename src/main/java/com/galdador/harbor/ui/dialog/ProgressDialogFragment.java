/*
 * Shows a spinning, indeterminate progress dialog with a title and message that the user cannot
 * dismiss, so it stays until the caller dismisses the fragment.
 */
package com.galdador.harbor.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends BaseDialogFragment {

	/**
	 * These keys are the class's own, separate from the base class's title and message keys.
	 */
	private static final String titleKey = "title";
	private static final String messageKey = "message";

	public static final String TAG = ProgressDialogFragment.class.getSimpleName();

	public static ProgressDialogFragment newInstance(String text) {
		// Passes an empty title, so the dialog shows only the message.
		return ProgressDialogFragment.newInstanceWithTexts("", text);
	}

	public static ProgressDialogFragment newInstanceWithTexts(String title, String text) {

		ProgressDialogFragment pd = new ProgressDialogFragment();

		Bundle bundle = new Bundle();
		bundle.putString(titleKey, title);
		bundle.putString(messageKey, text);

		pd.setArguments(bundle);

		return pd;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The "" default covers both a missing key and a stored null.
		dialog.setTitle(getArguments().getString(titleKey, ""));
		dialog.setMessage(getArguments().getString(messageKey, ""));
		return dialog;
    }

}
