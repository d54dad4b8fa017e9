/*
 * Dialog listener for the post editor: OK finishes the activity, and cancel does nothing, leaving
 * it open.
 */
package unnamed;

import com.galdador.harbor.activity.WritePostActivity;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class WritePostDialogListener implements BaseDialogFragment.ActionListener{
    final WritePostActivity activity;

    public WritePostDialogListener(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
