/*
 * Stand-in for the Umeng social SDK's single sign-on handler, under the name the app uses.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
