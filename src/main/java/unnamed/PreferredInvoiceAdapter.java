/*
 * Lists saved invoice profiles. Each row shows a numbered heading, the title, a kind label, the
 * contact, the postal code and an address prefixed with place names. Place names come from three
 * string-array resources: a region-code array, a matching array of city names at the same indices,
 * and a province array indexed by two characters of the region code. Rows reuse a holder kept in
 * the view tag, and the list comes from the constructor or setInvoices.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.PreferredInvoice;

import java.util.List;

public class PreferredInvoiceAdapter extends BaseAdapter {

    Context context;
    List<PreferredInvoice> invoices;
    private String[] dates, cities;

    /**
     * invoices stays null here, so setInvoices must come before getCount, which reads the list
     * unchecked.
     */
    public PreferredInvoiceAdapter(Context context) {
        this.context = context;
        // dates[i] is used as the city name for the code cities[i], so the two arrays must stay in
        // the same order and length.
        dates = context.getResources().getStringArray(R.array.date);
        cities = context.getResources().getStringArray(R.array.city_code);
    }

    public PreferredInvoiceAdapter(Context context, List<PreferredInvoice> invoices) {
        this.context = context;
        this.invoices = invoices;
        dates = context.getResources().getStringArray(R.array.date);
        cities = context.getResources().getStringArray(R.array.city_code);
    }

    public void setInvoices(List<PreferredInvoice> invoices) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_select_model, null, false);
            convertView.setTag(new PreferredInvoiceViewHolder(convertView));
        }
        PreferredInvoiceViewHolder holder = (PreferredInvoiceViewHolder) convertView.getTag();
        // Numbering starts from one, so position 0 reads as entry 1.
        holder.idView.setText("发票信息" + (position + 1));
        holder.nameView.setText(invoices.get(position).title);
        // type must be a non-null numeric string. For types other than 1, kindView is cleared.
        if (Integer.valueOf(invoices.get(position).type) == 1) {
            holder.kindView.setText("服务费");
        } else {
            holder.kindView.setText("");
        }
        holder.personView.setText(invoices.get(position).contact);
        // The plain address is written first and stays as is when the region matches no code in
        // the array.
        holder.addressView.setText(invoices.get(position).address);

        // digits 3-4 of the region code index the province list
        for (int i = 0; i < cities.length; i++) {
            if (invoices.get(position).region.equals(cities[i])) {
                String city = dates[i];
                // The characters at indexes 3 and 4 are read as a number, e.g. a slice "07"
                // selects provinces[7]. The code must be at least five characters long, with that
                // slice numeric and within the province array.
                int subscript = Integer.parseInt(invoices.get(position).region.substring(3, 5));
                // When the province name equals the city name, only the city and its suffix
                // precede the address. Otherwise the province, its suffix, the city and its suffix
                // do, so a name is never repeated.
                if (context.getResources().getStringArray(R.array.provinces)[subscript].equals(city)) {
                    holder.addressView.setText(city + "市" + invoices.get(position).address);
                } else {
                    holder.addressView.setText(context.getResources().getStringArray(R.array.provinces)[subscript] + "省" + city + "市" + invoices.get(position).address);
                }
                // Stops at the first matching code.
                break;
            }
        }
        holder.codeView.setText(invoices.get(position).postCode);
        return convertView;
    }

    class PreferredInvoiceViewHolder {

        TextView idView;
        TextView timeView;
        TextView nameView;
        TextView kindView;
        TextView personView;
        TextView addressView;
        TextView codeView;

        public PreferredInvoiceViewHolder(View convertView) {

            idView = (TextView) convertView.findViewById(R.id.item_for_model_id);
            timeView = (TextView) convertView.findViewById(R.id.item_for_model_time);
            nameView = (TextView) convertView.findViewById(R.id.item_for_model_name);
            kindView = (TextView) convertView.findViewById(R.id.item_for_model_kind);
            personView = (TextView) convertView.findViewById(R.id.item_for_model_person);
            addressView = (TextView) convertView.findViewById(R.id.item_for_model_address);
            codeView = (TextView) convertView.findViewById(R.id.item_for_model_code);
        }
    }
}
