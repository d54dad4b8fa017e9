package unnamed;

import com.galdador.harbor.activity.MyMoreActivity$10;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;

public class ClearCacheDialogListener implements BaseDialogFragment.ActionListener {
    final MyMoreActivity$10 owner;

    public ClearCacheDialogListener(MyMoreActivity$10 owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // The toast appears at once. The clearing itself runs off the UI thread and reports back
        // through the activity's handler.
        this.owner.activity.showToast("正在清除缓存...");
        // 在新线程中执行清除
        new Thread(new ClearCacheRunnable(this)).start();
    }

    @Override
    public void onCancel() {

    }
}
