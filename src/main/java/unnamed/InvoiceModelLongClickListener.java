/*
 * Long-press handler on the invoice template list that opens the action dialog for the pressed
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.MyInvoiceSelectModelActivity;

public class InvoiceModelLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyInvoiceSelectModelActivity activity;

    public InvoiceModelLongClickListener(MyInvoiceSelectModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MyInvoiceSelectModelActivity.showActionDialog(this.activity, position);
        // Returning true consumes the long press, so the list does not also fire the item click
        // that would return a template.
        return true;
    }
}
