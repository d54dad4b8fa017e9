/*
 * Dialog listener for the second post editor: OK closes the activity, and cancel does nothing,
 * leaving it open.
 */
package unnamed;

import com.galdador.harbor.activity.WritePostActivity2;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class WritePost2DialogListener implements BaseDialogFragment.ActionListener {
    final WritePostActivity2 activity;

    public WritePost2DialogListener(WritePostActivity2 activity) {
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
