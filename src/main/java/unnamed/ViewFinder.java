package unnamed;

import android.view.View;

/**
 * Looks a view up inside a row.
 */
public class ViewFinder {
    public static View findViewOf(View parent, int id) {
        return parent.findViewById(id);
    }
}
