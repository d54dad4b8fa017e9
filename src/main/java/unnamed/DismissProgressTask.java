package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.galdador.harbor.ui.dialog.ProgressDialogFragment;

/**
 * Dismisses the progress dialog of a fragment or an activity, found by its tag; run on the UI
 * thread.
 */
public class DismissProgressTask implements Runnable {
    private final FragmentManager manager;

    public DismissProgressTask(Fragment fragment) {
        manager = fragment.getFragmentManager();
    }

    public DismissProgressTask(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
    }

    @Override
    public void run() {
        if (manager != null) {
            manager.executePendingTransactions();
            DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(ProgressDialogFragment.TAG);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
