/*
 * Checked-change listener for the anonymous toggle on the evaluation screen that swaps its
 * background between the checked and not-checked drawables.
 */
package unnamed;

import android.widget.CompoundButton;

import com.galdador.harbor.R;
import com.galdador.harbor.activity.MyTravelsEvaluateActivity;

public class TravelsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyTravelsEvaluateActivity activity;

    public TravelsCheckChangeListener(MyTravelsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the background changes here. The drawable is loaded from resources again on every
        // change.
        if (isChecked) {
            MyTravelsEvaluateActivity.getAnonymousToggle(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.checked));
        } else {
            MyTravelsEvaluateActivity.getAnonymousToggle(this.activity).setBackground(this.activity.getResources().getDrawable(R.drawable.not_checked));
        }

    }
}
