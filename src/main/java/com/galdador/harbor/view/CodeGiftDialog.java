/*
 * A simple dialog with a title, a content text and one button. The constructor inflates the layout
 * and keeps its four views, and the show methods pick which of the two buttons is visible. Each
 * show method makes its own button visible and hides the other, so only the most recent call's
 * button shows. The overloads without a name fall back to a fixed default label.
 */
package com.galdador.harbor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galdador.harbor.R;

public class CodeGiftDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button dismissButton;
    private Button confirmButton;

    public CodeGiftDialog(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog = inflater.inflate(R.layout.dialog_for_code_gift, null);
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        contentView = (TextView) dialog.findViewById(R.id.dialog_content);
        dismissButton = (Button) dialog.findViewById(R.id.dialog_dismiss);
        confirmButton = (Button) dialog.findViewById(R.id.dialog_intent);
        // requestWindowFeature must run before setContentView, or the window rejects it; it drops
        // the default title bar so only the layout's own title view shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialog);
    }

    public void showDismissButton(String name, View.OnClickListener listener) {
        dismissButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        dismissButton.setText(name);
        dismissButton.setOnClickListener(listener);
    }

    public void showDismissButton(View.OnClickListener listener) {
        dismissButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        dismissButton.setText("取消");
        dismissButton.setOnClickListener(listener);
    }

    public void showConfirmButton(String name, View.OnClickListener listener) {
        confirmButton.setVisibility(View.VISIBLE);
        dismissButton.setVisibility(View.GONE);
        confirmButton.setText(name);
        confirmButton.setOnClickListener(listener);
    }

    public void showConfirmButton(View.OnClickListener listener) {
        confirmButton.setVisibility(View.VISIBLE);
        dismissButton.setVisibility(View.GONE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(listener);
    }

    /**
     * Overloads Dialog.setTitle for String arguments, so those calls fill the layout's title view;
     * the window title bar was removed in the constructor.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
