/*
 * Inflates a title-less layout that holds an input field, a negative button and a positive button.
 * It keeps references to these three views and lets callers attach click listeners and read the
 * input view or the positive button.
 */
package com.galdador.harbor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galdador.harbor.R;

/**
 * Dialog with an input field and two buttons. Neither button dismisses the dialog by itself; the
 * listeners decide.
 */
public class CustomDialog extends Dialog {

    private EditText inputView;
    private Button negativeButton;
    private Button positiveButton;

    public CustomDialog(Context context) {
        super(context);
        // The layout is inflated with a null parent, so its root layout params from XML are not
        // resolved against a parent here.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_custom_input, null);
        inputView = (EditText) dialog.findViewById(R.id.dialog_input);
        negativeButton = (Button) dialog.findViewById(R.id.dialog_negative);
        positiveButton = (Button) dialog.findViewById(R.id.dialog_positive);
        // requestWindowFeature must come before setContentView; the platform throws if the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialog);
    }

    /**
     * Returned as a plain View; callers cast it to EditText to read the text.
     */
    public View getInputView() {
        return inputView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }
}
