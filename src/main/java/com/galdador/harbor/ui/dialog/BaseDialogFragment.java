/*
 * Shared base for the dialog fragments. Subclasses store title, message and items in the arguments
 * Bundle under these keys, and callers attach listeners that the subclasses call from button or
 * item clicks.
 */
package com.galdador.harbor.ui.dialog;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
	protected static final String titleIntKey = "title_int";
	protected static final String titleStringKey = "title_string";
	protected static final String messageIntKey = "message_int";
	protected static final String messageStringKey = "message_string";
	protected static final String itemsKey = "items";
	/**
	 * Listeners live only in fields, not in the arguments, so subclasses check each one for null
	 * before calling it.
	 */
	protected ActionListener actionListener;
	protected ItemListener itemListener;

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public interface ItemListener {
		void onItemSelected(int index);
	}

	public interface ActionListener {
		void onOk();

		void onCancel();
	}
}
