/*
 * Lists PreferredInvoice records as numbered rows showing title, kind, contact, address and post
 * code. The address is prefixed with names from resource string arrays. The record's region is
 * matched against the city code array, the city name comes from the same index of a parallel
 * array, and a province name is read at an index taken from the region itself. The list is given
 * to the constructor or replaced later through setList.
 */
package com.galdador.harbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.job.model.PreferredInvoice;

import java.util.List;

public class MyInvoiceModelAdapter extends BaseAdapter {

    Context context;
    List<PreferredInvoice> list;
    /**
     * Loaded from R.array.date and read as city names by index, so it must line up entry for entry
     * with cityCodes.
     */
    private String[] cityNames;

    private String[] cityCodes;

    /**
     * Leaves list null; setList is needed before the adapter is used, because getCount calls
     * list.size().
     */
    public MyInvoiceModelAdapter(Context context) {
        this.context = context;
        this.cityNames = context.getResources().getStringArray(R.array.date);
        this.cityCodes = context.getResources().getStringArray(R.array.city_code);

    }

    public MyInvoiceModelAdapter(Context context, List<PreferredInvoice> list) {
        this.context = context;
        this.list = list;
        this.cityNames = context.getResources().getStringArray(R.array.date);
        this.cityCodes = context.getResources().getStringArray(R.array.city_code);
    }

    /**
     * Swaps the reference only; the caller triggers a redraw with notifyDataSetChanged.
     */
    public void setList(List<PreferredInvoice> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        int count = list.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(convertView, position);
    }

    private View getConvertView(View convertView, int position) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_for_select_model, null, false);
            MyInvoiceModelViewHolder viewHolder = new MyInvoiceModelViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        MyInvoiceModelViewHolder viewHolder = (MyInvoiceModelViewHolder) convertView.getTag();
        // Numbering is one-based: position 0 shows the prefix followed by 1.
        viewHolder.itemForModelId.setText("发票信息" + (position + 1));

        viewHolder.itemForModelName.setText((list.get(position)).title);
        // type must parse as an integer. Kind is only shown for 1; other values clear it.
        if (Integer.valueOf((list.get(position)).type) == 1) {
            viewHolder.itemForModelKind.setText("服务费");
        } else {
            viewHolder.itemForModelKind.setText("");
        }


        // The plain address is shown first and stays if the region matches no city code.
        viewHolder.itemForModelPerson.setText((list.get(position)).contact);
        viewHolder.itemForModelAddress.setText((list.get(position)).address);
        // Linear search; the first matching code is used and ends the loop.
        for (int i = 0; i < cityCodes.length; i++) {
            if (list.get(position).region.equals(cityCodes[i])) {
                String cityName = cityNames[i];

                // The characters at indexes 3 and 4 of the region give the province index, so a
                // matched region needs at least five characters with digits there. A code with
                // "07" in that place reads entry 7 of R.array.provinces.
                int provinceCode = Integer.parseInt(list.get(position).region.substring(3, 5));
                String provinceName = context.getResources().getStringArray(R.array.provinces)[provinceCode];
                // When the province and city names are equal, only the city suffix is added;
                // otherwise the province and its suffix go before the city.
                if (provinceName.equals(cityName)) {
                    viewHolder.itemForModelAddress.setText(cityName + "市" + (list.get(position)).address);
                } else {
                    viewHolder.itemForModelAddress.setText(context.getResources().getStringArray(R.array.provinces)[provinceCode] + "省" + cityName + "市" + (list.get(position)).address);
                }
                break;
            } else {
                continue;
            }
        }

        viewHolder.itemForModelCode.setText((list.get(position)).postCode);


        return convertView;
    }

    class MyInvoiceModelViewHolder {

        TextView itemForModelId;
        TextView itemForModelTime;
        TextView itemForModelName;
        TextView itemForModelKind;
        TextView itemForModelPerson;
        TextView itemForModelAddress;
        TextView itemForModelCode;

        public MyInvoiceModelViewHolder(View converView) {

            itemForModelId = (TextView) converView.findViewById(R.id.item_for_model_id);
            itemForModelTime = (TextView) converView.findViewById(R.id.item_for_model_time);
            itemForModelName = (TextView) converView.findViewById(R.id.item_for_model_name);
            itemForModelKind = (TextView) converView.findViewById(R.id.item_for_model_kind);
            itemForModelPerson = (TextView) converView.findViewById(R.id.item_for_model_person);
            itemForModelAddress = (TextView) converView.findViewById(R.id.item_for_model_address);
            itemForModelCode = (TextView) converView.findViewById(R.id.item_for_model_code);
        }
    }

}
