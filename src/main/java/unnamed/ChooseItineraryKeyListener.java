/*
 * Closes the ChooseItineraryActivity when the back key reaches the dialog this listener is
 * attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galdador.harbor.activity.ChooseItineraryActivity;

public class ChooseItineraryKeyListener implements DialogInterface.OnKeyListener {

	final ChooseItineraryActivity activity;

	public ChooseItineraryKeyListener(ChooseItineraryActivity chooseItineraryActivity) {
		this.activity = chooseItineraryActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		// Returning false leaves the key event unconsumed, so the dialog still applies its own
		// back handling.
		return false;
	}

}
