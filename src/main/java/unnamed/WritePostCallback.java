/*
 * An ImageCallback for the photo adapter whose success and error handlers both do nothing; the
 * owner is only stored.
 */
package unnamed;

import com.galdador.harbor.activity.WritePostActivity;

public class WritePostCallback implements ImageCallback {
    final WritePostActivity.PhotoAdapter owner;

    public WritePostCallback(WritePostActivity.PhotoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
