/*
 * Builds an OK/Cancel confirmation dialog. Its title and message come either from resource ids or
 * from plain strings, stored by the two factory methods, and the button the user picks is reported
 * to the ActionListener.
 */
package com.galdador.harbor.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galdador.harbor.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

	public static final String TAG = ConfirmDialogFragment.class.getSimpleName();

	public static ConfirmDialogFragment newInstance(int title, int message) {


		ConfirmDialogFragment frag = new ConfirmDialogFragment();
		Bundle args = new Bundle();

		// A zero id means none, so newInstance(0, msgId) stores only the message and the dialog
		// shows no title.
		if (title != 0) args.putInt(titleIntKey, title);
		if (message != 0) args.putInt(messageIntKey, message);

		frag.setArguments(args);
		return frag;
	}


	public static ConfirmDialogFragment newInstanceWithStrings(String title, String message) {


		ConfirmDialogFragment frag = new ConfirmDialogFragment();
		Bundle args = new Bundle();

		// Null or empty strings are left out of the Bundle rather than stored.
		if (!TextUtils.isEmpty(title)) args.putString(titleStringKey, title);
		if (!TextUtils.isEmpty(message)) args.putString(messageStringKey, message);

		frag.setArguments(args);
		return frag;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Both factories always set arguments; a fragment built another way has none to read here.
		Bundle bundle = getArguments();

		// Resource ids win over strings for the same slot. With neither key present, the dialog
		// simply has no message, and likewise no title below.
		if (bundle.containsKey(messageIntKey)) {
			builder.setMessage(
					bundle.getInt(messageIntKey)
			);
		} else if (bundle.containsKey(messageStringKey)) {
			builder.setMessage(
					bundle.getString(messageStringKey)
			);
		}

		if (bundle.containsKey(titleIntKey)) {
			builder.setTitle(
					bundle.getInt(titleIntKey)
			);
		} else if (bundle.containsKey(titleStringKey)) {
			builder.setTitle(
					bundle.getString(titleStringKey)
			);
		}

		// With no ActionListener set, either button just closes the dialog without a callback.
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (actionListener != null) {
					actionListener.onOk();
				}
			}
		})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (actionListener != null) {
							actionListener.onCancel();
						}
					}
				});


		return builder.create();
	}
}
