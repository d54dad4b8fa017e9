/*
 * Dialog callback that, on confirmation, shows a toast and then clears the cache on a new
 * background thread through ClearCacheRunnable; cancelling does nothing.
 */
package unnamed;

import com.galdador.harbor.activity.MyMoreActivity;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class ClearCacheDialogListener implements BaseDialogFragment.ActionListener {
    final MyMoreActivity activity;

    public ClearCacheDialogListener(MyMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // The toast is shown here on the dialog's thread; the worker reports back only through the
        // activity's handler.
        CommonUtils.showToast(this.activity, "正在清除缓存...", 1000);
        // 在新线程中执行清除
        new Thread(new ClearCacheRunnable(this)).start();
    }

    @Override
    public void onCancel() {

    }
}
