/*
 * Shows invoice history rows, each with a total amount, a kind label and a status label. The list
 * comes from the caller, either at construction or through setInvoices. Each row caches its three
 * text views in a holder stored in the view tag. The kind and status strings are parsed as
 * integers to choose the labels.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.util.List;

public class InvoiceHistoryAdapter extends BaseAdapter {

    Context context;
    List<InvoiceSummary> invoices;

    /**
     * Leaves invoices null, so setInvoices must run before the list asks for getCount, which reads
     * the list without a null check.
     */
    public InvoiceHistoryAdapter(Context context) {
        this.context = context;
    }

    public InvoiceHistoryAdapter(Context context, List<InvoiceSummary> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    /**
     * Only swaps the reference; it does not call notifyDataSetChanged, so the shown rows change
     * only once the adapter is told to refresh.
     */
    public void setInvoices(List<InvoiceSummary> invoices) {
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    private View bindView(View convertView, int position) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_invoice_history, null, false);
            convertView.setTag(new InvoiceViewHolder(convertView));
        }
        InvoiceSummary invoice = invoices.get(position);
        InvoiceViewHolder holder = (InvoiceViewHolder) convertView.getTag();
        holder.priceView.setText(invoice.invoiceTotalMoney);
        // Both branches write the same label, so any integer type shows it; a non-numeric string
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(invoice.invoiceType)) {
            final int typeInt = Integer.valueOf(invoice.invoiceType);
            switch (typeInt) {
                case 1:
                    holder.kindView.setText("服务费");
                    break;
                default:
                    holder.kindView.setText("服务费");
                    break;
            }
        }

        // Status 1 picks the first label and every other integer, such as 0 or 2, picks the
        // second; a non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(invoice.invoiceStatus)) {
            final int statusInt = Integer.valueOf(invoice.invoiceStatus);
            switch (statusInt) {
                case 1:
                    holder.stateView.setText("审核中");
                    break;
                default:
                    holder.stateView.setText("已开票");
            }
        }
        return convertView;
    }

    class InvoiceViewHolder {

        TextView priceView;
        TextView kindView;
        TextView stateView;

        public InvoiceViewHolder(View convertView) {

            priceView = (TextView) convertView.findViewById(R.id.item_invoice_price);
            kindView = (TextView) convertView.findViewById(R.id.item_invoice_kind);
            stateView = (TextView) convertView.findViewById(R.id.item_invoice_state);
        }
    }
}
