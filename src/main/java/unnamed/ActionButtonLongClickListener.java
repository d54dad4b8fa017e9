package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galdador.harbor.ui.ActionButton;

/**
 * A long press names the button's menu item in a toast.
 */
public class ActionButtonLongClickListener implements View.OnLongClickListener {
    final ActionButton button;

    public ActionButtonLongClickListener(ActionButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(this.button.getContext(), ActionButton.getMenuItem(this.button).getTitle(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
