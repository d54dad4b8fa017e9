package unnamed;

import com.galdador.harbor.activity.WritePostActivity2;

/**
 * Image load results are ignored; both callbacks do nothing.
 */
public class WritePost2Callback implements ImageCallback {
    final WritePostActivity2.PostImageAdapter owner;

    public WritePost2Callback(WritePostActivity2.PostImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
