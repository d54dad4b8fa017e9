package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.galdador.harbor.ui.dialog.BaseDialogFragment;
import com.galdador.harbor.ui.dialog.ConfirmDialogFragment;
import com.galdador.harbor.ui.dialog.ProgressDialogFragment;

/**
 * Base of the app's screens: an AppCompatActivity with the confirm and progress dialogs.
 */
public class ActionSheetActivity extends AppCompatActivity {

    public final void showConfirmDialog(String title, String content, BaseDialogFragment.ActionListener actionListener) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstanceWithStrings(title, content);
        dialog.setActionListener(actionListener);
        dialog.show(getSupportFragmentManager(), ConfirmDialogFragment.TAG);
    }

    public final void showProgressDialog(String message) {
        ProgressDialogFragment.newInstance(message).show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
    }

    /**
     * Callable from any thread; the dialog is dismissed on the UI thread.
     */
    public final void dismissProgressDialog() {
        runOnUiThread(new DismissProgressTask(this));
    }
}
