/*
 * A list adapter for payment options that fills each row's icon and title and copies the
 * ListView's own checked-item state into a Checkable view of the row. The selection lives in the
 * ListView, not in the adapter. A tap on a row checks that position in the list, redraws the rows
 * so their check widgets match, and then forwards the tap to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.YydbPaymentActivity;

import java.util.List;

/**
 * Rows of payment options. A tapped row becomes the list's checked one, its check widget shows it,
 * and the listener hears of the tap.
 */
public class PaymentTypeAdapter extends ArrayAdapter<YydbPaymentActivity.PaymentOption> {
    private final AdapterView.OnItemClickListener listener;
    /**
     * Kept because getView inflates this layout itself rather than using ArrayAdapter's default
     * view.
     */
    private final int resource;
    /**
     * Id of the Checkable view inside each row layout.
     */
    private final int checkId;

    public PaymentTypeAdapter(Context context, AdapterView.OnItemClickListener listener, int resource,
                              List<YydbPaymentActivity.PaymentOption> objects, int checkId) {
        super(context, resource, objects);
        this.listener = listener;
        this.resource = resource;
        this.checkId = checkId;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows are reused as they are; every field below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        YydbPaymentActivity.PaymentOption option = getItem(position);
        ((ImageView) convertView.findViewById(R.id.payment_type_icon)).setImageResource(option.iconRes);
        ((TextView) convertView.findViewById(R.id.payment_type_title)).setText(option.title);
        // The parent must be a ListView or this cast fails; the checked state is read from it on
        // every bind.
        final ListView list = (ListView) parent;
        ((Checkable) convertView.findViewById(checkId)).setChecked(list.isItemChecked(position));
        // A new listener is set on each bind, so a recycled row reports the position it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked in the list before the redraw so that the rows show the
                // new state; how other rows change depends on the list's choice mode.
                list.setItemChecked(position, true);
                notifyDataSetChanged();
                // The row's own click listener takes the tap, so ListView's item click does not
                // fire and the listener is called here instead.
                listener.onItemClick(list, v, position, getItemId(position));
            }
        });
        return convertView;
    }
}
