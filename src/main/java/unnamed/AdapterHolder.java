/*
 * Pairs a display title with an android.widget.Adapter. Both are set by the constructor and can be
 * swapped through setters, with no null checks on either.
 */
package unnamed;

import android.widget.Adapter;

public class AdapterHolder {

    private String title;
    private Adapter adapter;

    public AdapterHolder(String title, Adapter adapter) {
        this.title = title;
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }
}
