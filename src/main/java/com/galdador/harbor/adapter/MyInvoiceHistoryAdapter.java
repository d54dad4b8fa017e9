/*
 * Shows InvoiceSummary entries as rows with total money, a kind label and a status label. The list
 * comes from the constructor or is swapped in later through setList, and rows are reused through a
 * view holder stored in each view's tag.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.InvoiceSummary;

import java.util.List;

public class MyInvoiceHistoryAdapter extends BaseAdapter {

    Context context;
    List<InvoiceSummary> invoiceList;

    /**
     * Leaves invoiceList null, so setList must be called before the adapter is attached, because
     * getCount reads the list's size.
     */
    public MyInvoiceHistoryAdapter(Context context) {
        this.context = context;

    }

    public MyInvoiceHistoryAdapter(Context context, List<InvoiceSummary> invoiceList) {

        this.context = context;
        this.invoiceList = invoiceList;
    }

    /**
     * Only replaces the reference; a bound list view shows the change once notifyDataSetChanged is
     * called.
     */
    public void setList(List<InvoiceSummary> invoiceList) {
        this.invoiceList = invoiceList;

    }

    @Override
    public int getCount() {

        return invoiceList.size();
    }

    @Override
    public Object getItem(int position) {

        return invoiceList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(convertView, position);
    }

    private View getConvertView(View converView, int position) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(
                    R.layout.item_for_invoice_history, null, false);
            MyInvoiceHistoryViewHolder viewHolder = new MyInvoiceHistoryViewHolder(converView);
            converView.setTag(viewHolder);

        }

        InvoiceSummary InvoiceSummary = invoiceList.get(position);

        MyInvoiceHistoryViewHolder viewHolder = (MyInvoiceHistoryViewHolder) converView.getTag();

        viewHolder.itemInvoicePrice.setText(InvoiceSummary.invoiceTotalMoney);
        // Type and status are parsed as integers only when non-empty, and a non-numeric value
        // throws NumberFormatException. An empty value leaves that TextView's text as it was.
        if (!TextUtils.isEmpty(InvoiceSummary.invoiceType)) {
            int mInvoiceType = Integer.valueOf(InvoiceSummary.invoiceType);
            if (mInvoiceType == 1) {
                viewHolder.itemInvoiceKind.setText("服务费");
            } else {
                viewHolder.itemInvoiceKind.setText("服务费");
            }
        }
        if (!TextUtils.isEmpty(InvoiceSummary.invoiceStatus)) {
            int mInvoiceStatus = Integer.valueOf(InvoiceSummary.invoiceStatus);
            // Status 1 gets the first label, and any other number, such as 0 or 2, gets the
            // second.
            if (mInvoiceStatus == 1) {
                viewHolder.itemInvoiceState.setText("审核中");
            } else {
                viewHolder.itemInvoiceState.setText("已开票");
            }
        }

        return converView;
    }

    /**
     * Holds the row's three TextViews, looked up once when the row is inflated.
     */
    class MyInvoiceHistoryViewHolder {

        TextView itemInvoicePrice;
        TextView itemInvoiceKind;
        TextView itemInvoiceState;

        public MyInvoiceHistoryViewHolder(View converView) {

            itemInvoicePrice = (TextView) converView.findViewById(R.id.item_invoice_price);
            itemInvoiceKind = (TextView) converView.findViewById(R.id.item_invoice_kind);
            itemInvoiceState = (TextView) converView.findViewById(R.id.item_invoice_state);
        }

    }

}
