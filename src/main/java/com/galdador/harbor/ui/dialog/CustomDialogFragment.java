/*
 * Adds nothing to BaseDialogFragment beyond inheriting its argument keys and listeners.
 */
package com.galdador.harbor.ui.dialog;

public class CustomDialogFragment extends BaseDialogFragment {
}
