/*
 * A Picasso load callback for the post image adapter that ignores both success and failure; the
 * owner reference is only stored.
 */
package unnamed;

import com.squareup.picasso.Callback;

import com.galdador.harbor.activity.WritePostActivity2;

public class WritePost2Callback implements Callback {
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
