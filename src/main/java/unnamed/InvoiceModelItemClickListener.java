/*
 * Click handler on the invoice template list that returns the tapped template to the caller with
 * RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.MyInvoiceSelectModelActivity;

import java.io.Serializable;

public class InvoiceModelItemClickListener implements AdapterView.OnItemClickListener {
    final MyInvoiceSelectModelActivity activity;

    public InvoiceModelItemClickListener(MyInvoiceSelectModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 将选中的模板数据返回给上一个页面
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The template goes into a Bundle under modelB, and that bundle becomes the intent extra
        // named model, so the caller must unwrap both keys. The cast requires the list item to be
        // Serializable.
        bundle.putSerializable("modelB", (Serializable) MyInvoiceSelectModelActivity.getInvoices(this.activity).get(position));
        intent.putExtra("model", bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
