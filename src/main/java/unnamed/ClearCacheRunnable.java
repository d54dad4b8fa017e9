/*
 * Background task that waits two seconds, clears the activity's cache, then posts a what-0 message
 * to the activity's handler so the UI can update.
 */
package unnamed;

import android.os.Message;

import com.galdador.harbor.activity.MyMoreActivity;

class ClearCacheRunnable implements Runnable {
    final ClearCacheDialogListener owner;

    ClearCacheRunnable(ClearCacheDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // If the thread is interrupted during the sleep, the cache is not cleared and no
            // message is sent.
            Thread.sleep(2000);
            this.owner.activity.clearCache();
            // A new Message with only what set leaves arg1 at 0.
            Message message = new Message();
            message.what = 0;
            MyMoreActivity.getHandler(this.owner.activity).sendMessage(message);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
