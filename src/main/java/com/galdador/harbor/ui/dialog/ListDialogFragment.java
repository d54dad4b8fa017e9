/*
 * Shows a single-choice list of strings with an optional title, and reports the position of the
 * tapped row to the ItemListener.
 */
package com.galdador.harbor.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

public class ListDialogFragment extends BaseDialogFragment {
	public static final String TAG = ListDialogFragment.class.getSimpleName();
	public static ListDialogFragment newInstance(String title, String[] items){
		ListDialogFragment listDialogFragment = new ListDialogFragment();
		Bundle bundle = new Bundle();
		// An empty or null title is left out, so the dialog then has no title; items are stored as
		// given.
		if (!TextUtils.isEmpty(title)) bundle.putString(titleStringKey, title);
		bundle.putStringArray(itemsKey, items);
		listDialogFragment.setArguments(bundle);
		return listDialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		Bundle bundle = getArguments();
		if(bundle.containsKey(titleStringKey)){
			builder.setTitle(bundle.getString(titleStringKey));
		}
		// which is the zero-based row index, so tapping the second item calls onItemSelected(1).
		// The dialog closes on a tap whether or not a listener is set.
		builder.setItems(bundle.getStringArray(itemsKey), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(itemListener != null){
					itemListener.onItemSelected(which);
				}
			}
		});
		return builder.create();

	}
}
